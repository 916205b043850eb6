/*
 * Keeps one process-wide copy of a token, client id, enabled flag, listener and context, all set
 * together by init and read through static getters. Before init runs, every getter returns null
 * and isEnabled returns false; each later init call overwrites all five values.
 */
package app.config;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

public class SpecialRcHolder {
    private static Context context;
    private static String token;
    private static String clientId;
    private static SpecialRCListener listener;
    private static boolean enabled;

    public static String getToken() {
        return token;
    }

    public static Context getContext() {
        return context;
    }

    public static String getClientId() {
        return clientId;
    }

    public static SpecialRCListener getListener() {
        return listener;
    }

    public static void init(Context context, String token, String clientId, boolean enabled, SpecialRCListener listener) {
        // Stores the application context so the static field does not keep the caller's Activity
        // alive; a null context throws here.
        SpecialRcHolder.context = context.getApplicationContext();
        SpecialRcHolder.token = token;
        SpecialRcHolder.clientId = clientId;
        SpecialRcHolder.listener = listener;
        SpecialRcHolder.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

}
