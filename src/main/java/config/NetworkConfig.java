/*
 * Keeps process-wide network settings in static fields. init stores the application context,
 * server URL, reflect class name, debug flag and special response-code listener, and the getters
 * read them back. Until init runs, the getters return null or false. setServerUrl can replace the
 * URL later without touching the other settings.
 */
package config;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

public class NetworkConfig {

    private static String serverUrl;
    private static Context appContext;
    private static String networkReflectClassName;
    private static SpecialRCListener specialRcListener;
    private static boolean debug;

    public static String getServerUrl() {
        return serverUrl;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getNetworkReflectClassName() {
        return networkReflectClassName;
    }

    public static SpecialRCListener getSpecialRcListener() {
        return specialRcListener;
    }

    public static void init(Context appContext, String serverUrl, String networkReflectClassName, boolean isDebug, SpecialRCListener specialRcListener) {
        // Keeps the application context rather than the one passed in, so a short-lived context is
        // not held statically; a null appContext throws here.
        NetworkConfig.appContext = appContext.getApplicationContext();
        NetworkConfig.serverUrl = serverUrl;
        NetworkConfig.networkReflectClassName = networkReflectClassName;
        NetworkConfig.specialRcListener = specialRcListener;
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setServerUrl(String serverUrl) {
        NetworkConfig.serverUrl = serverUrl;
    }
}
