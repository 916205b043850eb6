/*
 * Holds process-wide app settings in static fields: version, channel, enabled flag, application
 * context and listener. Other code reads them through the getters. Until init runs, the getters
 * return null and isEnabled returns false. After init, only the version can be changed, through
 * setAppVersion.
 */
package app.config;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

public class RemoteConfig {
    private static String appVersion;
    private static String appChannel;
    private static boolean enabled;
    private static Context appContext;
    private static SpecialRCListener listener;

    public static String getAppVersion() {
        return appVersion;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    public static SpecialRCListener getListener() {
        return listener;
    }

    public static void init(Context context, String version, String channel, boolean isEnabled, SpecialRCListener specialRCListener) {
        // The application context is stored instead of the passed one, so this static field never
        // keeps an Activity alive.
        appContext = context.getApplicationContext();
        appVersion = version;
        appChannel = channel;
        listener = specialRCListener;
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }
}
