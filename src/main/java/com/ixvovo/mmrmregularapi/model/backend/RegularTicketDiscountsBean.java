/*
 * Carries one ticket discount: an int amount, denomination and quantity, an untyped info payload,
 * and strings for mapping code, ticket identity and type. String getters return an empty string
 * for null, and getInfo returns a bare Object for null.
 */
package com.ixvovo.mmrmregularapi.model.backend;

public class RegularTicketDiscountsBean {

    /**
     * The three int fields default to 0 when unset. A zero amount, denomination or quantity may
     * therefore mean absent data rather than a real value.
     */
    private int amount;
    private int denomination;
    private Object info;
    private String mapping_code;
    private int quantity;
    private String ticket_identify;
    private String type;

    public int getAmount() {
        return this.amount;
    }

    public int getDenomination() {
        return this.denomination;
    }

    /**
     * When info is null, a new empty Object is returned each time, holding nothing and never
     * identical across calls.
     */
    public Object getInfo() {
        return this.info == null ? new Object() : this.info;
    }

    public String getMapping_code() {
        return this.mapping_code == null ? "" : this.mapping_code;
    }

    public int getQuantity() {
        return this.quantity;
    }

    /**
     * An unset ticket identifier reads as an empty string, so an empty check is the only way to
     * spot a missing one.
     */
    public String getTicket_identify() {
        return this.ticket_identify == null ? "" : this.ticket_identify;
    }

    public String getType() {
        return this.type == null ? "" : this.type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public void setMapping_code(String mapping_code) {
        this.mapping_code = mapping_code;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setTicket_identify(String ticket_identify) {
        this.ticket_identify = ticket_identify;
    }

    public void setType(String type) {
        this.type = type;
    }
}
