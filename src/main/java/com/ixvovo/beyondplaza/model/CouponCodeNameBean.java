/*
 * Coupon title record pairing a wallet id with a local name; both getters return an empty string
 * instead of null, so callers need no null checks.
 */
package com.ixvovo.beyondplaza.model;

/**
 * 優惠券標題的model
 */

public class CouponCodeNameBean {
    private String WALLET_ID;
    private String LOCAL_NAME;

    public String getLOCAL_NAME() {
        return LOCAL_NAME == null ? "" : LOCAL_NAME;
    }

    public String getWALLET_ID() {
        return WALLET_ID == null ? "" : WALLET_ID;
    }

    public void setLOCAL_NAME(String LOCAL_NAME) {
        this.LOCAL_NAME = LOCAL_NAME;
    }

    public void setWALLET_ID(String WALLET_ID) {
        this.WALLET_ID = WALLET_ID;
    }
}
