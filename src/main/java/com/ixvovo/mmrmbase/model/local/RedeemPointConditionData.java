/*
 * Copies the point id and amount out of a backend PointConditionBean and adds a point type chosen
 * by the caller. The values are read once in the constructor, so later changes to the bean are not
 * seen.
 */
package com.ixvovo.mmrmbase.model.local;

import com.ixvovo.mmrmbase.model.backend.couponactivity.PointConditionBean;

/**
 * One point requirement offered for redeeming a coupon activity: the point id and amount from the
 * backend condition, and its point type (0 = the app's own point, 1 = an external point).
 */
public class RedeemPointConditionData {

    private final int pointId;
    private final String amount;
    private final int pointType;

    public RedeemPointConditionData(PointConditionBean pointConditionBean, int pointType) {
        this.pointId = pointConditionBean.getPoint_id();
        // The amount stays the String the bean gives.
        this.amount = pointConditionBean.getAmount();
        this.pointType = pointType;
    }

    public int getPointId() {
        return pointId;
    }

    public String getAmount() {
        return amount;
    }

    public int getPointType() {
        return pointType;
    }
}
