/*
 * Builds a Calendar from six date and time fields, read either as offsets from now or as fixed
 * values, depending on value_type.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.Calendar;

public class DateOption {
    public static final int VALUE_TYPE_OFFSET = 0;
    public static final int VALUE_TYPE_FIX = 1;

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    private int value_type;

    public Calendar getCalendar() {
        // Starts from the current time; a value_type other than 0 or 1 returns it unchanged, and
        // milliseconds keep their current value in every mode.
        Calendar calendar = Calendar.getInstance();
        if (value_type == VALUE_TYPE_OFFSET) {
            // Offsets are added largest unit first, and negative values move backward: year 1 with
            // day -1 gives one year ahead, then one day back.
            calendar.add(Calendar.YEAR, year);
            calendar.add(Calendar.MONTH, month);
            calendar.add(Calendar.DATE, day);
            calendar.add(Calendar.HOUR_OF_DAY, hour);
            calendar.add(Calendar.MINUTE, minute);
            calendar.add(Calendar.SECOND, second);
        }

        if (getValue_type() == VALUE_TYPE_FIX){
            calendar.set(Calendar.YEAR, year);
            // month is 1-based here, Calendar.MONTH is 0-based
            if (month > 0){
                // Month 0 skips this step and keeps the current month; month 3 sets index 2.
                calendar.set(Calendar.MONTH, month - 1);
            }
            // The default lenient Calendar rolls a day of 0 back to the last day of the previous
            // month.
            calendar.set(Calendar.DATE, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, second);
        }

        return calendar;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public int getValue_type() {
        return value_type;
    }
}
