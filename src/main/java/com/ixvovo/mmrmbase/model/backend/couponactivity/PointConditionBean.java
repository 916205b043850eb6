/*
 * Pairs a point_id with an amount kept as a string, as in the sample with point_id 1 and amount
 * 12; getAmount returns an empty string in place of null.
 */
package com.ixvovo.mmrmbase.model.backend.couponactivity;

public class PointConditionBean {

    /**
     * point_id : 1
     * amount : 12
     */

    private int point_id;
    private String amount;

    public int getPoint_id() {
        return point_id;
    }

    public String getAmount() {
        return amount != null ? amount : "";
    }

    public void setPoint_id(int point_id) {
        this.point_id = point_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
