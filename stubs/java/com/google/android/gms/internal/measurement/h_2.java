// Stands in for: the measurement SDK object of play-services-measurement-sdk-api (in
// com.google.android.gms.internal.measurement, called here by its shrunk name h_2), which the
// registry does not serve with firebase-analytics. Every call is a no-op that keeps nothing.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.internal.c6_2;

public class h_2 {
    private static final h_2 INSTANCE = new h_2();

    private h_2() {
    }

    /** The shared SDK object for a context; the stand-in ignores its arguments. */
    public static h_2 b(Context context, String origin, String name, String value, Bundle params) {
        return INSTANCE;
    }

    /** logEvent(origin, name, params) */
    public void q(String origin, String name, Bundle params) {
    }

    /** registerOnMeasurementEventListener(listener) */
    public void n(c6_2 listener) {
    }

    /** setUserProperty(origin, name, value) */
    public void s(String origin, String name, Object value) {
    }

    /** setMeasurementEnabled(enabled) */
    public void u(boolean enabled) {
    }
}
