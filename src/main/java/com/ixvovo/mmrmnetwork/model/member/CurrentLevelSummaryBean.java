/*
 * Read-only pair of the current level id and its end date-time string. A null end date-time is
 * returned as an empty string.
 */
package com.ixvovo.mmrmnetwork.model.member;

public class CurrentLevelSummaryBean {
    private int level_id;
    private String level_end_datetime;

    public String getLevel_end_datetime() {
        return level_end_datetime == null ? "" : level_end_datetime;
    }

    public int getLevel_id() {
        return level_id;
    }
}
