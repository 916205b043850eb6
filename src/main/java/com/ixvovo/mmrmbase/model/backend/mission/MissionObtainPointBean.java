/*
 * Names a point_id and a string amount that a mission grants, such as point 1 with amount 12 in
 * the sample; getAmount turns null into an empty string.
 */
package com.ixvovo.mmrmbase.model.backend.mission;

public class MissionObtainPointBean {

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
