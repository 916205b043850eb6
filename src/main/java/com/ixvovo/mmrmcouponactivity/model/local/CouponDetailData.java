/*
 * Holds the details of one coupon for display, including its brand, images, status, transfer flag,
 * key-value metadata and a CouponInformationBean. Getters never return null: Strings fall back to
 * an empty string, and the list and bean fall back to fresh empty objects, so views can read any
 * field before it is set.
 */
package com.ixvovo.mmrmcouponactivity.model.local;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;

import java.util.ArrayList;
import java.util.List;

public class CouponDetailData {
    private int couponId;
    private String duration;
    private String brandImageUrl;
    private String brandName;
    private String couponImageUrl;
    private String couponContent;
    private String couponStatus;
    private String couponTotal;
    private String usableStoreAmount;
    private String title;
    /**
     * Booleans default to false when their setters never run.
     */
    private boolean canTransfer;
    /**
     * Extra key-value pairs; null until setMeta runs, which getMeta hides from callers.
     */
    private List<KeyValueBean> meta;
    /**
     * The full CouponInformationBean, held next to the flattened fields; null until
     * setOriginalData runs.
     */
    private CouponInformationBean originalData;
    private boolean all_brands_avaliable;

    public boolean isCanTransfer() {
        return canTransfer;
    }

    public void setCanTransfer(boolean canTransfer) {
        this.canTransfer = canTransfer;
    }

    public boolean isAll_brands_avaliable() {
        return all_brands_avaliable;
    }

    public void setAll_brands_avaliable(boolean all_brands_avaliable) {
        this.all_brands_avaliable = all_brands_avaliable;
    }

    public CouponInformationBean getOriginalData() {
        // A null field yields a new empty CouponInformationBean on every call, so changes made to
        // that returned object are not kept here; once set, the stored bean itself is returned.
        return originalData == null ? new CouponInformationBean() : originalData;
    }

    public void setOriginalData(CouponInformationBean originalData) {
        this.originalData = originalData;
    }

    public List<KeyValueBean> getMeta() {
        // When meta is null each call returns a new empty ArrayList, so adding to it stores
        // nothing; after setMeta the stored list itself is returned and changes to it are visible
        // here.
        return meta == null ? new ArrayList<>() : meta;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public String getBrandImageUrl() {
        return brandImageUrl == null ? "" : brandImageUrl;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }

    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCouponContent() {
        return couponContent == null ? "" : couponContent;
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getCouponImageUrl() {
        return couponImageUrl == null ? "" : couponImageUrl;
    }

    public void setCouponImageUrl(String couponImageUrl) {
        this.couponImageUrl = couponImageUrl;
    }

    public String getCouponStatus() {
        return couponStatus == null ? "" : couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getCouponTotal() {
        return couponTotal == null ? "" : couponTotal;
    }

    public void setCouponTotal(String couponTotal) {
        this.couponTotal = couponTotal;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsableStoreAmount() {
        return usableStoreAmount == null ? "" : usableStoreAmount;
    }

    public void setUsableStoreAmount(String usableStoreAmount) {
        this.usableStoreAmount = usableStoreAmount;
    }
}
