/*
 * Holds one mission's public information from the backend. Null-safe getters return "" or new
 * empty objects and lists in place of missing fields. The two Calendar methods parse the start and
 * end datetime strings with a date format that FormatUtils builds from a Context.
 * getMissionTaskAmount totals the task counts from the milestone summaries.
 */
package com.ixvovo.mmrmmission.model.backend;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.format.FormatUtils;

public class MissionInformationBean {
    private int mission_id;

    private String title;

    private String content;

    /**
     * Raw datetime text; read it as a Calendar through getStartDatetimeCalendar, which needs a
     * Context to build the parser.
     */
    private String start_datetime;

    private String end_datetime;

    private FeatureImage feature_image;

    private List<FeatureImage> images;

    private List<MilestoneSummaryInfoBean> milestone_summary_info;

    private List<KeyValueBean> meta;

    private String description;

    private String status;

    public int getMission_id() {
        return mission_id;
    }

    public void setMission_id(int mission_id) {
        this.mission_id = mission_id;
    }

    @NonNull
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @NonNull
    public String getStart_datetime() {
        return start_datetime == null ? "" : start_datetime;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    @NonNull
    public String getEnd_datetime() {
        return end_datetime == null ? "" : end_datetime;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    @NonNull
    public FeatureImage getFeature_image() {
        // A new FeatureImage is created on each call when the field is null, and changes to it are
        // lost; use setFeature_image to keep a value.
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    @NonNull
    public List<FeatureImage> getImages() {
        // images has no setter, and when it is null each call returns a new empty list that is not
        // kept in the bean.
        return images == null ? new ArrayList<>() : images;
    }

    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    @NonNull
    public List<MilestoneSummaryInfoBean> getMilestone_summary_info() {
        return milestone_summary_info == null ? new ArrayList<>() : milestone_summary_info;
    }

    public void setMilestone_summary_info(List<MilestoneSummaryInfoBean> milestone_summary_info) {
        this.milestone_summary_info = milestone_summary_info;
    }

    @NonNull
    public String getDescription() {
        return description == null ? "" : description;
    }

    @NonNull
    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @NonNull
    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Calendar getStartDatetimeCalendar(Context context) {
        // Starts at the current time, so an empty or unparseable start_datetime leaves the current
        // moment in the returned Calendar instead of throwing.
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(getStart_datetime())) {
            try {
                // A new formatter is built from the Context on every call, so no SimpleDateFormat
                // instance is shared between calls.
                SimpleDateFormat simpleDateFormat = FormatUtils.createDateFormat(context);
                Date today = simpleDateFormat.parse(getStart_datetime());
                calendar.setTime(today);
            } catch (ParseException e) {
                // The ParseException is only printed, so the caller cannot tell a parsed date from
                // the current-time fallback.
                e.printStackTrace();
            }
        }
        return calendar;
    }

    public Calendar getEndDatetimeCalendar(Context context) {
        // Same fallback as the start date: an empty or unparseable end_datetime returns the
        // current time.
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(getEnd_datetime())) {
            try {
                SimpleDateFormat simpleDateFormat = FormatUtils.createDateFormat(context);
                Date today = simpleDateFormat.parse(getEnd_datetime());
                calendar.setTime(today);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }

    /**
     * 任務中所有的任務數
     *
     * @return 數量
     */
    public int getMissionTaskAmount() {
        // Sums task_amount over every milestone summary. Summaries of 2 and 3 tasks give 5, and a
        // missing or empty list gives 0.
        int taskAmount = 0;
        List<MilestoneSummaryInfoBean> milestoneSummaryInfoBeanList = getMilestone_summary_info();
        for (MilestoneSummaryInfoBean milestoneSummaryInfoBean : milestoneSummaryInfoBeanList) {
            taskAmount += milestoneSummaryInfoBean.getTask_amount();
        }
        return taskAmount;
    }
}
