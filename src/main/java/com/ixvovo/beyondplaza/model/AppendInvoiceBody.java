/*
 * Relay request for appending an invoice, with an empty payload class and the HTTP method set to
 * GET.
 */
package com.ixvovo.beyondplaza.model;

public class AppendInvoiceBody extends BaseBeyondEncryptRelayBody<AppendInvoiceBody.Body> {
    public static class Body{

    }

    public AppendInvoiceBody(AppendInvoiceBody.Body body) {
        setBody(body);
    }

    @Override
    protected String setHttpMethod() {
        return "GET";
    }
}
