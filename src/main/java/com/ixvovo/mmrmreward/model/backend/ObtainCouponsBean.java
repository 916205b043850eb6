/*
 * Holds one coupon granted by a redemption: its id, title and amount, with the amount kept as
 * text. Unset strings read as empty, and the id defaults to zero.
 */
package com.ixvovo.mmrmreward.model.backend;

public class ObtainCouponsBean {
    /** 優惠券編號 */
    private int coupon_id;
    /** 優惠券標題 */
    private String title;
    /** 優惠券金額 */
    private String amount;

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
