/*
 * Groups a coupon code name, a redeem limit and a CouponBean. When no bean is set, getBean returns
 * a new empty CouponBean that is not stored, so changes made to it are not kept.
 */
package com.ixvovo.beyondplaza.model;

/**
 * 各動態券帶入的資料
 */
public class CouponActivityData {
    private String couponCodeName;
    private int redeemMaxQty;
    private CouponBean bean;

    public CouponBean getBean() {
        return bean == null ? new CouponBean() : bean;
    }

    public String getCouponCodeName() {
        return couponCodeName == null ? "" : couponCodeName;
    }

    public int getRedeemMaxQty() {
        return redeemMaxQty;
    }

    public void setBean(CouponBean bean) {
        this.bean = bean;
    }

    public void setCouponCodeName(String couponCodeName) {
        this.couponCodeName = couponCodeName;
    }

    public void setRedeemMaxQty(int redeemMaxQty) {
        this.redeemMaxQty = redeemMaxQty;
    }
}
