/*
 * Keeps process-wide network session settings in static fields: init sets all five together, until
 * it runs the getters return null and isEnabled returns false, and setBaseUrl can later swap only
 * the base URL.
 */
package app.session;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

public class SessionConfig2 {
    private static Context appContext;
    private static String baseUrl;
    private static String appName;
    private static SpecialRCListener rcListener;
    private static boolean enabled;

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getAppName() {
        return appName;
    }

    public static SpecialRCListener getRcListener() {
        return rcListener;
    }

    public static void init(Context context, String baseUrl, String appName, boolean enabled, SpecialRCListener rcListener) {
        // Storing the application context rather than the one passed in keeps this static field
        // from holding a shorter-lived context such as an Activity.
        SessionConfig2.appContext = context.getApplicationContext();
        SessionConfig2.baseUrl = baseUrl;
        SessionConfig2.appName = appName;
        SessionConfig2.rcListener = rcListener;
        SessionConfig2.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setBaseUrl(String url) {
        SessionConfig2.baseUrl = url;
    }
}
