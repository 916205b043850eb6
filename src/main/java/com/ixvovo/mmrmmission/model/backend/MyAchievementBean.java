/*
 * Holds one earned achievement: its title, list and detail images, and completion datetime text.
 * getCompleteDatetimeCalendar parses that text with the date format FormatUtils builds from the
 * application context.
 */
package com.ixvovo.mmrmmission.model.backend;

import androidx.annotation.NonNull;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.model.FeatureImage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.format.FormatUtils;
import timber.log.Timber;

public class MyAchievementBean {
    private String title;

    private FeatureImage list_image;

    private FeatureImage detail_image;

    private String complete_datetime;

    @NonNull
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    public FeatureImage getList_image() {
        return list_image == null ? new FeatureImage() : list_image;
    }

    public void setList_image(FeatureImage feature_image) {
        this.list_image = feature_image;
    }

    @NonNull
    public FeatureImage getDetail_image() {
        return detail_image == null ? new FeatureImage() : detail_image;
    }

    public void setDetail_image(FeatureImage feature_image) {
        this.detail_image = feature_image;
    }

    @NonNull
    public String getComplete_datetime() {
        return complete_datetime == null ? "" : complete_datetime;
    }

    public void setComplete_datetime(String complete_datetime) {
        this.complete_datetime = complete_datetime;
    }

    public Calendar getCompleteDatetimeCalendar() {
        // Defaults to the current time, so when parsing fails the caller gets now rather than an
        // exception.
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat simpleDateFormat = FormatUtils.createDateFormat(BaseMyApplication.getContext());
            // There is no empty check here: a missing complete_datetime becomes "", which
            // SimpleDateFormat.parse rejects with a ParseException that is caught below.
            Date today = simpleDateFormat.parse(getComplete_datetime());
            calendar.setTime(today);
        } catch (Exception e) {
            Timber.d(e);
        }
        return calendar;
    }
}
