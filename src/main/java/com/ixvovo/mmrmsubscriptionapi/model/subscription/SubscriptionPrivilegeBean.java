/*
 * Holds one subscription privilege: its brand, its list-page and detail-page texts, redemption
 * limits, available daily time periods, the label lists shown above and below the image, and its
 * type. Scalar text fields, including the daily and monthly usage limits and the minimum spend,
 * are strings whose getters return an empty string when null. List fields return a new ArrayList
 * and the image field a new FeatureImage when null, so callers can iterate or read without null
 * checks.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionPrivilegeBean {

    private int brand_id;
    private String brand_title; //	ex. 騙你的品牌
    private String content; //	清單頁文字
    /**
     * Each entry is a SubscriptionTimePeriod; the getter returns an empty list both when this
     * field is null and when the list is empty.
     */
    private List<SubscriptionTimePeriod> daily_redeem_available_time_period; //	可使用時段
    /**
     * The limits and the minimum amount are strings, not numbers. An unset limit reads as an empty
     * string, which Integer.parseInt rejects with NumberFormatException, so check for empty before
     * parsing.
     */
    private String daily_redeem_restricted; //	每日最多使用次數
    private String description; //	內容頁文字
    private List<KeyValueBean> external_meta; //	下圖標籤
    private FeatureImage feature_image;
    private int id;
    private List<KeyValueBean> meta; //	上圖標籤
    private String monthly_redeem_restricted; //	每月最多使用次數
    private String restricted_min_amount; //	限制最低消費金額
    private String title; //	權益標題
    /**
     * Raw type string; SubscriptionPrivilegeTypeEnum lists string constants for privilege types.
     */
    private String type; //	權益類型

    public int getBrand_id() {
        return brand_id;
    }

    public String getBrand_title() {
        return brand_title == null ? "" : brand_title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * The fallback list is new on each call and not stored, so adding to it does not change the
     * bean. A non-null list is returned itself, so edits to it do change the bean; the meta and
     * external_meta getters work the same way.
     */
    public List<SubscriptionTimePeriod> getDaily_redeem_available_time_period() {
        return daily_redeem_available_time_period == null ? new ArrayList<>() : daily_redeem_available_time_period;
    }

    public String getDaily_redeem_restricted() {
        return daily_redeem_restricted == null ? "" : daily_redeem_restricted;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public List<KeyValueBean> getExternal_meta() {
        return external_meta == null ? new ArrayList<>() : external_meta;
    }

    public FeatureImage getFeature_image() {
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    public int getId() {
        return id;
    }

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    public String getMonthly_redeem_restricted() {
        return monthly_redeem_restricted == null ? "" : monthly_redeem_restricted;
    }

    public String getRestricted_min_amount() {
        return restricted_min_amount == null ? "" : restricted_min_amount;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrand_title(String brand_title) {
        this.brand_title = brand_title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDaily_redeem_available_time_period(List<SubscriptionTimePeriod> daily_redeem_available_time_period) {
        this.daily_redeem_available_time_period = daily_redeem_available_time_period;
    }

    public void setDaily_redeem_restricted(String daily_redeem_restricted) {
        this.daily_redeem_restricted = daily_redeem_restricted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExternal_meta(List<KeyValueBean> external_meta) {
        this.external_meta = external_meta;
    }

    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setMonthly_redeem_restricted(String monthly_redeem_restricted) {
        this.monthly_redeem_restricted = monthly_redeem_restricted;
    }

    public void setRestricted_min_amount(String restricted_min_amount) {
        this.restricted_min_amount = restricted_min_amount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
