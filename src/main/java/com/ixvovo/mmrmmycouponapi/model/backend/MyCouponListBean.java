/*
 * Holds one entry of a member's coupon list: the member-coupon and coupon IDs, coupon number,
 * status, expiry, void and redemption times, period, amount and transfer details. Each string
 * getter returns "" when its field is null, the int IDs read 0 and the transfer flag reads false
 * when never set, so readers always get non-null values.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

public class MyCouponListBean {

    /**
     * Two distinct int IDs are kept here; both default to 0 when never set, so 0 cannot be told
     * apart from a missing value.
     */
    private int my_coupon_id;
    private int coupon_id;
    /**
     * 優惠編號
     */
    private String coupon_no;
    /**
     * 狀態
     */
    private String status;
    /**
     * 結束時間
     */
    private String expired_datetime;
    /**
     * 作廢時間
     */
    private String obsolete_datetime;
    /**
     * 第幾期
     */
    private String duration;
    /**
     * 消費金額
     */
    private String amount;
    /**
     * Like the other datetimes, this is a raw string with no parsing here, so its format is
     * whatever the setter was given.
     */
    private String redeemed_datetime;

    /** Indicate if coupon has been transferred. */
    private boolean coupon_transferred;

    /** Indicate the user who transfer coupon to you. */
    private String transfer_account;

    /** Indicate the datetime when coupon is transferred. */
    private String transferred_datetime;

    /**
     * For example, with amount never set, getAmount returns "" rather than null, so it can be
     * shown or compared directly.
     */
    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_no() {
        return coupon_no == null ? "" : coupon_no;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public String getExpired_datetime() {
        return expired_datetime == null ? "" : expired_datetime;
    }

    public int getMy_coupon_id() {
        return my_coupon_id;
    }

    public String getObsolete_datetime() {
        return obsolete_datetime == null ? "" : obsolete_datetime;
    }

    public String getRedeemed_datetime() {
        return redeemed_datetime == null ? "" : redeemed_datetime;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    /**
     * The boolean getter uses the is- prefix, unlike the other accessors.
     */
    public boolean isCoupon_transferred() {
        return coupon_transferred;
    }

    public String getTransfer_account() {
        return transfer_account == null ? "" : transfer_account;
    }

    public String getTransferred_datetime() {
        return transferred_datetime == null ? "" : transferred_datetime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupon_no(String coupon_no) {
        this.coupon_no = coupon_no;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setExpired_datetime(String expired_datetime) {
        this.expired_datetime = expired_datetime;
    }

    public void setMy_coupon_id(int my_coupon_id) {
        this.my_coupon_id = my_coupon_id;
    }

    public void setObsolete_datetime(String obsolete_datetime) {
        this.obsolete_datetime = obsolete_datetime;
    }

    public void setCoupon_transferred(boolean coupon_transferred) {
        this.coupon_transferred = coupon_transferred;
    }

    public void setRedeemed_datetime(String redeemed_datetime) {
        this.redeemed_datetime = redeemed_datetime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransfer_account(String transfer_account) {
        this.transfer_account = transfer_account;
    }

    public void setTransferred_datetime(String transferred_datetime) {
        this.transferred_datetime = transferred_datetime;
    }

}
