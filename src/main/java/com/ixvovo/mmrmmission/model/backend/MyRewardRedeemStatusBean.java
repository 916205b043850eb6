/*
 * Pairs a reward id with its redeem status string, which callers compare against the two
 * constants. An unset status reads as an empty string and so equals neither constant.
 */
package com.ixvovo.mmrmmission.model.backend;

/**
 * 獎勵兌換狀態 {@link MyRewardRedeemStatusBean}
 *
 */
public class MyRewardRedeemStatusBean {

    public static final String STATUS_NOT_REDEEM = "not_redeemed";
    public static final String STATUS_REDEEMED = "redeemed";

    /**
     * A primitive, so an absent id reads as 0.
     */
    private int reward_id;
    private String reward_redeem_status;

    public int getReward_id() {
        return reward_id;
    }

    public String getReward_redeem_status() {
        return reward_redeem_status == null ? "" : reward_redeem_status;
    }

    public void setReward_id(int reward_id) {
        this.reward_id = reward_id;
    }

    public void setReward_redeem_status(String reward_redeem_status) {
        this.reward_redeem_status = reward_redeem_status;
    }
}
