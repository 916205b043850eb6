/*
 * Formats a countdown given in whole seconds as a localized string. It picks one of four AppConfig
 * string resources by size and fills it with the split-out units.
 */
package com.ixvovo.mmrmcouponactivity.helper;

import appconfig.AppConfig;

import android.content.Context;

public class CouponActivityCountdownTimeParser {

    private static final int DAY_SECONDS = 86400;
    private static final int HOUR_SECONDS = 3600;
    private static final int MIN_SECONDS = 60;

    /**
     * Each larger unit is shown with only the next two smaller units. For example, 90061 seconds
     * gives 1 day, 1 hour and 1 minute, and the remaining second is dropped.
     */
    public static String getTime(Context context, int second) {
        if (second >= DAY_SECONDS) {
            int day = second / DAY_SECONDS;
            int hour = (second - (day * DAY_SECONDS)) / HOUR_SECONDS;
            int min = (second - (day * DAY_SECONDS) - (hour * HOUR_SECONDS)) / MIN_SECONDS;

            return context.getString(AppConfig.getInstance().getStringResId("couponactivitylist_dayhourmin"), day,
                    hour, min);
        } else if (second < DAY_SECONDS && second >= HOUR_SECONDS) {
            // Under a day, seconds are kept: 3725 gives 1 hour, then 125 left over becomes 2
            // minutes and 5 seconds.
            int hour = second / HOUR_SECONDS;
            int min = ((second - (hour * HOUR_SECONDS)) / MIN_SECONDS);
            int sec = (second - (hour * HOUR_SECONDS) - (min * MIN_SECONDS));
            return context.getString(AppConfig.getInstance().getStringResId("couponactivitylist_hourminsec"), hour,
                    min, sec);
        } else if (second < HOUR_SECONDS && second >= MIN_SECONDS) {
            int min = second / MIN_SECONDS;
            int sec = second - (min * MIN_SECONDS);
            return context.getString(AppConfig.getInstance().getStringResId("couponactivitylist_minsec"), min, sec);
        } else if (second < MIN_SECONDS) {
            return context.getString(AppConfig.getInstance().getStringResId("couponactivitylist_sec"), second);
        } else {
            return "";
        }
    }
}
