/*
 * Groups the parts of a subscription order: invoice, order, payment, program and subscription
 * beans. SubscriptionCreateOrderResponse hands this pack to callers, and each getter swaps a null
 * part for a newly built empty bean. As a result a chain such as getOrder().getOrder_no() yields
 * an empty string, instead of throwing, when the order part is missing.
 */
package com.ixvovo.mmrmsubscriptionapi.model.order;

import com.ixvovo.mmrmpayment.model.backend.PaymentInfo;
import com.ixvovo.mmrmpayment.model.backend.invoive.InvoiceBean;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionMyProgramBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionInfoBean;

public class SubscriptionOrderPackBean {

    private InvoiceBean invoice; // mmrm-payment
    private SubscriptionOrderBean order;
    private PaymentInfo payment; // mmrm-payment
    private SubscriptionMyProgramBean program;
    private SubscriptionInfoBean subscription;

    /**
     * The fallback objects are built anew on every call and never stored, so editing a returned
     * default leaves this pack unchanged; use the setters to attach a part.
     */
    public InvoiceBean getInvoice() {
        return invoice == null ? new InvoiceBean() : invoice;
    }

    public SubscriptionOrderBean getOrder() {
        return order == null ? new SubscriptionOrderBean() : order;
    }

    public PaymentInfo getPayment() {
        return payment == null ? new PaymentInfo() : payment;
    }

    public SubscriptionMyProgramBean getProgram() {
        return program == null ? new SubscriptionMyProgramBean() : program;
    }

    public SubscriptionInfoBean getSubscription() {
        return subscription == null ? new SubscriptionInfoBean() : subscription;
    }

    public void setInvoice(InvoiceBean invoice) {
        this.invoice = invoice;
    }

    public void setOrder(SubscriptionOrderBean order) {
        this.order = order;
    }

    public void setPayment(PaymentInfo payment) {
        this.payment = payment;
    }

    public void setProgram(SubscriptionMyProgramBean program) {
        this.program = program;
    }

    public void setSubscription(SubscriptionInfoBean subscription) {
        this.subscription = subscription;
    }
}
