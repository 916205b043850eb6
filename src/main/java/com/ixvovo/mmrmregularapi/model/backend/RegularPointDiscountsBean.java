/*
 * Carries one point-based discount: an int amount and quantity, an untyped info payload, and
 * string codes for mapping, point identity and type. String getters map null to an empty string,
 * and getInfo maps null to a bare Object.
 */
package com.ixvovo.mmrmregularapi.model.backend;

public class RegularPointDiscountsBean {

    /**
     * Both int fields read 0 when never set, so a zero amount or quantity may mean absent as well
     * as a real zero.
     */
    private int amount;
    private Object info;
    private String mapping_code;
    private String point_identify;
    private int quantity;
    private String type;

    public int getAmount() {
        return this.amount;
    }

    /**
     * A null info yields a new plain Object on every call. That Object holds no data and is never
     * equal to one returned earlier.
     */
    public Object getInfo() {
        return this.info == null ? new Object() : this.info;
    }

    public String getMapping_code() {
        return this.mapping_code == null ? "" : this.mapping_code;
    }

    public String getPoint_identify() {
        return this.point_identify == null ? "" : this.point_identify;
    }

    public int getQuantity() {
        return this.quantity;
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

    public void setMapping_code(String mapping_code) {
        this.mapping_code = mapping_code;
    }

    public void setPoint_identify(String point_identify) {
        this.point_identify = point_identify;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setType(String type) {
        this.type = type;
    }
}
