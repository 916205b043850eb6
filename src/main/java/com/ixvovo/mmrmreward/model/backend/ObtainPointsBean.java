/*
 * Holds one points entry granted by a redemption: its id, title and amount as text; unset strings
 * read as empty and the id defaults to zero.
 */
package com.ixvovo.mmrmreward.model.backend;

public class ObtainPointsBean {
    /** 點數編號 */
    private int point_id;
    /** 點數標題 */
    private String title;
    /** 點數金額 */
    private String amount;
    public int getPoint_id() {
        return point_id;
    }

    public void setPoint_id(int point_id) {
        this.point_id = point_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
