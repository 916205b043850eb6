/*
 * Short summary of one milestone, listed inside MissionInformationBean, whose getMissionTaskAmount
 * sums the task_amount of every summary.
 */
package com.ixvovo.mmrmmission.model.backend;

import androidx.annotation.NonNull;

/**
 * 任務階段資訊摘要
 */
public class MilestoneSummaryInfoBean {
    private int milestone_id;

    private String title;

    /**
     * A primitive int, so an unset value reads as 0 and adds nothing to that sum.
     */
    private int task_amount;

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

    public int getTask_amount() {
        return task_amount;
    }

    public void setTask_amount(int task_amount) {
        this.task_amount = task_amount;
    }
}
