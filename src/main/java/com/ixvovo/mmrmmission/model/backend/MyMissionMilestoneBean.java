/*
 * Holds one milestone of a member's mission progress, with its task and a progress fraction
 * computed as the task's complete count over its amount.
 */
package com.ixvovo.mmrmmission.model.backend;

import androidx.annotation.NonNull;

/**
 * 任務階段明細
 */
public class MyMissionMilestoneBean {
    private int milestone_id;

    private String title;

    private MyMissionTaskBean task;

    public int getMilestone_id() {
        return milestone_id;
    }

    public void setMilestone_id(int milestone_id) {
        this.milestone_id = milestone_id;
    }

    @NonNull
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    public MyMissionTaskBean getTask() {
        return task == null ? new MyMissionTaskBean() : task;
    }

    public void setTask(MyMissionTaskBean task) {
        this.task = task;
    }

    /**
     * 進度百分比
     */
    public float getMilestoneProgressPercentage() {
        // Float division gives a fraction, not a percent: 3 of 4 yields 0.75. An amount that
        // parses to 0 yields Infinity or NaN without throwing, and neither value is below 1f.
        return getTask().getCompleteCountNumeric() / (float) getTask().getAmountNumeric();
    }
}
