/*
 * Keeps wallet settings in a private SharedPreferences file whose name is built from the AppConfig
 * prefix: an AES-encrypted default card token, a JSON map of terms keyed by id, a terms-read flag
 * and the time of the last terms check. Readers fall back to empty values when a key is absent.
 * saveTerms merges into the stored map, so terms build up across calls. Because the file name is
 * looked up on every call, reads and writes only reach the same file if the prefix has not changed
 * between them.
 */
package wallet;

import appconfig.AppConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmtermapi.model.TermBean;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletPrefs {

    /**
     * saveDefaultCardToken stores the token encrypted, so a non-empty value is decrypted with
     * EncryptHelper, while an absent or empty entry returns "" without decrypting.
     */
    public static String getDefaultCardToken(Context context) {
        String defaultCardTokenStr = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getString("default_card_token", "");
        if (!TextUtils.isEmpty(defaultCardTokenStr)) {
            return EncryptHelper.decryptParamsAES(context, defaultCardTokenStr);
        } else {
            return "";
        }
    }

    // Preferences are kept per session prefix
    private static final String getPrefsName() {
        return AppConfig.getInstance().getPrefsPrefix() + "wallet_prefs";
    }

    public static Map<String, TermBean> getTerms(Context context) {
        Type type = new TypeToken<Map<String, TermBean>>() {
        }.getType();
        SharedPreferences pref = context.getSharedPreferences(
                getPrefsName(),
                Context.MODE_PRIVATE
        );
        Map<String, TermBean> termsMap;
        try {
            termsMap = new Gson().fromJson(
                    pref.getString("wallet_read_term_data", ""),
                    type
            );
        } catch (Exception exception) {
            // Stored data is unreadable: reset the preferences
            termsMap = new HashMap<>();
            // Clearing removes every key in this file, including the card token and check date,
            // not only the term data.
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.apply();
        }
        // Gson yields null when nothing was saved, because the default is an empty string, so this
        // check ensures callers always get a non-null map.
        if (termsMap == null) {
            termsMap = new HashMap<>();
        }
        return termsMap;
    }

    public static Long getTermCheckDate(Context context) {
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getLong("wallet_term_check_date", 0L);
    }

    public static Calendar getTermCheckCalendar(Context context) {
        Long termCheckTimeStamp = getTermCheckDate(context);
        Calendar termCheckCalendar = null;
        // Zero is the default when no check was saved, so a null result means the terms have never
        // been checked.
        if (termCheckTimeStamp != 0) {
            termCheckCalendar = Calendar.getInstance();
            termCheckCalendar.setTimeInMillis(termCheckTimeStamp);
        }
        return termCheckCalendar;
    }


    public static void saveTerms(Context context, List<TermBean> terms) {
        Type type = new TypeToken<Map<String, TermBean>>() {
        }.getType();
        Map<String, TermBean> termsMap = new Gson().fromJson(
                context.getSharedPreferences(
                        getPrefsName(),
                        Context.MODE_PRIVATE
                ).getString(
                        "wallet_read_term_data", ""
                ),
                type
        );
        if (termsMap == null) {
            termsMap = new HashMap<>();
        }
        // Entries are keyed by the id as a string, so a term whose id is already stored replaces
        // the old entry, and within one list a later duplicate wins.
        for (TermBean term : terms) {
            termsMap.put(String.valueOf(term.getId()), term);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(
                getPrefsName(),
                Context.MODE_PRIVATE
        ).edit();
        editor.putString(
                "wallet_read_term_data",
                new Gson().toJson(termsMap)
        );
        editor.apply();
    }

    public static void saveDefaultCardToken(Context context, String defaultCardToken) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit();
        editor.putString("default_card_token", EncryptHelper.encryptParamsAES(context, defaultCardToken));
        editor.apply();
    }

    public static void saveReadTsWalletTerms(Context context, boolean readTerms) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean("read_ts_wallet_terms", readTerms);
        editor.apply();
    }

    /**
     * Records the current time in epoch milliseconds, which getTermCheckCalendar turns back into a
     * Calendar.
     */
    public static void saveTermCheckDate(Context context) {
        Calendar calendar = Calendar.getInstance();
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit();
        editor.putLong("wallet_term_check_date", calendar.getTimeInMillis());
        editor.apply();
    }


}
