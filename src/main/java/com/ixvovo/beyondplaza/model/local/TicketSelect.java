/*
 * Holds one coupon selection: a code name, the CouponBean, an upper quantity, the chosen quantity
 * as text, and a free flag.
 */
package com.ixvovo.beyondplaza.model.local;

import com.ixvovo.beyondplaza.model.CouponBean;

public class TicketSelect {

    private String codeName;
    private CouponBean coupon;
    private int maxQty;
    private String selectQty;
    private boolean isFree;

    public String getCodeName() {
        return codeName == null ? "" : codeName;
    }

    public CouponBean getCoupon() {
        // When no coupon is set, a new empty CouponBean is returned and not stored, so changes
        // made to it are lost.
        return coupon == null ? new CouponBean() : coupon;
    }

    public int getMaxQty() {
        return maxQty;
    }

    public String getSelectQty() {
        // selectQty is kept as a String, unlike maxQty, and reads back as an empty string when
        // unset.
        return selectQty == null ? "" : selectQty;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setMaxQty(int maxQty) {
        this.maxQty = maxQty;
    }

    public void setSelectQty(String selectQty) {
        this.selectQty = selectQty;
    }
}
