/*
 * Holds one h_2 instance, passed in at construction, and forwards each of its four calls with the
 * arguments unchanged to a method of that instance. It adds no checks and keeps no other state.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.h_2;
import com.google.android.gms.measurement.internal.c6_2;

public class AnalyticsBridge {

    /**
     * Declares no members of its own, so any c6_2 implementation can be registered by declaring
     * this type instead.
     */
    public interface AnalyticsListener extends c6_2 {}

    private final h_2 firebaseAnalytics;

    public AnalyticsBridge(h_2 defaultInstance) {
        firebaseAnalytics = defaultInstance;
    }

    public void logEvent(String origin, String eventName, Bundle params) {
        firebaseAnalytics.q(origin, eventName, params);
    }

    public void registerListener(AnalyticsListener listener) {
        firebaseAnalytics.n(listener);
    }

    public void setUserProperty(String origin, String propertyName, Object value) {
        firebaseAnalytics.s(origin, propertyName, value);
    }

    public final void setMeasurementEnabled(boolean enabled) {
        firebaseAnalytics.u(enabled);
    }
}
