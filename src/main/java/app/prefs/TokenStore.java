/*
 * Keeps one access token in SharedPreferences. The file name is prefixed with the current login
 * system prefix, so each prefix has its own token.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvovo.mmrm3rdlogin.ThirdPartyLogin;

public class TokenStore {

    public static void saveToken(Context context, String token) {
        // Mode 0 is Context.MODE_PRIVATE, and apply writes asynchronously.
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("member_access_token", token);
        editor.apply();
    }

    public static String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), 0);
        // Returns an empty string when no token has been saved.
        return prefs.getString("member_access_token", "");
    }

    public static void clearToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), 0);
        SharedPreferences.Editor editor = prefs.edit();
        // clear removes every key in this preferences file, not only the token.
        editor.clear();
        editor.apply();
    }

    private static String getPrefsName() {
        return ThirdPartyLogin.getsCurrentMMRMSystemPrefix() + "third_party_login_token_prefs";
    }
}
