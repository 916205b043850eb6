/*
 * Holds one reward step on the mission progress bar: a completion count as text, the milestone
 * reward id, the completed, limit and stock flags, and the redeem status.
 * getMilestoneRewardStatusImage turns these fields into the drawable id of the button to show,
 * which AppConfig looks up by resource name. The string getters turn null into "", so the redeem
 * comparison never receives null. MissionDetailData counts completed steps by calling isComplete
 * on each entry in its list.
 */
package com.ixvovo.mmrmmission.model.local;

import appconfig.AppConfig;

import android.text.TextUtils;

public class MissionDetailMilestoneProgressData {

    /**
     * 完成度
     */
    private String completeCount;

    /**
     * 里程碑獎勵 id
     */
    private int milestoneRewardId;

    /**
     * 是否完成任務
     */
    private boolean isComplete;

    /**
     * 是否有數量限制
     */
    private boolean hasRewardLimit;

    /**
     * 紀錄是否有庫存
     */
    private boolean rewardStock;

    /**
     * 獎勵領取狀態
     */
    private String redeemStatus;

    /**
     * completeCount is kept as text and never parsed here; null reads as "".
     */
    public String getCompleteCount() {
        return completeCount == null ? "" : completeCount;
    }

    public int getMilestoneRewardId() {
        return milestoneRewardId;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public boolean isHasRewardLimit() {
        return hasRewardLimit;
    }

    public boolean isRewardStock() {
        return rewardStock;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setCompleteCount(String completeCount) {
        this.completeCount = completeCount;
    }

    public void setHasRewardLimit(boolean hasRewardLimit) {
        this.hasRewardLimit = hasRewardLimit;
    }

    public void setMilestoneRewardId(int milestoneRewardId) {
        this.milestoneRewardId = milestoneRewardId;
    }

    public void setRewardStock(boolean rewardStock) {
        this.rewardStock = rewardStock;
    }

    /**
     * Follows the same decision table as the reward list, using btn_mission_progress_reward_*
     * names. Complete with redeemStatus "redeemed" gives obtained. Complete but unredeemed gives
     * gotoreward when in stock; otherwise it gives empty when limited and supplement when not. Not
     * complete gives empty only when limited and out of stock, and keepgoing otherwise. For
     * example, isComplete=true with an unset redeemStatus, hasRewardLimit=false and
     * rewardStock=false give btn_mission_progress_reward_supplement.
     */
    public int getMilestoneRewardStatusImage() {

        // 完成任務
        if (isComplete()) {
            // 已領取
            if (TextUtils.equals(getRedeemStatus(), "redeemed")) {
                return AppConfig.getInstance().getDrawableId("btn_mission_progress_reward_obtained");
            }// 尚未領取
            else {
                // 有數量限制
                if (isHasRewardLimit()) {
                    // 可以領取
                    if (isRewardStock()) {
                        return AppConfig.getInstance().getDrawableId("btn_mission_progress_reward_gotoreward");
                    }
                    // 無法領取
                    else {
                        return AppConfig.getInstance().getDrawableId("btn_mission_progress_reward_empty");
                    }
                }
                // 無數量限制
                else {
                    // 可以領取
                    if (isRewardStock()) {
                        return AppConfig.getInstance().getDrawableId("btn_mission_progress_reward_gotoreward");
                    }
                    // 無法領取
                    else {
                        return AppConfig.getInstance().getDrawableId("btn_mission_progress_reward_supplement");
                    }
                }
            }
        }// 未完成任務
        else {
            // 有數量限制
            if (isHasRewardLimit()) {
                // 可以領取
                if (isRewardStock()) {
                    return AppConfig.getInstance().getDrawableId("btn_mission_progress_reward_keepgoing");
                }
                // 無法領取
                else {
                    return AppConfig.getInstance().getDrawableId("btn_mission_progress_reward_empty");
                }
            }// 無數量限制
            else {
                return AppConfig.getInstance().getDrawableId("btn_mission_progress_reward_keepgoing");
            }
        }
    }

    public String getRedeemStatus() {
        return redeemStatus == null ? "" : redeemStatus;
    }

    public void setRedeemStatus(String redeemStatus) {
        this.redeemStatus = redeemStatus;
    }
}
