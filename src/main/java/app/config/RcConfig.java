/*
 * Holds process-wide settings in static fields. init stores the application context, an id, a
 * token, a listener and a logging flag, and the getters read them from anywhere afterwards. Until
 * init runs, each getter returns null or false.
 */
package app.config;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

public class RcConfig {

    private static String rcId;

    /**
     * app的Context
     */
    private static Context appContext;

    private static String rcToken;

    private static SpecialRCListener listener;

    private static boolean enabled;

    public static String getRcId() {
        return rcId;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getRcToken() {
        return rcToken;
    }

    public static SpecialRCListener getListener() {
        return listener;
    }

    public static void init(Context appContext, String rcId, String rcToken, boolean apiLogEnabled, SpecialRCListener listener) {
        // Keeps the application context rather than the one passed in, so the static field does
        // not hold an activity.
        RcConfig.appContext = appContext.getApplicationContext();
        RcConfig.rcId = rcId;
        RcConfig.rcToken = rcToken;
        RcConfig.listener = listener;

        RcConfig.enabled = apiLogEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Replaces the id set by init and leaves the other settings alone.
     */
    public static void setRcId(String rcId) {
        RcConfig.rcId = rcId;
    }



}
