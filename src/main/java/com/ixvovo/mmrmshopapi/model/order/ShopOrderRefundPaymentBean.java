/*
 * Holds the payment part of a refund: a status string and a refunded amount. An unset status reads
 * as "" and the amount as 0, so the default bean from ShopOrderRefundFormBean.getPayment reads as
 * empty.
 */
package com.ixvovo.mmrmshopapi.model.order;

public class ShopOrderRefundPaymentBean {

    private String refund_status;

    private int refund_amount;

    public String getRefund_status() {
        return refund_status == null ? "" : refund_status;
    }

    public void setRefund_status(@ShopOrderRefundStatusEnum.ShopOrderRefundStatus String refund_status) {
        this.refund_status = refund_status;
    }

    public int getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(int refund_amount) {
        this.refund_amount = refund_amount;
    }
}
