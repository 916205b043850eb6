/*
 * Read-only model of one coupon the member holds, carried by MyCouponDetailResponse; my_coupon_id
 * is the value that getMyCouponDetail sends, and coupon_id is kept separately from it.
 */
package com.ixvovo.mmrmnetwork.model.mycoupon;

/**
 * One coupon the member holds.
 */
public class MyCouponDetailBean {

    private int my_coupon_id;
    private int coupon_id;
    private String coupon_no;
    private String status;
    private String amount;
    private String duration;

    public int getMy_coupon_id() {
        return my_coupon_id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_no() {
        return coupon_no;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getDuration() {
        return duration;
    }
}
