/*
 * Describes one referred member: a mobile number and the referral time as text. Both string
 * getters turn null into an empty string, and the time can also be read as a Calendar parsed with
 * the app's date format.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;

import java.util.Calendar;

import app.format.FormatUtils;
import timber.log.Timber;

public class ReferredMemberBean {

    private String mobile;

    private String referr_datetime;

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public Calendar getReferrDatetimeCalendar() {
        // Starts at the current time, which is what callers get back if parsing fails.
        Calendar calendar = Calendar.getInstance();
        try {
            // Parses through getReferr_datetime, so a null field arrives as an empty string rather
            // than null.
            calendar.setTime(FormatUtils.createDateFormat(BaseMyApplication.getContext()).parse(getReferr_datetime()));
        } catch (Exception e) {
            // Any exception from building the format or parsing is only logged; the method still
            // returns the calendar set to now.
            Timber.e(e);
        }

        return calendar;
    }

    public String getReferr_datetime() {
        return referr_datetime == null ? "" : referr_datetime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setReferr_datetime(String referr_datetime) {
        this.referr_datetime = referr_datetime;
    }
}
