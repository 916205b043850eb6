/*
 * Keeps session values in static fields shared by the whole process. init stores the application
 * context obtained from the given context, along with the token, channel id, enabled flag and
 * listener, and the getters read them back. Before init runs, every getter returns null or false.
 * setToken replaces only the token.
 */
package app.config;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

public class AppSession {

    private static String token;

    private static android.content.Context context;

    private static String channelId;

    private static SpecialRCListener listener;

    private static boolean enabled;

    public static void init(Context context, String token, String channelId, boolean enabled, SpecialRCListener listener){
        AppSession.context = context.getApplicationContext();
        AppSession.token = token;
        AppSession.channelId = channelId;
        AppSession.listener = listener;
        AppSession.enabled = enabled;
    }
    public static boolean isEnabled() {
        return enabled;
    }

    public static String getToken(){
        return token;
    }

    public static Context getContext(){
        return context;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static SpecialRCListener getListener() {
        return listener;
    }

    public static void setToken(String token) {
        AppSession.token = token;
    }
}
