/*
 * Stores one integer, the walkthrough version, under the key "version" in the private
 * "walkthrough_pref" preferences file; getVersion returns whatever setVersion last wrote.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class WalkthroughPrefs {

	public static int getVersion(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("walkthrough_pref", Context.MODE_PRIVATE);
		// 0 means no walkthrough version was ever stored.
		return preferences.getInt("version", 0);
	}

	public static void setVersion(Context context, int version) {
		SharedPreferences preferences = context.getSharedPreferences("walkthrough_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("version", version);
		// apply() saves to disk in the background, but a getVersion call made right after already
		// returns the new value.
		editor.apply();
	}
}
