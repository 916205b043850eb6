/*
 * Formats a count of seconds as a localized countdown string. It picks the coarsest set of units
 * that fits and fills a format string resource looked up by name through AppConfig.
 */
package com.ixvovo.mmrmpointactivity.helper;

import appconfig.AppConfig;

import android.content.Context;

public class PointActivityCountdownTimeParser {

    private static final int MIN_SECONDS = 60;

    private static final int HOUR_SECONDS = 60 * MIN_SECONDS;

    private static final int DAY_SECONDS = 24 * HOUR_SECONDS;

    public static String getTime(Context context, int timestamp) {

        if (timestamp >= DAY_SECONDS) {
            // From a day upward, seconds are dropped: 90061 gives d=1, h=1, m=1, and the leftover
            // second is discarded.
            int d = timestamp / DAY_SECONDS;
            int h = (timestamp - DAY_SECONDS * d) / HOUR_SECONDS;
            int m = (timestamp - DAY_SECONDS * d - HOUR_SECONDS * h) / MIN_SECONDS;
            return context.getString(AppConfig.getInstance().getStringResId("pointactivitylist_dayhourmin"), d, h, m);
        } else if (timestamp < DAY_SECONDS && timestamp >= HOUR_SECONDS) {
            // Below a day the string shows hours, minutes and seconds: 3725 gives h=1, m=2, s=5.
            int h = timestamp / HOUR_SECONDS;
            int m = (timestamp - HOUR_SECONDS * h) / MIN_SECONDS;
            int s = timestamp - HOUR_SECONDS * h - MIN_SECONDS * m;
            return context.getString(AppConfig.getInstance().getStringResId("pointactivitylist_hourminsec"), h, m, s);
        } else if (timestamp < HOUR_SECONDS && timestamp >= MIN_SECONDS) {
            int m = timestamp / MIN_SECONDS;
            int s = timestamp - MIN_SECONDS * m;
            return context.getString(AppConfig.getInstance().getStringResId("pointactivitylist_minsec"), m, s);
        } else if (timestamp < MIN_SECONDS) {
            // Any value under 60, negative input included, is passed through unchanged as the
            // seconds value.
            return context.getString(AppConfig.getInstance().getStringResId("pointactivitylist_sec"), timestamp);
        }
        return "";
    }
}
