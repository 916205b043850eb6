/*
 * Holds the detail data of one reward coupon and its brand, set through setters after construction
 * with the coupon id. Most String getters turn a null field into "" so callers get a non-null
 * value even when a setter was never called. getCouponAvailableStore is the one String getter
 * without that guard.
 */
package com.ixvovo.mmrmreward.model.local;

public class MyRewardDetailCouponBean {
    private int couponId;
    private String couponName;
    private String couponDuration;
    private String couponAvailableStore;
    private String couponImageUrl;
    private String couponStatus;
    private String couponTotal;
    private int brandId;
    private String brandName;
    private String brandImageUrl;
    private boolean all_brands_avaliable;

    /**
     * The only constructor needs the coupon id; every other field keeps its default (null, 0 or
     * false) until its setter is called.
     */
    public MyRewardDetailCouponBean(int couponId){
        this.couponId = couponId;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandImageUrl() {
        return brandImageUrl == null? "": brandImageUrl;
    }

    public String getBrandName() {
        return brandName == null? "": brandName;
    }

    public String getCouponAvailableStore() {
        // Unlike the other String getters, this returns the field as stored, so it can be null if
        // setCouponAvailableStore was never called or was given null.
        return couponAvailableStore;
    }

    public String getCouponDuration() {
        return couponDuration == null? "": couponDuration;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getCouponImageUrl() {
        return couponImageUrl == null? "": couponImageUrl;
    }

    public String getCouponName() {
        return couponName == null? "": couponName;
    }

    public String getCouponStatus() {
        return couponStatus == null? "": couponStatus;
    }

    public String getCouponTotal() {
        return couponTotal == null? "": couponTotal;
    }

    /**
     * The field defaults to false until the setter is called.
     */
    public boolean isAll_brands_avaliable() {
        return all_brands_avaliable;
    }

    public void setAll_brands_avaliable(boolean all_brands_avaliable) {
        this.all_brands_avaliable = all_brands_avaliable;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCouponAvailableStore(String couponAvailableStore) {
        this.couponAvailableStore = couponAvailableStore;
    }

    public void setCouponDuration(String couponDuration) {
        this.couponDuration = couponDuration;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponImageUrl(String couponImageUrl) {
        this.couponImageUrl = couponImageUrl;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setCouponTotal(String couponTotal) {
        this.couponTotal = couponTotal;
    }
}
