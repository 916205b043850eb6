/*
 * Display data for one coupon in a coupon activity's detail. Only the coupon id is required at
 * construction; every other field is filled by setters. String getters return "" for a missing
 * value, except getCouponAvailableStore, which returns the field as is and so can give null.
 * Duration, total and available store are held as ready-made strings, not as parsed values.
 */
package com.ixvovo.mmrmcouponactivity.model.local;

public class CouponActivityDetailCouponBean {

    private boolean all_brands_avaliable = false;
    /**
     * A primitive int, so it reads 0 until setBrandId is called.
     */
    private int brandId;
    private String brandImageUrl;
    private String brandName;
    private String couponAvailableStore;
    private String couponDuration;
    private int couponId;
    private String couponImageUrl;
    private String couponName;
    /**
     * Kept as text rather than a number, so callers receive it already formatted.
     */
    private String couponTotal;

    /**
     * All strings start null and all_brands_avaliable starts false until their setters run.
     */
    public CouponActivityDetailCouponBean(int couponId) {
        this.couponId = couponId;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandImageUrl() {
        return brandImageUrl == null ? "" : brandImageUrl;
    }

    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    public String getCouponAvailableStore() {
        // Unlike the other string getters, this one does not substitute "" for null.
        return couponAvailableStore;
    }

    public String getCouponDuration() {
        return couponDuration == null ? "" : couponDuration;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getCouponImageUrl() {
        return couponImageUrl == null ? "" : couponImageUrl;
    }

    public String getCouponName() {
        return couponName == null ? "" : couponName;
    }

    public String getCouponTotal() {
        return couponTotal == null ? "" : couponTotal;
    }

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

    public void setCouponTotal(String couponTotal) {
        this.couponTotal = couponTotal;
    }
}
