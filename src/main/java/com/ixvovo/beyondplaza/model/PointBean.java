/*
 * Member point balance with its point code; the int balance reads 0 when never set and the code
 * getter maps null to an empty string.
 */
package com.ixvovo.beyondplaza.model;

public class PointBean {

    private int dPoint; //會員點數
    private String sPointCode; //點數code

    public int getDPoint() {
        return dPoint;
    }

    public String getSPointCode() {
        return sPointCode == null ? "" : sPointCode;
    }

    public void setDPoint(int dPoint) {
        this.dPoint = dPoint;
    }

    public void setSPointCode(String sPointCode) {
        this.sPointCode = sPointCode;
    }
}
