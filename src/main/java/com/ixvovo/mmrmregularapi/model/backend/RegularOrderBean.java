/*
 * Groups the invoice, order and payment parts of one order. A missing part yields a new empty bean
 * on every getter call, so changes made to that returned bean are not kept. Use the setters to
 * attach a part that should persist.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import com.ixvovo.mmrmpayment.model.backend.invoive.InvoiceInfoBean;

/**
 * Wraps the invoice, order and payment of one order. Each getter returns a new empty bean instead
 * of null.
 */
public class RegularOrderBean {

    /**
     * 發票資料
     */
    private InvoiceInfoBean invoice;

    /**
     * order 訂單資料
     */
    private RegularOrderRecordOrderBean order;

    /**
     * 付款方式
     */
    private RegularPaymentBean payment;

    public InvoiceInfoBean getInvoice() {
        return invoice == null ? new InvoiceInfoBean() : invoice;
    }

    public RegularOrderRecordOrderBean getOrder() {
        return order == null ? new RegularOrderRecordOrderBean() : order;
    }

    public RegularPaymentBean getPayment() {
        return payment == null ? new RegularPaymentBean() : payment;
    }

    public void setInvoice(InvoiceInfoBean invoice) {
        this.invoice = invoice;
    }

    public void setOrder(RegularOrderRecordOrderBean order) {
        this.order = order;
    }

    public void setPayment(RegularPaymentBean payment) {
        this.payment = payment;
    }
}
