/*
 * Stores a car number and a first-time flag in a private "parking_prefs" file. isFirstTime reads
 * true until markFirstTimeDone stores false, and no method here sets the flag back to true.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ParkingPrefs {

    private static final String PREFS_NAME_PARKING = "parking_prefs";

    private static final String NAME_CAR_NUMBER = "car_number";
    private static final String NAME_FIRST_TIME = "parking_first_time";

    public static String getCarNumber(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME_PARKING, Context.MODE_PRIVATE);
        // Returns "" when no car number has been saved, so callers can test for emptiness instead
        // of null.
        return prefs.getString(NAME_CAR_NUMBER , "");
    }

    public static boolean isFirstTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME_PARKING, Context.MODE_PRIVATE);
        // The default of true means a fresh install, or a cleared file, counts as the first time.
        return prefs.getBoolean(NAME_FIRST_TIME, true);
    }

    /**
     * The value is stored as given, with no encryption or trimming.
     */
    public static void setCarNumber(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME_PARKING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(NAME_CAR_NUMBER, value);
        editor.apply();
    }

    public static void markFirstTimeDone(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME_PARKING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(NAME_FIRST_TIME, false);
        editor.apply();
    }

}
