/*
 * Describes one coupon a mission grants: a title, the coupon_id and an amount held as a string.
 * The string getters return empty text for null; the sample grants coupon 1 with amount 2.
 */
package com.ixvovo.mmrmbase.model.backend.mission;

public class MissionObtainCouponBean {

    /**
     * title : 這是一張優惠卷
     * coupon_id : 1
     * amount : 2
     */
    private String title;
    private int coupon_id;
    private String amount;

    public String getTitle() {
        return title != null ? title : "";
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public String getAmount() {
        return amount != null ? amount : "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
