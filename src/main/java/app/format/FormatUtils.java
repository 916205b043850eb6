/*
 * Text helpers: a date formatter built from a pattern resource chosen by ResourceHelper2, a
 * lenient integer parser, and a decoder that turns backslash escape sequences in a string back
 * into the characters they stand for.
 */
package app.format;

import android.content.Context;
import android.text.TextUtils;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import app.strings.ResourceHelper2;

public class FormatUtils {

    /**
     * The pattern string comes from whatever resource id ResourceHelper2 reports at call time, and
     * the formatter uses the device's default locale.
     */
    public static SimpleDateFormat createDateFormat(Context context) {
        int dateTimeResId = ResourceHelper2.getInstance().getDateTimeResId();
        return new SimpleDateFormat(context.getString(dateTimeResId));
    }

    /**
     * Parses using the default locale, so grouping like "1,234" gives 1234; empty or null, or text
     * that does not begin with a number, returns 0.
     */
    public static int parseNumber(String numberString) {
        int num = 0;
        if (!TextUtils.isEmpty(numberString)) {
            // Parsing stops at the first character it cannot read, so "12abc" gives 12; text that
            // starts with no number makes parse return null and keeps 0.
            Number parsed = NumberFormat.getInstance().parse(numberString, new ParsePosition(0));
            num = parsed == null ? 0 : parsed.intValue();
        }

        return num;
    }

    /**
     * Reads one character at a time, replacing each backslash and the character after it with the
     * decoded value; for example a, backslash-u-0041, backslash-n becomes "aA" plus a newline. A
     * backslash at the very end of the string is kept as a literal backslash, and s must not be
     * null.
     */
    public static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int len = s.length();
        while (i < len) {
            char c = s.charAt(i++);
            if (c == '\\') {
                if (i < len) {
                    c = s.charAt(i++);
                    if (c == 'u') {
                        StringBuilder str = new StringBuilder();

                        int endHex = i + 4;
                        if (endHex > s.length()) {
                            throw new RuntimeException("Not enough unicode digits! ");
                        }

                        for (char x : s.substring(i, endHex).toCharArray()) {
                            // Letters outside a to f pass this check but make parseInt below throw
                            // NumberFormatException.
                            if (!Character.isLetterOrDigit(x)) {
                                throw new RuntimeException("Bad character in unicode escape.");
                            }
                            str.append(Character.toLowerCase(x));
                        }
                        i = endHex;
                        // The four digits are read as hexadecimal, so "0041" gives 65, the char
                        // 'A'.
                        c = (char) Integer.parseInt(str.toString(), 16);
                    } else if (c == '\\' || c == '/' || c == '"' || c == '\'') {
                        // all ok
                    } else if (c == 'n') {
                        c = '\n';
                    } else if (c == 'r') {
                        c = '\r';
                    } else if (c == 't') {
                        c = '\t';
                    } else if (c == 'b') {
                        c = '\b';
                    } else if (c == 'f') {
                        c = '\f';
                    } else {
                        throw new RuntimeException("Illegal escape sequence: \\" + c);
                    }
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
