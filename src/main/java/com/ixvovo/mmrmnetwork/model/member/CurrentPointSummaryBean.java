/*
 * Holds one point balance entry: a point id, the amount kept as a String, and a deprecated list of
 * points due to expire. The getters replace a null amount with an empty string and a null list
 * with a new empty list.
 */
package com.ixvovo.mmrmnetwork.model.member;

import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireBean;

import java.util.ArrayList;
import java.util.List;

public class CurrentPointSummaryBean {
    private int point_id;
    /**
     * Stored as text, so any arithmetic on it needs the caller to parse it first.
     */
    private String amount;
    @Deprecated
    private List<PointDueToExpireBean> point_due_to_expire;

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    @Deprecated
    public List<PointDueToExpireBean> getPoint_due_to_expire() {
        return point_due_to_expire  == null ? new ArrayList<>() : point_due_to_expire;
    }

    public int getPoint_id() {
        return point_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Deprecated
    public void setPoint_due_to_expire(List<PointDueToExpireBean> point_due_to_expire) {
        this.point_due_to_expire = point_due_to_expire;
    }

    public void setPoint_id(int point_id) {
        this.point_id = point_id;
    }

}
