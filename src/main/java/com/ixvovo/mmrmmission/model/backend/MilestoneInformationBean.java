/*
 * Holds one milestone's detail from the backend. Its String and collection getters substitute ""
 * or a new empty list for missing values.
 */
package com.ixvovo.mmrmmission.model.backend;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 任務階段明細
 */
public class MilestoneInformationBean {
    private int milestone_id;

    private String title;

    private String description;

    private List<Integer> tasks;

    private List<MilestoneRewardBean> milestone_rewards;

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
    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @NonNull
    public List<Integer> getTasks() {
        // When the field is null, a fresh ArrayList is returned on each call and never stored, so
        // adding to it does not change the bean; call setTasks instead. getMilestone_rewards
        // behaves the same way.
        return tasks == null ? new ArrayList<>() : tasks;
    }

    public void setTasks(List<Integer> tasks) {
        this.tasks = tasks;
    }

    @NonNull
    public List<MilestoneRewardBean> getMilestone_rewards() {
        return milestone_rewards == null ? new ArrayList<>() : milestone_rewards;
    }

    public void setMilestone_rewards(List<MilestoneRewardBean> milestone_rewards) {
        this.milestone_rewards = milestone_rewards;
    }
}
