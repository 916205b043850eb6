/*
 * Holds one voucher record as a plain bean of setters and getters. Most getters swap a null field
 * for an empty string, an empty list or a new FeatureImage, so callers can read them without null
 * checks. getVoucher_box is the exception: it returns the field exactly as it was stored.
 */
package com.ixvovo.mmrmnetwork.model.voucher;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class VoucherInformationBean {

    /**
     * When this is null, getBrand_ids hands back a new empty list on every call, so items added to
     * that list are never stored in the bean.
     */
    private List<Integer> brand_ids;

    private String content;

    private String description;

    private String duration;

    private FeatureImage feature_image;

    private List<KeyValueBean> meta;

    private String title;

    private String total;

    private String voucher_box;

    /**
     * An int that was never set reads as 0.
     */
    private int voucher_id;

    /**
     * A boolean that was never set reads as false.
     */
    private boolean can_transfer;

    public List<Integer> getBrand_ids() {
        return brand_ids == null ? new ArrayList<Integer>() : brand_ids;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public FeatureImage getFeature_image() {
        // A new FeatureImage is created on each call while the field is null, so repeated calls
        // return different objects.
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<KeyValueBean>() : meta;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTotal() {
        return total == null ? "" : total;
    }

    public String getVoucher_box() {
        // Unlike the other String getters, this can return null when the field was never set.
        return voucher_box;
    }

    public int getVoucher_id() {
        return voucher_id;
    }

    public boolean isCan_transfer() {
        return can_transfer;
    }

    public void setBrand_ids(List<Integer> brand_ids) {
        this.brand_ids = brand_ids;
    }

    public void setCan_transfer(boolean can_transfer) {
        this.can_transfer = can_transfer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setVoucher_box(String voucher_box) {
        this.voucher_box = voucher_box;
    }

    public void setVoucher_id(int voucher_id) {
        this.voucher_id = voucher_id;
    }
}
