/*
 * Holds the bundle key that carries a member redemption id.
 */
package com.ixvovo.mmrmreward.helper;

public class RewardBundleKey {
    /** 會員兌換的 ID*/
    public static final String MY_REWARD_DETAIL_REWARD_ID = "my_reward_detail_reward_id";
}
