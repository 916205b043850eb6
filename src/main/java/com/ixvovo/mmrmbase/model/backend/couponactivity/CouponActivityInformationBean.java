/*
 * Holds one coupon activity record as parsed data, with field names that follow the snake_case
 * keys in the sample below, such as coupon_activity_id and feature_image. Each getter for an
 * object, string or list returns an empty FeatureImage, an empty string or a new empty ArrayList
 * when the field is null, so none of those getters returns null. These defaults are built on each
 * call and never stored, so changes made to a returned default are lost, while changes to a list
 * that was set go straight into the bean. Setters store their argument as given, including null.
 */
package com.ixvovo.mmrmbase.model.backend.couponactivity;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class CouponActivityInformationBean {

    /**
     * coupon_activity_id : 1
     * feature_image : {"crop_image":"","origin_image":""}
     * title : 優惠券活動標題
     * content : ok
     * status : opening
     * total_amount : 10
     * remaining_amount : 5
     * coupon_ids : [1]
     * voucher_ids : [1]
     * point_condition : [{"point_id":1,"amount":"1"}]
     * meta : [{"key":"購買贈點加倍","value":"有"}]
     */

    private int coupon_activity_id;
    /**
     * getFeature_image replaces this with a fresh FeatureImage when it is null; the sample shows
     * crop_image and origin_image, both empty there.
     */
    private FeatureImage feature_image;
    private String title;
    private String content;
    private String redeem_type;
    private String redeemTypeName;
    /**
     * Status text. The sample value opening equals CouponActivityStatusEnum.COUPON_STATUS_OPENING,
     * and the other values defined there are unopened and closed.
     */
    private String status;
    /**
     * The counts are plain ints, so they read 0 until they are set; the sample has 10 in total and
     * 5 remaining.
     */
    private int total_amount;
    private int remaining_amount;
    /**
     * Start and end are kept as plain strings with no parsing here, and their getters turn null
     * into an empty string.
     */
    private String start_datetime;
    private String end_datetime;
    /**
     * Id lists; in the sample each holds the single id 1.
     */
    private List<Integer> coupon_ids;
    private List<Integer> voucher_ids;
    /**
     * Both condition lists use PointConditionBean, which pairs a point_id with a string amount,
     * such as point_id 1 and amount "1" in the sample. external_point_condition does not appear in
     * the sample.
     */
    private List<PointConditionBean> point_condition;
    private List<PointConditionBean> external_point_condition;
    /**
     * Primitive like the counts, so it reads 0 until it is set.
     */
    private int brand_id;
    private List<KeyValueBean> meta;

    public int getCoupon_activity_id() {
        return coupon_activity_id;
    }

    public FeatureImage getFeature_image() {
        return feature_image != null ? feature_image : new FeatureImage();
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public String getContent() {
        return content != null ? content : "";
    }

    public String getRedeem_type() {
        return redeem_type != null ? redeem_type : "";
    }

    public String getRedeemTypeName() {
        return redeemTypeName != null ? redeemTypeName : "";
    }

    public String getStatus() {
        return status != null ? status : "";
    }

    public int getTotal_amount() {
        return total_amount;
    }

    public int getRemaining_amount() {
        return remaining_amount;
    }

    public String getStart_datetime() {
        return start_datetime != null ? start_datetime : "";
    }

    public String getEnd_datetime() {
        return end_datetime != null ? end_datetime : "";
    }

    public List<Integer> getCoupon_ids() {
        // Returns the stored list itself when present. Otherwise it returns a new empty list on
        // each call, so two calls on a null field give different objects.
        return coupon_ids != null ? coupon_ids : new ArrayList<>();
    }

    public List<Integer> getVoucher_ids() {
        return voucher_ids != null ? voucher_ids : new ArrayList<>();
    }

    public List<PointConditionBean> getPoint_condition() {
        return point_condition != null ? point_condition : new ArrayList<>();
    }

    public List<PointConditionBean> getExternal_point_condition() {
        return external_point_condition != null ? external_point_condition : new ArrayList<>();
    }

    public int getBrand_id() {
        return brand_id;
    }

    public List<KeyValueBean> getMeta() {
        return meta != null ? meta : new ArrayList<>();
    }

    public void setCoupon_activity_id(int coupon_activity_id) {
        this.coupon_activity_id = coupon_activity_id;
    }

    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRedeem_type(String redeem_type) {
        this.redeem_type = redeem_type;
    }

    public void setRedeemTypeName(String redeemTypeName) {
        this.redeemTypeName = redeemTypeName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal_amount(int total_amount) {
        this.total_amount = total_amount;
    }

    public void setRemaining_amount(int remaining_amount) {
        this.remaining_amount = remaining_amount;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public void setCoupon_ids(List<Integer> coupon_ids) {
        this.coupon_ids = coupon_ids;
    }

    public void setVoucher_ids(List<Integer> voucher_ids) {
        this.voucher_ids = voucher_ids;
    }

    public void setPoint_condition(List<PointConditionBean> point_condition) {
        this.point_condition = point_condition;
    }

    public void setExternal_point_condition(List<PointConditionBean> external_point_condition) {
        this.external_point_condition = external_point_condition;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

}
