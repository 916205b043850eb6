/*
 * Stores one coupon transfer TermBean as Gson JSON under the key "term", in a private
 * SharedPreferences file named through AppConfig. It reads the term back as the raw JSON string.
 */
package app.coupon;

import appconfig.AppConfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixvovo.mmrmtermapi.model.TermBean;

public class CouponTermStorage {
    public static String getSavedTerm(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                getPrefName(),
                Context.MODE_PRIVATE
        );
        // Returns the JSON text rather than a TermBean, and the empty default when nothing has
        // been saved.
        return sp.getString("term", "");
    }

    private static String getPrefName() {
        return AppConfig.getInstance().getPreferenceName("coupon_transfer_term_pref");
    }

    public static void saveTerm(Context context, TermBean termBean) {
        SharedPreferences sp = context.getSharedPreferences(
                getPrefName(),
                Context.MODE_PRIVATE
        );

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("term", new Gson().toJson(termBean));
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getSavedTerm sees the new value immediately.
        editor.apply();
    }
}
