/*
 * Two static queries about device time: the default time zone ID, and whether the system's
 * automatic time setting is on.
 */
package com.ixvovo.mmrmshop.helper;

import android.content.Context;
import android.provider.Settings;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeZoneHelper {

    /**
     * 取得當下時區ID。
     *
     * @return String 時區ID
     */
    public static String getCurrentTimeZone() {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        return tz.getID();
    }

    /**
     * 判斷時間設定是自動還是手動
     *
     * @return true （自動） false（手動）
     */
    public static boolean isTimeZoneAuto(Context context) {
        // Reads Settings.System.AUTO_TIME with a default of 1, so an absent setting counts as
        // automatic.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME, 1) == 1;// 是否為自動更新
    }
}
