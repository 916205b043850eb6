/*
 * Holds the display data of one voucher in a coupon activity together with the brand it belongs
 * to, filled through setters after construction. Every String getter maps an unset or null field
 * to an empty string, so callers can bind the values to text or image fields without null checks.
 */
package com.ixvovo.mmrmcouponactivity.model.local;

public class CouponActivityDetailVoucherBean {
    private int voucherId;
    private String voucherImageUrl, voucherName, voucherDuration, voucherTotal;
    private String brandImageUrl, brandName;
    private int brandId;
    private boolean allBrandsAvailable;

    /**
     * Only the id is set here; brandId stays 0, allBrandsAvailable stays false and every text
     * field stays null until its setter runs.
     */
    public CouponActivityDetailVoucherBean(int voucherId) {
        this.voucherId = voucherId;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandImageUrl() {
        // Returns an empty string rather than null when no brand image URL was set, the same rule
        // each String getter in this class follows.
        return brandImageUrl == null ? "" : brandImageUrl;
    }

    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    public String getVoucherDuration() {
        return voucherDuration == null ? "" : voucherDuration;
    }

    public int getVoucherId() {
        return voucherId;
    }

    public String getVoucherImageUrl() {
        return voucherImageUrl == null ? "" : voucherImageUrl;
    }

    public String getVoucherName() {
        return voucherName == null ? "" : voucherName;
    }

    public String getVoucherTotal() {
        return voucherTotal == null ? "" : voucherTotal;
    }

    public boolean isAllBrandsAvailable() {
        return allBrandsAvailable;
    }

    public void setAllBrandsAvailable(boolean allBrandsAvailable) {
        this.allBrandsAvailable = allBrandsAvailable;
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

    public void setVoucherDuration(String voucherDuration) {
        this.voucherDuration = voucherDuration;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }

    public void setVoucherImageUrl(String voucherImageUrl) {
        this.voucherImageUrl = voucherImageUrl;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public void setVoucherTotal(String voucherTotal) {
        this.voucherTotal = voucherTotal;
    }
}
