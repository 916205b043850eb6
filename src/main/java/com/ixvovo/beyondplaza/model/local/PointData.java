/*
 * Holds a member's current point total and the points expiring this year and next, all as strings,
 * and computes the two expiry dates shown beside them. The dates are built once in the constructor
 * from the device clock and a format string resource. The point values are filled in later through
 * setters.
 */
package com.ixvovo.beyondplaza.model.local;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import tw.com.beyondplaza.vip.R;

public class PointData {

    private String currentPoint;
    private String thisYearExpiringPoint;
    private String nextYearExpiringPoint;
    private String lastDayOfThisYear;
    private String lastDayOfNextYear;

    public PointData(Context context) {
        // Points expire on December 31st of this year and of next year
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 11 with day 31 is the last day of the current
        // year. The time of day is left unchanged.
        calendar.set(Calendar.MONTH, 11);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        SimpleDateFormat localFormat = new SimpleDateFormat(context.getString(R.string.mypointdetail_durationdatetimeformat), Locale.getDefault());
        setLastDayOfThisYear(localFormat.format(calendar.getTime()));
        // Adds one year to the same calendar. If now falls in year Y, the two strings are 31
        // December Y and 31 December Y+1, both in the resource format and the default locale.
        calendar.add(Calendar.YEAR, 1);
        setLastDayOfNextYear(localFormat.format(calendar.getTime()));
    }

    public String getCurrentPoint() {
        return currentPoint == null ? "" : currentPoint;
    }

    public String getLastDayOfNextYear() {
        // These two getters return the stored text as is, and the constructor always fills it.
        return lastDayOfNextYear;
    }

    public String getLastDayOfThisYear() {
        return lastDayOfThisYear;
    }

    public String getNextYearExpiringPoint() {
        return nextYearExpiringPoint == null ? "" : nextYearExpiringPoint;
    }

    public String getThisYearExpiringPoint() {
        return thisYearExpiringPoint == null ? "" : thisYearExpiringPoint;
    }

    public void setCurrentPoint(String currentPoint) {
        this.currentPoint = currentPoint;
    }

    public void setLastDayOfNextYear(String lastDayOfNextYear) {
        this.lastDayOfNextYear = lastDayOfNextYear;
    }

    public void setLastDayOfThisYear(String lastDayOfThisYear) {
        this.lastDayOfThisYear = lastDayOfThisYear;
    }

    public void setNextYearExpiringPoint(String nextYearExpiringPoint) {
        this.nextYearExpiringPoint = nextYearExpiringPoint;
    }

    public void setThisYearExpiringPoint(String thisYearExpiringPoint) {
        this.thisYearExpiringPoint = thisYearExpiringPoint;
    }
}
