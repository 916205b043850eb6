/*
 * Holds an invoice number and an invoice tool value, and both getters return an empty string in
 * place of null. InvoiceToolEnum defines one tool value, the e-invoice string.
 */
package com.ixvovo.mmrmpayment.model.backend.invoive;

public class InvoiceBean {

    private String invoice_number;
    private String invoice_tool;

    public InvoiceBean() {

    }

    public String getInvoice_number() {
        return invoice_number == null ? "" : invoice_number;
    }

    public String getInvoice_tool() {
        return invoice_tool == null ? "" : invoice_tool;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public void setInvoice_tool(String invoice_tool) {
        this.invoice_tool = invoice_tool;
    }
}
