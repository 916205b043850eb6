/*
 * Holds SDK settings in static fields for the whole process; configure sets them all at once, and
 * the getters return null or false until it has run.
 */
package sdk.config;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

public class SdkConfig {

    private static Context appContext;
    private static String serverUrl;
    private static String channelCode;
    private static SpecialRCListener rcListener;
    private static boolean sandboxMode;

    public static String getServerUrl() {
        return serverUrl;
    }
    public static Context getAppContext() {
        return appContext;
    }
    public static String getChannelCode() {
        return channelCode;
    }
    public static SpecialRCListener getRcListener() {
        return rcListener;
    }

    public static void configure(Context context, String serverUrl, String channelCode,
                                 boolean sandboxMode, SpecialRCListener rcListener) {
        // Only the application context is kept, so the stored context does not tie up the caller's
        // activity.
        SdkConfig.appContext = context.getApplicationContext();
        SdkConfig.serverUrl = serverUrl;
        SdkConfig.channelCode = channelCode;
        SdkConfig.rcListener = rcListener;
        SdkConfig.sandboxMode = sandboxMode;
    }

    public static boolean isSandboxMode() {
        return sandboxMode;
    }

    /**
     * Changes only the URL, leaving the other configured values as they were.
     */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }
}
