/*
 * Title and amount of a coupon refunded with an order, with getters only; an absent title reads as
 * an empty string.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

/**
 * One refunded coupon of an order.
 */
public class ShopOrderRefundCouponBean {

    private String title;
    private int amount;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getAmount() {
        return amount;
    }
}
