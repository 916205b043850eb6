/*
 * Keeps the signed-in member's local state in one private SharedPreferences file: access token,
 * member number, encrypted payment password, payment keyguard status, last term-check time and the
 * terms already read. Every method looks up the file name through getPrefName, so all of them read
 * and write the same file. Reads fall back to defaults ("", 0, false, empty map) when a key is
 * absent. Writes use apply(), so the in-memory values change at once and the disk write happens
 * later. logout hands the remote logout to MemberReflectHelper and cancels notifications, but
 * leaves stored values alone.
 */
package com.ixvovo.mmrmbase.helper;

import appconfig.AppConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmtermapi.model.TermBean;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberHelper {

    /**
     * Keyguard status codes. 0 is what the getter returns when nothing is stored and what reset
     * writes. 1 and 2 are written only by setMemberPaymentKeyguardStatus, from true and false.
     */
    public static final int MEMBER_PAYMENT_KEYGUARD_STATUS_NOT_SETTING = 0;
    public static final int MEMBER_PAYMENT_KEYGUARD_STATUS_ENABLE = 1;
    public static final int MEMBER_PAYMENT_KEYGUARD_STATUS_DISABLE = 2;

    /**
     * MEMBER_PREF is not a key inside the file; getPrefName turns it into the file name. The other
     * constants are keys inside that file.
     */
    private static final String MEMBER_PREF = "member_pref";
    private static final String MEMBER_ACCESS_TOKEN = "member_access_token";
    private static final String MEMBER_NO = "member_no";
    private static final String MEMBER_PAYMENT_PASSWORD = "member_payment_keyguard";
    private static final String MEMBER_PAYMENT_KEYGUARD_STATUS = "member_payment_keyguard_enable";
    private static final String MEMBER_TERM_CHECK_DATE = "member_term_check_date";
    private static final String MEMBER_ALREADY_READ_TERM = "member_already_read_term";
    private static final String MEMBER_ALREADY_READ_TERM_GET_SUCCESS = "member_already_read_term_get_success";

    /**
     * clear() removes every key in the member file, not only the token. That includes member
     * number, payment password, keyguard status, term-check time, read terms and their success
     * flag.
     */
    public static void clearMemberAccessToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Returns "" when no token is stored, and isLogin relies on that.
     */
    public static String getMemberAccessToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        return sharedPreferences.getString(MEMBER_ACCESS_TOKEN, "");
    }

    /**
     * Reads the read-terms map, stored as a JSON object whose keys are term ids as strings.
     */
    public static Map<String, TermBean> getMemberAlreadyReadTerm(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        Type mapType = new TypeToken<Map<String, TermBean>>() {
        }.getType();
        Map<String, TermBean> map;
        try {
            // Malformed JSON makes Gson throw, which sends control to the catch below.
            map = new Gson().fromJson(sharedPref.getString(MEMBER_ALREADY_READ_TERM, ""), mapType);
        } catch (Exception e) {
            // When parsing fails, the whole member file is wiped, token included, so isLogin is
            // false afterwards. The caller gets an empty map.
            map = new HashMap<>();
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.clear();
            editor.apply();
        }

        // Covers a missing key or JSON that parses to null, so callers never receive null.
        if (map == null) {
            return new HashMap<>();
        }
        return map;
    }

    public static String getMemberNo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        return prefs.getString(MEMBER_NO, "");
    }

    /**
     * Returns 0 (not set) until a status is written.
     */
    public static int getMemberPaymentKeyguardStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        return prefs.getInt(MEMBER_PAYMENT_KEYGUARD_STATUS, MEMBER_PAYMENT_KEYGUARD_STATUS_NOT_SETTING);
    }

    public static String getMemberPaymentPassword(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        return sharedPreferences.getString(MEMBER_PAYMENT_PASSWORD, "");
    }

    /**
     * Returns 0 when no check time has been recorded; the primitive long is boxed into Long.
     */
    public static Long getMemberTermCheckDate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        return sharedPreferences.getLong(MEMBER_TERM_CHECK_DATE, 0);
    }

    /**
     * A stored 0 means never recorded or cleared, and yields null, so callers must check for null.
     * A stored value of 1000 yields a Calendar at epoch millisecond 1000 in the default time zone.
     */
    public static Calendar getMemberTermCheckDateCalendar(Context context) {
        long timeInMillis = getMemberTermCheckDate(context);
        if (timeInMillis != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMillis);
            return calendar;
        } else {
            return null;
        }
    }

    /**
     * The name comes from AppConfig for the member_pref key, so every method here shares one file.
     */
    private static String getPrefName() {
        return AppConfig.getInstance().getPrefKey(MEMBER_PREF);
    }

    /**
     * Logged in means a non-empty token. setMemberAccessToken(null) removes the key
     * (SharedPreferences treats a null string as remove), which also makes this false.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getMemberAccessToken(context));
    }

    /**
     * False until one of the setMemberAlreadyReadTerm overloads has saved, and false again after
     * the file is cleared.
     */
    public static boolean isMemberAlreadyReadTermGetSuccess(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        return sharedPref.getBoolean(MEMBER_ALREADY_READ_TERM_GET_SUCCESS, false);
    }

    /**
     * Sends the stored token to the remote logout, then cancels all of this app's notifications;
     * no stored value is removed here.
     */
    public static void logout(Context context) {
        // API Logout
        String accessToken = MemberHelper.getMemberAccessToken(context);
        // Does nothing if no member implementation could be loaded.
        MemberReflectHelper.getInstance().MMRMLogout(context, accessToken);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.cancelAll();
    }

    /**
     * Writes 0 explicitly; the getter returns the same value as when the key is absent.
     */
    public static void resetMemberPaymentKeyguardStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(MEMBER_PAYMENT_KEYGUARD_STATUS, MEMBER_PAYMENT_KEYGUARD_STATUS_NOT_SETTING);
        editor.apply();
    }

    public static void setMemberAccessToken(Context context, String accessToken) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MEMBER_ACCESS_TOKEN, accessToken);
        editor.apply();
    }

    /**
     * Merges one term into the stored map instead of replacing the map, so terms saved earlier are
     * kept.
     */
    public static void setMemberAlreadyReadTerm(Context context, TermBean termBean) {

        SharedPreferences sharedPref = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        Type mapType = new TypeToken<Map<String, TermBean>>() {
        }.getType();
        Map<String, TermBean> map = new Gson().fromJson(sharedPref.getString(MEMBER_ALREADY_READ_TERM, ""), mapType);
        if (map == null) {
            map = new HashMap<>();
        }
        // The key is the id as a string, matching JSON object keys. Saving id 7 again replaces the
        // earlier entry for 7.
        map.put(String.valueOf(termBean.getId()), termBean);
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE).edit();
        String json = new Gson().toJson(map);
        editor.putString(MEMBER_ALREADY_READ_TERM, json);
        // Marks that read-term data has been saved at least once;
        // isMemberAlreadyReadTermGetSuccess reads this flag.
        editor.putBoolean(MEMBER_ALREADY_READ_TERM_GET_SUCCESS, true);
        editor.apply();
    }

    /**
     * Batch form of the merge. Stored {"3":A} plus a list with id 3 (A') and id 5 (B) becomes
     * {"3":A', "5":B}. An empty list rewrites the map unchanged and still sets the flag.
     */
    public static void setMemberAlreadyReadTerm(Context context, List<TermBean> termBeanList) {
        SharedPreferences sharedPref = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        Type mapType = new TypeToken<Map<String, TermBean>>() {
        }.getType();
        Map<String, TermBean> map = new Gson().fromJson(sharedPref.getString(MEMBER_ALREADY_READ_TERM, ""), mapType);
        if (map == null) {
            map = new HashMap<>();
        }
        for (TermBean bean : termBeanList) {
            map.put(String.valueOf(bean.getId()), bean);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE).edit();
        String json = new Gson().toJson(map);
        editor.putString(MEMBER_ALREADY_READ_TERM, json);
        editor.putBoolean(MEMBER_ALREADY_READ_TERM_GET_SUCCESS, true);
        editor.apply();
    }

    public static void setMemberNo(Context context, String memberNo) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MEMBER_NO, memberNo);
        editor.apply();
    }

    /**
     * true stores 1 and false stores 2; 0 comes back only through reset or clear.
     */
    public static void setMemberPaymentKeyguardStatus(Context context, boolean enable) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(MEMBER_PAYMENT_KEYGUARD_STATUS, enable ? MEMBER_PAYMENT_KEYGUARD_STATUS_ENABLE : MEMBER_PAYMENT_KEYGUARD_STATUS_DISABLE);
        editor.apply();
    }

    /**
     * Stores the encrypted form only. The plain password given here is never written.
     */
    public static void setMemberPaymentPassword(Context context, String password) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The stored value is read so an identical encrypted result skips the write.
        String memberPassword = sharedPreferences.getString(MEMBER_PAYMENT_PASSWORD, "");
        String encryptPassword = EncryptHelper.encryptParamsAES(context, password);
        // If encryption gives an empty result, nothing is written and the previous value stays.
        if (!TextUtils.isEmpty(encryptPassword) && !TextUtils.equals(memberPassword, encryptPassword)) {
            editor.putString(MEMBER_PAYMENT_PASSWORD, encryptPassword);
            editor.apply();
        }
    }

    /**
     * Records the current time in milliseconds, later read by getMemberTermCheckDate and
     * getMemberTermCheckDateCalendar.
     */
    public static void updateMemberTermCheck(Context context) {
        Calendar now = Calendar.getInstance();
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(MEMBER_TERM_CHECK_DATE, now.getTimeInMillis());
        editor.apply();
    }
}
