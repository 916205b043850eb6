/*
 * Keeps session values in static fields shared by the whole process. init stores the application
 * context obtained from the given context, together with the token, channel id, enabled flag and
 * listener, and the getters return them. Until init runs, every getter yields null or false.
 */
package app.settings;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

public class AppSession {

    private static String token;

    private static Context context;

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


}
