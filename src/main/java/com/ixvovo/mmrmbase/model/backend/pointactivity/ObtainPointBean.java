/*
 * Pairs a point_id with an amount kept as text; getAmount reads a missing amount as an empty
 * string, and point_id defaults to 0.
 */
package com.ixvovo.mmrmbase.model.backend.pointactivity;

public class ObtainPointBean {

    private String amount;

    private int point_id;

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public int getPoint_id() {
        return point_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPoint_id(int point_id) {
        this.point_id = point_id;
    }
}
