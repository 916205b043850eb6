/*
 * Title and amount of one refunded privilege, with getters only; an absent title reads as "" and
 * an absent amount as 0.
 */
package com.ixvovo.mmrmshopapi.model.order;

/**
 * One refunded privilege of an order.
 */
public class ShopOrderRefundPrivilegeInfoBean {

    private String title;
    private int amount;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getAmount() {
        return amount;
    }
}
