/*
 * Mutable holder for one point switcher row: the point id, its display name and its amount text,
 * filled in stages by the point switch helper.
 */
package com.ixvovo.mmrmcouponactivity.model.local;

/**
 * One selectable point entry, keyed by id; name and text read as "" when never set.
 */
public class PointSwitchDataBean {
    private int id;
    private String pointName, pointText;

    public PointSwitchDataBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getPointName() {
        // A point whose name lookup found no entry reads as an empty string here, so views can
        // bind it without a null check.
        return pointName == null ? "" : pointName;
    }

    public String getPointText() {
        return pointText == null ? "" : pointText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setPointText(String pointText) {
        this.pointText = pointText;
    }
}
