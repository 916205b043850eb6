/*
 * Holds process-wide settings in static fields: init stores the application context, server URL,
 * app key, debug flag and a special response-code listener, and the getters read them back.
 * setServerUrl replaces only the URL. Until init runs, the getters return null or false.
 */
package config;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

public class AppConfig {
    private static Context appContext;
    private static String serverUrl;
    private static String appKey;
    private static boolean debugMode;
    private static SpecialRCListener specialListener;

    public static String getServerUrl() {
        return serverUrl;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static SpecialRCListener getSpecialListener() {
        return specialListener;
    }

    public static void init(Context context, String serverUrl, String appKey, boolean debugMode, SpecialRCListener specialListener) {
        // Storing the application context rather than the one passed in keeps an Activity from
        // being held past its lifetime.
        AppConfig.appContext = context.getApplicationContext();
        AppConfig.serverUrl = serverUrl;
        AppConfig.appKey = appKey;
        AppConfig.specialListener = specialListener;
        AppConfig.debugMode = debugMode;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Setter methods
     */

    public static void setServerUrl(String serverUrl) {
        AppConfig.serverUrl = serverUrl;
    }
}
