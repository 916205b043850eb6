/*
 * Plain holder for one order's creation time, order number, status and payment amount, all kept as
 * strings, with each getter returning an empty string in place of null.
 */
package com.ixvovo.mmrmsubscriptionapi.model.order;

public class SubscriptionOrderBean {

    private String created_time;
    private String order_no;
    private String order_status;
    /**
     * The amount is a string, so any arithmetic needs parsing by the caller; an absent amount
     * reads as an empty string, which Integer.parseInt or Double.parseDouble rejects.
     */
    private String payment_amount;

    public String getCreated_time() {
        return created_time == null ? "" : created_time;
    }

    public String getOrder_no() {
        return order_no == null ? "" : order_no;
    }

    public String getOrder_status() {
        return order_status == null ? "" : order_status;
    }

    public String getPayment_amount() {
        return payment_amount == null ? "" : payment_amount;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setPayment_amount(String payment_amount) {
        this.payment_amount = payment_amount;
    }
}
