/*
 * Keeps wallet data in a SharedPreferences file whose name is the app's configured prefix plus
 * "wallet_prefs". The file holds three keys: an encrypted default card number, a JSON map of terms
 * keyed by term id, and the time of the last term check in milliseconds. saveTerms merges new
 * terms into the stored map, and getTermMap reads that map back.
 */
package app.prefs;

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

    private static final String PREFS_NAME_WALLET = "wallet_prefs";

    private static final String NAME_WALLET_TERM_DATA = "wallet_read_term_data";
    private static final String NAME_WALLET_TERM_CHECK_DATE = "wallet_term_check_date";
    /**
     * The key name matches the one in CustomMemberPrefs, but the file name differs, so the two
     * values are stored separately.
     */
    private static final String NAME_DEFAULT_CARD_NUMBER = "default_card_number";

    public static String getDefaultCardNumber(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE);
        String encryptedStringValue = prefs.getString(NAME_DEFAULT_CARD_NUMBER, "");
        String stringValue = "";

        if (!TextUtils.isEmpty(encryptedStringValue)) {
            // Decryption is skipped when nothing is stored, so an unset card number comes back as
            // "".
            stringValue = EncryptHelper.decryptParamsAES(context, encryptedStringValue);
        }

        return stringValue;
    }

    /**
     * Every method resolves the file name through this, so changing the configured prefix points
     * them all at a different file.
     */
    private static final String prefsName() {
        return AppConfig.getInstance().getPrefsPrefix() + PREFS_NAME_WALLET;
    }

    public static Map<String, TermBean> getTermMap(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE);
        Map<String, TermBean> termMap;

        // A TypeToken is needed because the generic Map<String, TermBean> type is erased at
        // runtime. Without it Gson could not build TermBean values.
        Type mapType = new TypeToken<Map<String, TermBean>>() {}.getType();

        try {
            Gson gson = new Gson();
            String json = prefs.getString(NAME_WALLET_TERM_DATA, "");
            // Gson returns null for an empty string, which is what an unset key gives; the null
            // check below turns that into an empty map.
            termMap = gson.fromJson(json, mapType);
        } catch (Exception ex) {
            // Stored data could not be parsed: wipe the preferences
            termMap = new HashMap<>();
            // clear wipes the whole wallet file, not only the term data, so the default card
            // number and the check date are lost as well.
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.apply();
        }

        if (termMap == null) {
            termMap = new HashMap<>();
        }

        return termMap;
    }

    /**
     * Returns 0 when no check has been recorded yet; getTermCheckCalendar treats 0 as "never".
     */
    public static Long getTermCheckDate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE);
        return prefs.getLong(NAME_WALLET_TERM_CHECK_DATE, 0);
    }

    public static Calendar getTermCheckCalendar(Context context) {
        long timeMills = getTermCheckDate(context);

        // A stored 0 maps to null rather than to a Calendar at the epoch, so callers must handle
        // null.
        if (timeMills != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMills);
            return calendar;
        }

        return null;
    }

    public static void saveTerms(Context context, List<TermBean> termBeans) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE);
        Type mapType = new TypeToken<Map<String, TermBean>>() {}.getType();

        Gson gson = new Gson();
        String json = prefs.getString(NAME_WALLET_TERM_DATA, "");
        // Reads the current map first so that saving merges with existing terms instead of
        // replacing them.
        Map<String, TermBean> termMap = gson.fromJson(json, mapType);

        if (termMap == null) {
            termMap = new HashMap<>();
        }

        // Entries are keyed by the term id as text, so a new term replaces a stored one with the
        // same id. Stored {"3":A} plus [B with id 3, C with id 5] becomes {"3":B,"5":C}.
        for (TermBean termBean : termBeans) {
            termMap.put(String.valueOf(termBean.getId()), termBean);
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE).edit();
        editor.putString(NAME_WALLET_TERM_DATA, new Gson().toJson(termMap));
        editor.apply();
    }

    public static void setDefaultCardNumber(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        value = EncryptHelper.encryptParamsAES(context, value);
        editor.putString(NAME_DEFAULT_CARD_NUMBER, value);
        editor.apply();
    }

    /**
     * Records the current device time as the last check; getTermCheckCalendar reads it back.
     */
    public static void updateTermCheckDate(Context context) {
        Calendar calendar = Calendar.getInstance();

        SharedPreferences prefs = context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(NAME_WALLET_TERM_CHECK_DATE, calendar.getTimeInMillis());
        editor.apply();
    }

}
