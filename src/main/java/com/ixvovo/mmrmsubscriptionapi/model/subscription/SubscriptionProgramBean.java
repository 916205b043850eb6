/*
 * Holds one subscription program's data (texts, dates, image, price tiers, privileges, meta). Its
 * getters swap a null string for "", a null list for a new empty list and a null image for a new
 * FeatureImage, so callers need no null checks; getPrivilege_id is the exception and returns the
 * field as it is. getStatus works out the program's status by comparing a caller-supplied current
 * time with the stored start and end strings, all parsed with the caller's format, and stores the
 * result in status. getMinTier and getTierBean search the tier list and fall back to a fresh
 * SubscriptionProgramTierBean when nothing matches.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Stream;

public class SubscriptionProgramBean {

    /**
     * The three values getStatus can return and store in status.
     */
    public static final String PROGRAM_STATUS_IN_PROGRESS = "in_progress";
    public static final String PROGRAM_STATUS_UN_OPENED = "un_opened";
    public static final String PROGRAM_STATUS_CLOSED = "closed";

    private String title;
    private int id;
    private FeatureImage feature_image;
    private String start_datetime;
    private String end_datetime;
    private boolean is_time_limited;
    private String status;
    private String description;
    private String content;
    private int brand_id;
    private List<Integer> privilege_id;
    private List<KeyValueBean> meta;
    private List<SubscriptionProgramTierBean> tier;
    private List<SubscriptionPrivilegeBean> privilege;

    public int getBrand_id() {
        return brand_id;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getEnd_datetime() {
        return end_datetime == null ? "" : end_datetime;
    }

    public FeatureImage getFeature_image() {
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    public int getId() {
        return id;
    }

    /**
     * When meta is null a new list is returned on each call, so adding to it does not store
     * anything in this bean; the same holds for getPrivilege and getTier.
     */
    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    /**
     * Picks the tier with the smallest getIntPrice. With prices "300", "150" and "" the empty one
     * counts as 0, so that tier wins. An empty or null tier list yields a fresh bean with id 0 and
     * an empty price.
     */
    public SubscriptionProgramTierBean getMinTier() {
        return Stream.of(getTier())
                .min(ComparatorCompat.comparingInt(SubscriptionProgramTierBean::getIntPrice))
                .orElse(new SubscriptionProgramTierBean());
    }

    public List<SubscriptionPrivilegeBean> getPrivilege() {
        return privilege == null ? new ArrayList<>() : privilege;
    }

    public List<Integer> getPrivilege_id() {
        return privilege_id;
    }

    public String getStart_datetime() {
        return start_datetime == null ? "" : start_datetime;
    }

    /**
     * All three strings must match simpleDateFormat. If the current time is before start the
     * result is un_opened, and if it is after end the result is closed. Otherwise the result is
     * in_progress, and that includes a time exactly equal to start or end, because before and
     * after are strict.
     */
    public String getStatus(String program_current_datetime, SimpleDateFormat simpleDateFormat) {
        Calendar calendar_current = Calendar.getInstance();
        Calendar calendar_start = Calendar.getInstance();
        Calendar calendar_end = Calendar.getInstance();
        // On a ParseException the stack trace is printed, and each calendar not yet set keeps the
        // moment it got from Calendar.getInstance.
        try {
            calendar_current.setTime(simpleDateFormat.parse(program_current_datetime));
            calendar_start.setTime(simpleDateFormat.parse(getStart_datetime()));
            calendar_end.setTime(simpleDateFormat.parse(getEnd_datetime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The status field is overwritten on every call, so it holds the result for the last time
        // passed in.
        status = PROGRAM_STATUS_IN_PROGRESS;
        if (calendar_current.before(calendar_start) || calendar_current.after(calendar_end)) {
            if (calendar_current.before(calendar_start)) {
                status = PROGRAM_STATUS_UN_OPENED;
            } else {
                status = PROGRAM_STATUS_CLOSED;
            }
        }

        return status;
    }

    public List<SubscriptionProgramTierBean> getTier() {
        return tier == null ? new ArrayList<>() : tier;
    }

    /**
     * Returns the first tier whose id equals tier_id. With no match, or no tiers, it returns a
     * fresh bean whose id is 0 and whose price is empty.
     */
    public SubscriptionProgramTierBean getTierBean(int tier_id) {
        return Stream.of(getTier())
                .filter(bean -> tier_id == bean.getId())
                .findFirst()
                .orElse(new SubscriptionProgramTierBean());
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public boolean isIs_time_limited() {
        return is_time_limited;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_time_limited(boolean is_time_limited) {
        this.is_time_limited = is_time_limited;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setPrivilege(List<SubscriptionPrivilegeBean> privilege) {
        this.privilege = privilege;
    }

    public void setPrivilege_id(List<Integer> privilege_id) {
        this.privilege_id = privilege_id;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public void setTier(List<SubscriptionProgramTierBean> tier) {
        this.tier = tier;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
