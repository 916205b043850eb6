/*
 * Holds the invoice carrier choices at checkout: a member carrier, a one-time carrier and an int
 * source that picks which one applies. Callers set the source and both strings, then read
 * getSelectedTypeInvoiceCarrier for the carrier in use.
 */
package com.ixvovo.mmrmshop.model.local;

public class ShopCheckoutInvoiceCarrierData {

    /**
     * Selects the active carrier: 1 means the member value and 2 the one-time value; the default 0
     * and any other number select none.
     */
    private int invoiceCarrierSource;
    private String memberInvoiceCarrier;
    private String oneTimeInvoiceCarrier;

    public int getInvoiceCarrierSource() {
        return invoiceCarrierSource;
    }

    public String getMemberInvoiceCarrier() {
        return memberInvoiceCarrier == null ? "" : memberInvoiceCarrier;
    }

    public String getOneTimeInvoiceCarrier() {
        return oneTimeInvoiceCarrier == null ? "" : oneTimeInvoiceCarrier;
    }

    /**
     * Null carriers come back as empty strings, so with source 2 and no one-time value set the
     * result is "".
     */
    public String getSelectedTypeInvoiceCarrier() {
        switch (invoiceCarrierSource) {
            case 1:
                return getMemberInvoiceCarrier();
            case 2:
                return getOneTimeInvoiceCarrier();
            default:
                return "";
        }
    }

    public void setInvoiceCarrierSource(int invoiceCarrierSource) {
        this.invoiceCarrierSource = invoiceCarrierSource;
    }

    public void setMemberInvoiceCarrier(String memberInvoiceCarrier) {
        this.memberInvoiceCarrier = memberInvoiceCarrier;
    }

    public void setOneTimeInvoiceCarrier(String oneTimeInvoiceCarrier) {
        this.oneTimeInvoiceCarrier = oneTimeInvoiceCarrier;
    }
}
