/*
 * Read-only amount and expiry time, both kept as strings with no parsing here.
 */
package com.ixvovo.mmrmnetwork.model.point;

/**
 * An amount of points and when it expires.
 */
public class PointDueToExpireBean {

    private String amount;
    private String datetime;

    public String getAmount() {
        return amount;
    }

    public String getDatetime() {
        return datetime;
    }
}
