/*
 * Keeps one encrypted value, the default card number, in a private SharedPreferences file of its
 * own. The value is encrypted on write and decrypted on read through EncryptHelper, and clear
 * removes every key in that file.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.helper.EncryptHelper;

public class CustomMemberPrefs {

    private static final String PREFS_NAME_CUSTOM_MEMBER = "custom_member_prefs";
    private static final String NAME_DEFAULT_CARD_NUMBER = "default_card_number";

    public static void clear(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME_CUSTOM_MEMBER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        // apply updates the in-memory preferences right away and writes to disk in the background,
        // so a read straight after clear already sees an empty file.
        editor.apply();
    }

    public static String getDefaultCardNumber(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME_CUSTOM_MEMBER, Context.MODE_PRIVATE);
        String encryptedStringValue = prefs.getString(NAME_DEFAULT_CARD_NUMBER, "");
        String stringValue = "";

        // When nothing is stored the default "" skips decryption, so the method returns "" instead
        // of passing an empty string to the decryptor.
        if (!TextUtils.isEmpty(encryptedStringValue)) {
            stringValue = EncryptHelper.decryptParamsAES(context, encryptedStringValue);
        }

        return stringValue;
    }

    public static void setDefaultCardNumber(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME_CUSTOM_MEMBER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The value is encrypted before it is stored, so the file never holds the card number as
        // plain text.
        value = EncryptHelper.encryptParamsAES(context, value);
        editor.putString(NAME_DEFAULT_CARD_NUMBER, value);
        editor.apply();
    }

}
