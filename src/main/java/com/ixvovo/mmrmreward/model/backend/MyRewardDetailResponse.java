/*
 * Unwraps the detail response so getData returns the redemption detail directly.
 */
package com.ixvovo.mmrmreward.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class MyRewardDetailResponse extends BaseResponse<MyRewardDetailResponse.Results> {
    @Override
    public MyRewardDetailBean getData() {
        return results.getMy_reward_detail();
    }

    public class Results {
        private MyRewardDetailBean my_reward_detail;

        public MyRewardDetailBean getMy_reward_detail() {
            return my_reward_detail;
        }
    }
}
