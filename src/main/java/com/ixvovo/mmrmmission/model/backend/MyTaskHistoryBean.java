/*
 * Holds one completed task entry: when it was completed, which reward it gave and that reward's
 * redeem status. Null strings are read back as empty.
 */
package com.ixvovo.mmrmmission.model.backend;

/**
 * 任務歷史紀錄 {@link MyTaskHistoryBean}
 *
 */
public class MyTaskHistoryBean {

    /**
     * These are the same strings as in MyRewardRedeemStatusBean. An unset status reads as empty
     * and equals neither, so a check for either value fails on an absent status.
     */
    public static final String REDEEM_STATUS_REDEEMED = "redeemed";
    public static final String REDEEM_STATUS_NOT_REDEEMED = "not_redeemed";

    private String complete_datetime;
    private int reward_id;
    private String reward_redeem_status;

    public String getComplete_datetime() {
        return complete_datetime == null ? "" : complete_datetime;
    }

    public int getReward_id() {
        return reward_id;
    }

    public String getReward_redeem_status() {
        return reward_redeem_status == null ? "" : reward_redeem_status;
    }

    public void setComplete_datetime(String complete_datetime) {
        this.complete_datetime = complete_datetime;
    }

    public void setReward_id(int reward_id) {
        this.reward_id = reward_id;
    }

    public void setReward_redeem_status(String reward_redeem_status) {
        this.reward_redeem_status = reward_redeem_status;
    }
}
