/*
 * Names the four reward status strings as constants, for comparison with the status text on the
 * list and detail beans.
 */
package com.ixvovo.mmrmreward.model.backend;

public class RewardStatusEnum {
    /** 可兌換 */
    public static final String REWARD_STATUS_AVAILABLE = "available";
    /** 已兌換 */
    public static final String REWARD_STATUS_REDEEMED = "redeemed";
    /** 已退貨 */
    public static final String REWARD_STATUS_REFUND = "refund";
    /** 不可退貨 */
    public static final String REWARD_STATUS_NOT_REFUND = "not_refund";
}
