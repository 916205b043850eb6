/*
 * Groups the redeem statuses of several rewards under one id, and lets callers iterate the status
 * list without a null check.
 */
package com.ixvovo.mmrmmission.model.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * 獎勵兌換資訊 {@link MyRewardRedeemInfoBean}
 *
 */
public class MyRewardRedeemInfoBean {

    private int id;
    private List<MyRewardRedeemStatusBean> my_reward_redeem_status;

    public int getId() {
        return id;
    }

    public List<MyRewardRedeemStatusBean> getMy_reward_redeem_status() {
        // A new empty list is built on each call while the field is null, so adding to the
        // returned list stores nothing.
        return my_reward_redeem_status == null ? new ArrayList<>() : my_reward_redeem_status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMy_reward_redeem_status(List<MyRewardRedeemStatusBean> my_reward_redeem_status) {
        this.my_reward_redeem_status = my_reward_redeem_status;
    }
}
