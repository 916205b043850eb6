/*
 * Static, process-wide settings for the subscription client, set together by init and read through
 * static getters. There is no locking, so init has to run before the first read. Calling init
 * again replaces all five values at once.
 */
package config;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

/**
 * Settings of the subscription API client; every getter returns null or false until init has run.
 */
public class SubscriptionApiConfig {

    private static Context context;
    private static String serverUrl;
    private static String networkReflectClassName;
    private static boolean debug;
    private static SpecialRCListener specialRcHandler;

    /**
     * A null context fails on the getApplicationContext call; the remaining arguments are stored
     * unchecked.
     */
    public static void init(Context context, String serverUrl, String networkReflectClassName, boolean isDebug, SpecialRCListener specialRcHandler) {
        // Keeps the application context, so an Activity passed here is not held by this field.
        SubscriptionApiConfig.context = context.getApplicationContext();
        SubscriptionApiConfig.serverUrl = serverUrl;
        // Stored as a plain string; this class neither loads nor validates it.
        SubscriptionApiConfig.networkReflectClassName = networkReflectClassName;
        SubscriptionApiConfig.debug = isDebug;
        SubscriptionApiConfig.specialRcHandler = specialRcHandler;
    }

    public static Context getContext() {
        return context;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getNetworkReflectClassName() {
        return networkReflectClassName;
    }

    /**
     * Reports false until init runs, the same as an explicit false.
     */
    public static boolean isDebug() {
        return debug;
    }

    public static SpecialRCListener getSpecialRcHandler() {
        return specialRcHandler;
    }
}
