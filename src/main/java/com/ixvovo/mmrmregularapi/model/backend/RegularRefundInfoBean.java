/*
 * Holds refund details: a refund type, an int amount and a manual refund note. Null strings read
 * back as empty strings.
 */
package com.ixvovo.mmrmregularapi.model.backend;

public class RegularRefundInfoBean {

    private String manually_refund_note;
    /**
     * Defaults to 0 when never set. Being an int, it holds whole units only.
     */
    private int refund_amount;
    private String refund_type;

    /**
     * Returns an empty string when no note was set, which is indistinguishable from an empty note.
     */
    public String getManually_refund_note() {
        return this.manually_refund_note == null ? "" : this.manually_refund_note;
    }

    public int getRefund_amount() {
        return this.refund_amount;
    }

    public String getRefund_type() {
        return this.refund_type == null ? "" : this.refund_type;
    }

    public void setManually_refund_note(String manually_refund_note) {
        this.manually_refund_note = manually_refund_note;
    }

    public void setRefund_amount(int refund_amount) {
        this.refund_amount = refund_amount;
    }

    public void setRefund_type(String refund_type) {
        this.refund_type = refund_type;
    }
}
