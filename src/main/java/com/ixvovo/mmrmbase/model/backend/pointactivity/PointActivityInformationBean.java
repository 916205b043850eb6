/*
 * Holds one point activity's details, with a null-safe getter for each field. Missing strings read
 * as "", missing lists as a new empty ArrayList and a missing feature image as a new FeatureImage,
 * while int fields default to 0. Setters store whatever they are given, null included, and the
 * getters apply these defaults on every read. The activity's point offers are kept as a list of
 * ObtainPointBean.
 */
package com.ixvovo.mmrmbase.model.backend.pointactivity;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class PointActivityInformationBean {

    private int brand_id;
    private String content;
    /**
     * Start and end times stay as raw strings; nothing here parses or compares them, so an absent
     * value reads as "".
     */
    private String end_datetime;
    private FeatureImage feature_image;
    private List<KeyValueBean> meta;
    /**
     * Each entry pairs a point_id with a text amount.
     */
    private List<ObtainPointBean> obtain_points;
    private int point_activity_id;
    private String redeemTypeName;
    private String redeem_type;
    private int remaining_amount;
    private String start_datetime;
    /**
     * Plain string with no check; PointActivityStatusEnum in this package lists "opening",
     * "unopened" and "closed".
     */
    private String status;
    private String title;
    private int total_amount;

    public int getBrand_id() {
        return brand_id;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getEnd_datetime() {
        return end_datetime == null ? "" : end_datetime;
    }

    public FeatureImage getFeature_image() {
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    public List<KeyValueBean> getMeta() {
        // When the field is null, each call returns a fresh list, so items added to it are not
        // kept. When the field is set, the stored list itself is returned and changes to it stay.
        return meta == null ? new ArrayList<>() : meta;
    }

    public List<ObtainPointBean> getObtain_points() {
        return obtain_points == null ? new ArrayList<>() : obtain_points;
    }

    public int getPoint_activity_id() {
        return point_activity_id;
    }

    public String getRedeemTypeName() {
        return redeemTypeName == null ? "" : redeemTypeName;
    }

    public String getRedeem_type() {
        return redeem_type == null ? "" : redeem_type;
    }

    public int getRemaining_amount() {
        return remaining_amount;
    }

    public String getStart_datetime() {
        return start_datetime == null ? "" : start_datetime;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getTotal_amount() {
        return total_amount;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setObtain_points(List<ObtainPointBean> obtain_points) {
        this.obtain_points = obtain_points;
    }

    public void setPoint_activity_id(int point_activity_id) {
        this.point_activity_id = point_activity_id;
    }

    public void setRedeemTypeName(String redeemTypeName) {
        this.redeemTypeName = redeemTypeName;
    }

    public void setRedeem_type(String redeem_type) {
        this.redeem_type = redeem_type;
    }

    public void setRemaining_amount(int remaining_amount) {
        this.remaining_amount = remaining_amount;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_amount(int total_amount) {
        this.total_amount = total_amount;
    }
}
