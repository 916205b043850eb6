/*
 * Holds one coupon transaction record: the coupon ID and number, transaction status, creation time
 * and amount, all stored as strings except the ID. Getters return "" for any unset string, and the
 * ID defaults to 0.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

public class MyCouponTransactionInfoBean {

    private int coupon_id;
    /**
     * 優惠編號
     */
    private String coupon_no;
    /**
     * 交易狀態
     */
    private String status;
    /**
     * 交易日期時間
     */
    private String created_datetime;
    /**
     * 交易金額
     */
    private String transaction_amount;

    public int getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_no() {
        return coupon_no == null ? "" : coupon_no;
    }

    public String getCreated_datetime() {
        return created_datetime == null ? "" : created_datetime;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    /**
     * The amount stays a string, so any numeric use must parse it; an unset amount comes back as
     * "".
     */
    public String getTransaction_amount() {
        return transaction_amount == null ? "" : transaction_amount;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupon_no(String coupon_no) {
        this.coupon_no = coupon_no;
    }

    public void setCreated_datetime(String created_datetime) {
        this.created_datetime = created_datetime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransaction_amount(String transaction_amount) {
        this.transaction_amount = transaction_amount;
    }

}
