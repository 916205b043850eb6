/*
 * Gathers the three status strings a point activity can report as constants of a plain class, so
 * status stays an ordinary String.
 */
package com.ixvovo.mmrmbase.model.backend.pointactivity;

public class PointActivityStatusEnum {
    public static final String POINT_ACTIVITY_STATUS_OPENING = "opening"; // 開放中
    public static final String POINT_ACTIVITY_STATUS_UNOPENED = "unopened"; // 尚未開始
    public static final String POINT_ACTIVITY_STATUS_CLOSED = "closed";   // 結束
}
