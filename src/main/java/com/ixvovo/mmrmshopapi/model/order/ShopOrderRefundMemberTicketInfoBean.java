/*
 * Title and amount of one refunded member ticket, with getters only; a missing title reads as ""
 * and a missing amount as 0.
 */
package com.ixvovo.mmrmshopapi.model.order;

/**
 * One refunded member ticket of an order.
 */
public class ShopOrderRefundMemberTicketInfoBean {

    private String title;
    private int amount;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getAmount() {
        return amount;
    }
}
