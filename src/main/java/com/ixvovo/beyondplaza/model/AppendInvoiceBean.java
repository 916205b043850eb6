/*
 * The invoice registration result, adding earned points to the shared code and message.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

/**
 * Result of registering an invoice for points (relay app/Invoice/appendInvoice): the points
 * earned, or the code and message of a refusal.
 */
public class AppendInvoiceBean extends BaseBeyondResponse {

    private String point;

    /**
     * An empty code or "0000" counts as success, as in RelayAppendInvoiceResponse.
     */
    public boolean isSuccess() {
        return TextUtils.isEmpty(getCode()) || TextUtils.equals(getCode(), "0000");
    }

    /**
     * A missing point value reads as "0", so a refused registration shows zero points rather than
     * null.
     */
    public String getPoint() {
        return point == null ? "0" : point;
    }
}
