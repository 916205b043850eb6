/*
 * Carries one ticket discount within a refund: an int denomination and quantity, an untyped info
 * payload, and strings for refund status, ticket identity and type. String getters turn null into
 * an empty string.
 */
package com.ixvovo.mmrmregularapi.model.backend;

public class RegularRefundTicketDiscountsBean {

    /**
     * Both int fields start at 0 when never set, so zero may mean missing data.
     */
    private int denomination;
    private Object info;
    private int quantity;
    private String refund_status;
    private String ticket_identify;
    private String type;

    public int getDenomination() {
        return this.denomination;
    }

    /**
     * A null info produces a new bare Object on every call. It carries no data and is not equal to
     * any earlier result.
     */
    public Object getInfo() {
        return this.info == null ? new Object() : this.info;
    }

    public int getQuantity() {
        return this.quantity;
    }

    /**
     * An unset refund status reads as an empty string, which matches neither
     * RegularRefundStatusEnum constant.
     */
    public String getRefund_status() {
        return this.refund_status == null ? "" : this.refund_status;
    }

    public String getTicket_identify() {
        return this.ticket_identify == null ? "" : this.ticket_identify;
    }

    public String getType() {
        return this.type == null ? "" : this.type;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    public void setTicket_identify(String ticket_identify) {
        this.ticket_identify = ticket_identify;
    }

    public void setType(String type) {
        this.type = type;
    }
}
