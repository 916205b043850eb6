/*
 * Process-wide static settings for the payment client, filled by a single init call and read
 * through static getters. Nothing is synchronized, so init should run before the client first
 * reads these values. A second init overwrites every field.
 */
package config;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

/**
 * Settings of the payment API client; every getter returns null or false until init has run.
 */
public class PaymentModuleConfig {

    private static Context context;
    private static String serverUrl;
    private static String networkReflectClassName;
    private static boolean debug;
    private static SpecialRCListener responseCodeHandler;

    /**
     * context must be non-null because getApplicationContext is called on it; the other arguments
     * are stored as given, null included.
     */
    public static void init(Context context, String serverUrl, String networkReflectClassName, boolean isDebug, SpecialRCListener responseCodeHandler) {
        // Keeps the application context, so an Activity passed here is not held by this field.
        PaymentModuleConfig.context = context.getApplicationContext();
        PaymentModuleConfig.serverUrl = serverUrl;
        // Kept only as a class name string; this class never loads or checks it.
        PaymentModuleConfig.networkReflectClassName = networkReflectClassName;
        PaymentModuleConfig.debug = isDebug;
        PaymentModuleConfig.responseCodeHandler = responseCodeHandler;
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
     * False both before init and when init was given false, so the two cases cannot be told apart.
     */
    public static boolean isDebug() {
        return debug;
    }

    public static SpecialRCListener getResponseCodeHandler() {
        return responseCodeHandler;
    }
}
