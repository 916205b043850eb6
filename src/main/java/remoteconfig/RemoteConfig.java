/*
 * Holds remote-configuration settings in static fields that initialize sets together and the
 * getters read back. Before initialize runs, each getter returns its default, null or false.
 */
package remoteconfig;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

public class RemoteConfig {
    
    private static boolean enabled;

    private static String apiKey;

    private static String baseUrl;

    private static Context context;

    private static SpecialRCListener listener;

    public static void initialize(Context context, String apiKey, String baseUrl, boolean enabled, SpecialRCListener listener) {
        // Only the application context is kept, so a passed Activity is not held by this static
        // field; a null context throws here.
        RemoteConfig.context = context.getApplicationContext();
        RemoteConfig.apiKey = apiKey;
        RemoteConfig.baseUrl = baseUrl;
        RemoteConfig.listener = listener;
        RemoteConfig.enabled = enabled;
    }

    /**
     * 是否啟用遠端設定
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Replaces only the key; the other settings keep the values given to initialize.
     */
    public static void setApiKey(String apiKey) {
        RemoteConfig.apiKey = apiKey;
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static Context getContext() {
        return context;
    }

    public static SpecialRCListener getListener() {
        return listener;
    }
}
