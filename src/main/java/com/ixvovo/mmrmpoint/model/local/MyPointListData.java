/*
 * Holds the display values of one entry in the point list, with each string getter returning an
 * empty string in place of null.
 */
package com.ixvovo.mmrmpoint.model.local;

public class MyPointListData {
    private String pointUnit;
    /**
     * The amount is kept as text, so no numeric formatting or range check happens here.
     */
    private String point;
    private String pointImageUrl;
    private String title;
    private String description;
    /**
     * An int, so it reads 0 when never set and cannot signal absence the way the null-checked
     * strings do.
     */
    private int pointId;

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getPoint() {
        return point == null ? "" : point;
    }

    public int getPointId() {
        return pointId;
    }

    public String getPointImageUrl() {
        return pointImageUrl == null ? "" : pointImageUrl;
    }

    public String getPointUnit() {
        return pointUnit == null ? "" : pointUnit;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPointId(int pointId) {
        this.pointId = pointId;
    }

    public void setPointImageUrl(String pointImageUrl) {
        this.pointImageUrl = pointImageUrl;
    }

    public void setPointUnit(String pointUnit) {
        this.pointUnit = pointUnit;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
