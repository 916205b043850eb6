/*
 * Filters analytics events, user properties and listener registrations from named origins through
 * AnalyticsRules, then passes them to one shared AnalyticsBridge. getInstance lazily builds a
 * single process-wide instance using double-checked locking. For the default app it also
 * subscribes to data-collection default changes, so the bridge's measurement flag follows them.
 * Listener registrations are kept in a concurrent map keyed by origin, so it holds at most one
 * registration per origin.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.h_2;
import com.google.firebase.FirebaseApp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import analytics.AnalyticsBridge;

import com.google.android.gms.common.internal.Preconditions;

import connector.AnalyticsRules;
import connector.CrashListenerRegistration;
import connector.FiamListenerRegistration;

import com.google.firebase.events.Subscriber;

/**
 * {@link AnalyticsConnector} implementation.
 */
public class AnalyticsConnectorImpl implements AnalyticsConnector {
    /**
     * Volatile so that the unlocked null check in getInstance sees a fully built instance
     * published by another thread.
     */
    private static volatile AnalyticsConnector instance;

    private final AnalyticsBridge measurementApi;
    /**
     * Maps each origin to its registration object and is written only by registerListener. A null
     * value counts as no listener in hasListener.
     */
    final Map<String, Object> listeners;

    private AnalyticsConnectorImpl(AnalyticsBridge measurementApi) {
        Preconditions.checkNotNull(measurementApi);
        this.measurementApi = measurementApi;
        this.listeners = new ConcurrentHashMap();
    }

    public static AnalyticsConnector getInstance(FirebaseApp firebaseApp, Context context, Subscriber subscriber) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            /* Synchronize on this class so the instance is created only once. */
            synchronized (AnalyticsConnectorImpl.class) {
                // Checked again inside the lock, so a thread that waited while another thread
                // created the instance does not build a second one.
                if (instance == null) {
                    // Configuration handed to the measurement SDK call below. It stays empty for
                    // apps other than the default app.
                    Bundle disabledConfig = new Bundle(1);
                    if (firebaseApp.isDefaultApp()) {
                        // The callback runs on the publishing thread (Runnable::run) and takes the
                        // same class lock. An event published while the instance is being created
                        // therefore waits until instance has been assigned.
                        subscriber.subscribe(
                                com.google.firebase.DataCollectionDefaultChange.class,
                                Runnable::run,
                                event -> {
                                    boolean isEnabled = ((com.google.firebase.DataCollectionDefaultChange) event.getPayload()).enabled;
                                    synchronized (AnalyticsConnectorImpl.class) {
                                        ((AnalyticsConnectorImpl) instance)
                                                .measurementApi.setMeasurementEnabled(isEnabled);
                                    }
                                });
                        disabledConfig.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsConnectorImpl(
                            new AnalyticsBridge(h_2.b(context, null, null, null, disabledConfig)));
                }
            }
        }
        return instance;
    }

    /**
     * An empty origin always gives false. Otherwise the result is true only when a non-null
     * registration is stored for it.
     */
    private boolean hasListener(String origin) {
        return !origin.isEmpty() && listeners.containsKey(origin) && listeners.get(origin) != null;
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        // A null bundle is replaced by an empty one, so the rule checks and prepareParams always
        // receive a bundle.
        if (params == null) {
            params = new Bundle();
        }
        // The three checks run in this order, and any failure drops the event without an error.
        // prepareParams runs on the same bundle only after all three pass, just before logging.
        if (!AnalyticsRules.isOriginAllowed(origin)) {
            return;
        }
        if (!AnalyticsRules.isEventAllowed(name, params)) {
            return;
        }
        if (!AnalyticsRules.areParamsAllowed(origin, name, params)) {
            return;
        }
        AnalyticsRules.prepareParams(origin, name, params);
        measurementApi.logEvent(origin, name, params);
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        // Both the origin and the property name must pass; otherwise the property is dropped
        // without an error.
        if (!AnalyticsRules.isOriginAllowed(origin)) {
            return;
        }
        if (!AnalyticsRules.isUserPropertyAllowed(origin, name)) {
            return;
        }
        measurementApi.setUserProperty(origin, name, value);
    }

    @Override
    public Handle registerListener(
            String origin, Listener listener) {
        // A null result means one of three things: the origin is not allowed, it already has a
        // registration, or it is not "fiam", "crash" or "clx".
        Preconditions.checkNotNull(listener);
        if (!AnalyticsRules.isOriginAllowed(origin)) {
            return null;
        }
        if (hasListener(origin)) {
            return null;
        }
        Object listenerRegistration = null;
        AnalyticsBridge analyticsBridge = this.measurementApi;
        // "crash" and "clx" share the crash registration type. Any other allowed origin gets no
        // registration and returns null below.
        if ("fiam".equals(origin)) {
            listenerRegistration = new FiamListenerRegistration(analyticsBridge, listener);
        } else if ("crash".equals(origin) || "clx".equals(origin)) {
            listenerRegistration = new CrashListenerRegistration(analyticsBridge, listener);
        }
        if (listenerRegistration == null) {
            return null;
        }
        // Storing the registration makes later calls for this origin return null. The returned
        // Handle is an empty anonymous object that holds no reference to the registration.
        listeners.put(origin, listenerRegistration);
        return new Handle() {
        };
    }
}
