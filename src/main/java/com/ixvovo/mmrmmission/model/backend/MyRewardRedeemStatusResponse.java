/*
 * Unwraps the redeem-status reply. getData skips the Results wrapper and returns its
 * my_reward_redeem_info list, which is empty rather than null when unset. It dereferences the
 * inherited results field, so that field must be set.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * API：獲取某獎勵是否被兌換過 {@link MyRewardRedeemStatusResponse}
 */

public class MyRewardRedeemStatusResponse extends BaseResponse<MyRewardRedeemStatusResponse.Results> {

    @Override
    public List<MyRewardRedeemInfoBean> getData() {
        return results.getMy_reward_redeem_info();
    }

    public class Results {

        private List<MyRewardRedeemInfoBean> my_reward_redeem_info;

        public List<MyRewardRedeemInfoBean> getMy_reward_redeem_info() {
            return my_reward_redeem_info == null ? new ArrayList<>() : my_reward_redeem_info;
        }
    }
}
