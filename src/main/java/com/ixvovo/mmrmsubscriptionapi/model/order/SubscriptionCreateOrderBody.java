/*
 * Request body for creating a subscription order. The caller builds a Params object holding the
 * checkout type, plan or subscription identifiers, the auto-renew flag, purchaser details and
 * invoice data. The constructor hands that object to the BaseParameterBody base class through
 * setRequestParameter, along with an access token through setMemberAccessToken. Params has two
 * constructors, one naming a program and tier and one naming a subscription id, and each takes a
 * type marked with SubscriptionCheckoutTypeEnum.SourceEnumDef. Params getters turn null strings
 * into empty strings and a null invoice into a new InvoiceBean, so callers reading them never get
 * null.
 */
package com.ixvovo.mmrmsubscriptionapi.model.order;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;
import com.ixvovo.mmrmpayment.model.backend.invoive.InvoiceBean;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionCheckoutTypeEnum;

public class SubscriptionCreateOrderBody extends BaseParameterBody<SubscriptionCreateOrderBody.Params> {

    /**
     * Hands params and then the token to the base-class setters; neither value is checked for null
     * here.
     */
    public SubscriptionCreateOrderBody(Params params, String accessToken) {
        setRequestParameter(params);
        setMemberAccessToken(accessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    /**
     * A mutable holder of order fields whose setters allow changes after construction;
     * subscription_id is the exception, since only the second constructor writes it.
     */
    public static class Params {

        /**
         * 訂閱狀態
         * @see SubscriptionCheckoutTypeEnum
         */
        private String type;
        /**
         * Stays at 0 when the constructor taking subscription_id is used.
         */
        private int program_id;
        private int tier_id;
        private boolean is_auto_renew; //	是否續訂
        private String purchaser_name; //	購買人名稱
        private String purchaser_mobile; //	購買人 mobile
        private String purchaser_email; //	購買人 email
        private String purchaser_tax_id_number; //	購買人統一編號
        private InvoiceBean invoice; //	發票資訊

        /**
         * Only the second constructor sets this; the first leaves it at 0, and the class has no
         * getter or setter for it.
         */
        private int subscription_id; //	要續訂的 subscription id

        /**
         * Identifies the plan by program_id and tier_id, while subscription_id keeps its default
         * of 0.
         */
        public Params(@SubscriptionCheckoutTypeEnum.SourceEnumDef String type,
                      int program_id, int tier_id, boolean is_auto_renew,
                      String purchaser_name, String purchaser_mobile, String purchaser_email,
                      String purchaser_tax_id_number, InvoiceBean invoice) {
            this.type = type;
            this.program_id = program_id;
            this.tier_id = tier_id;
            this.is_auto_renew = is_auto_renew;
            this.purchaser_name = purchaser_name;
            this.purchaser_mobile = purchaser_mobile;
            this.purchaser_email = purchaser_email;
            this.purchaser_tax_id_number = purchaser_tax_id_number;
            this.invoice = invoice;
        }

        /**
         * Identifies the target by subscription_id instead, so program_id and tier_id keep their
         * default of 0, and getProgram_id and getTier_id return 0 for bodies built this way.
         */
        public Params(@SubscriptionCheckoutTypeEnum.SourceEnumDef String type, int subscription_id, boolean is_auto_renew,
                      String purchaser_name, String purchaser_mobile, String purchaser_email,
                      String purchaser_tax_id_number, InvoiceBean invoice) {
            this.type = type;
            this.subscription_id = subscription_id;
            this.is_auto_renew = is_auto_renew;
            this.purchaser_name = purchaser_name;
            this.purchaser_mobile = purchaser_mobile;
            this.purchaser_email = purchaser_email;
            this.purchaser_tax_id_number = purchaser_tax_id_number;
            this.invoice = invoice;
        }

        /**
         * When invoice is null, each call returns a fresh InvoiceBean. Changes made to that
         * returned object are lost, because the field stays null until setInvoice is called.
         */
        public InvoiceBean getInvoice() {
            return invoice == null ? new InvoiceBean() : invoice;
        }

        public int getProgram_id() {
            return program_id;
        }

        /**
         * A null value becomes an empty string, so callers can't tell an unset email from an empty
         * one; the other purchaser getters and getType behave the same way.
         */
        public String getPurchaser_email() {
            return purchaser_email == null ? "" : purchaser_email;
        }

        public String getPurchaser_mobile() {
            return purchaser_mobile == null ? "" : purchaser_mobile;
        }

        public String getPurchaser_name() {
            return purchaser_name == null ? "" : purchaser_name;
        }

        public String getPurchaser_tax_id_number() {
            return purchaser_tax_id_number == null ? "" : purchaser_tax_id_number;
        }

        public int getTier_id() {
            return tier_id;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public boolean isIs_auto_renew() {
            return is_auto_renew;
        }

        public void setInvoice(InvoiceBean invoice) {
            this.invoice = invoice;
        }

        public void setIs_auto_renew(boolean is_auto_renew) {
            this.is_auto_renew = is_auto_renew;
        }

        public void setProgram_id(int program_id) {
            this.program_id = program_id;
        }

        public void setPurchaser_email(String purchaser_email) {
            this.purchaser_email = purchaser_email;
        }

        public void setPurchaser_mobile(String purchaser_mobile) {
            this.purchaser_mobile = purchaser_mobile;
        }

        public void setPurchaser_name(String purchaser_name) {
            this.purchaser_name = purchaser_name;
        }

        public void setPurchaser_tax_id_number(String purchaser_tax_id_number) {
            this.purchaser_tax_id_number = purchaser_tax_id_number;
        }

        public void setTier_id(int tier_id) {
            this.tier_id = tier_id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
