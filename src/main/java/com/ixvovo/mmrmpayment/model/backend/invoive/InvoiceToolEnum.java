/*
 * Holds the one invoice tool constant, the e-invoice string.
 */
package com.ixvovo.mmrmpayment.model.backend.invoive;

public class InvoiceToolEnum {

    public static final String INVOICE_EINVOICE = "e-invoice";
}
