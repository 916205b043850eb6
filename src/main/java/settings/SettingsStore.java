/*
 * Saves a server URL in private shared preferences and reads it back, preferring a non-empty
 * system property over the saved value.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Settings kept on the device: the server URL entered in the debug menu. A start or test command
 * may set the system property "app.api_url" instead, which comes first.
 */
public class SettingsStore {

    private static final String PREFS_NAME = "settings_store";
    private static final String KEY_SERVER_URL = "server_url";

    public static void setServerUrl(Context context, String url) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply writes to disk in the background, but the new value is in memory at once, so an
        // immediate getServerUrl already sees it.
        preferences.edit().putString(KEY_SERVER_URL, url).apply();
    }

    /**
     * Null when neither the property nor a saved URL is set.
     */
    public static String getServerUrl(Context context) {
        // An empty property counts as unset, so the lookup falls through to the saved URL.
        String url = System.getProperty("app.api_url");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_SERVER_URL, null);
    }
}
