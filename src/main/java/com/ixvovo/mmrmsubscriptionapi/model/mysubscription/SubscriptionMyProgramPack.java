/*
 * Bundles the invoice, the member's privileges, the program and the subscription info for one
 * program. Each getter returns a new empty object or list when its field is null. This lets
 * callers chain calls such as getProgram().getTitle() without null checks.
 */
package com.ixvovo.mmrmsubscriptionapi.model.mysubscription;

import com.ixvovo.mmrmpayment.model.backend.invoive.InvoiceBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * MyProgramPack
 */
public class SubscriptionMyProgramPack {

    private InvoiceBean invoice;
    private List<SubscriptionMyPrivilegeBean> my_privilege;
    private SubscriptionMyProgramBean program;
    private SubscriptionInfoBean subscription;

    public InvoiceBean getInvoice() {
        // The empty InvoiceBean is rebuilt on each call, so two calls on an unset field return two
        // different objects.
        return invoice == null ? new InvoiceBean() : invoice;
    }

    public List<SubscriptionMyPrivilegeBean> getMy_privilege() {
        return my_privilege == null ? new ArrayList<>() : my_privilege;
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

    public void setMy_privilege(List<SubscriptionMyPrivilegeBean> my_privilege) {
        this.my_privilege = my_privilege;
    }

    public void setProgram(SubscriptionMyProgramBean program) {
        this.program = program;
    }

    public void setSubscription(SubscriptionInfoBean subscription) {
        this.subscription = subscription;
    }
}
