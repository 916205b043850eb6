/*
 * Carries one point discount within a refund: an int amount and quantity, an untyped info payload,
 * and strings for point identity, refund status and type. Null strings read as empty strings, and
 * a null info reads as a bare Object.
 */
package com.ixvovo.mmrmregularapi.model.backend;

public class RegularRefundPointDiscountsBean {

    /**
     * Ints default to 0, so an unset amount or quantity cannot be told apart from a real zero.
     */
    private int amount;
    private Object info;
    private String point_identify;
    private int quantity;
    private String refund_status;
    private String type;

    public int getAmount() {
        return this.amount;
    }

    /**
     * Each call with a null info builds a new empty Object, so two calls never return the same
     * instance.
     */
    public Object getInfo() {
        return this.info == null ? new Object() : this.info;
    }

    public String getPoint_identify() {
        return this.point_identify == null ? "" : this.point_identify;
    }

    public int getQuantity() {
        return this.quantity;
    }

    /**
     * An unset status gives an empty string, which equals neither STATUS_SYSTEM nor STATUS_MANUAL.
     */
    public String getRefund_status() {
        return this.refund_status == null ? "" : this.refund_status;
    }

    public String getType() {
        return this.type == null ? "" : this.type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public void setPoint_identify(String point_identify) {
        this.point_identify = point_identify;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
