/*
 * Describes one reward tier of a milestone: a completion count kept as a string, the reward
 * details, and two flags. getCompleteCountNumeric turns the count into an int through FormatUtils.
 */
package com.ixvovo.mmrmmission.model.backend;

import androidx.annotation.NonNull;

import com.ixvovo.mmrmbase.model.backend.mission.MissionRewardInfoBean;

import app.format.FormatUtils;

/**
 * 任務階段獎品明細
 */
public class MilestoneRewardBean {
    private int milestone_reward_id;

    /**
     * Kept as text; use getCompleteCountNumeric when a number is needed for comparison.
     */
    private String complete_count;

    private MissionRewardInfoBean reward_info;

    private boolean has_reward_limit;

    private boolean reward_stock;

    public int getMilestone_reward_id() {
        return milestone_reward_id;
    }

    public void setMilestone_reward_id(int milestone_reward_id) {
        this.milestone_reward_id = milestone_reward_id;
    }

    @NonNull
    public String getComplete_count() {
        return complete_count == null ? "" : complete_count;
    }

    public void setComplete_count(String complete_count) {
        this.complete_count = complete_count;
    }

    @NonNull
    public MissionRewardInfoBean getReward_info() {
        // A missing reward_info yields a new empty MissionRewardInfoBean on each call, which is
        // never stored back.
        return reward_info == null ? new MissionRewardInfoBean() : reward_info;
    }

    public void setReward_info(MissionRewardInfoBean reward_info) {
        this.reward_info = reward_info;
    }

    public boolean isHas_reward_limit() {
        return has_reward_limit;
    }

    public void setHas_reward_limit(boolean has_reward_limit) {
        this.has_reward_limit = has_reward_limit;
    }

    public boolean isReward_stock() {
        return reward_stock;
    }

    public void setReward_stock(boolean reward_stock) {
        this.reward_stock = reward_stock;
    }

    /**
     * Passes "" when complete_count is null, so the number for a missing count is whatever
     * FormatUtils.parseNumber returns for an empty string.
     */
    public int getCompleteCountNumeric() {
        return FormatUtils.parseNumber(getComplete_count());
    }
}
