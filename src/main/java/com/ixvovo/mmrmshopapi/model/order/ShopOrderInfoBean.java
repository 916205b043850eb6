/*
 * Groups the three parts of a created order that ShopCreateOrderResponse returns: the order
 * itself, its logistics detail and its payment info. Each getter returns a new empty bean when its
 * part is absent. Callers can therefore chain calls such as getOrder().getOrder_no() without null
 * checks.
 */
package com.ixvovo.mmrmshopapi.model.order;

import com.ixvovo.mmrmpayment.model.backend.PaymentInfo;
import com.ixvovo.mmrmshopapi.model.delivery.ShopLogisticOrderDetailBean;

public class ShopOrderInfoBean {

    private ShopLogisticOrderDetailBean logistic_order_detail = null;
    private ShopOrderBean order = null;
    private PaymentInfo payment = null;

    public ShopLogisticOrderDetailBean getLogistic_order_detail() { return (logistic_order_detail == null) ? new ShopLogisticOrderDetailBean() : logistic_order_detail; }
    public ShopOrderBean getOrder() { return (order == null) ? new ShopOrderBean() : order; }
    public PaymentInfo getPayment() { return (payment == null) ? new PaymentInfo() : payment; }

    public void setLogistic_order_detail(ShopLogisticOrderDetailBean logisticOrderDetail) {
        this.logistic_order_detail = logisticOrderDetail;
    }

    public void setOrder(ShopOrderBean order) {
        this.order = order;
    }

    public void setPayment(PaymentInfo payment) {
        this.payment = payment;
    }

}
