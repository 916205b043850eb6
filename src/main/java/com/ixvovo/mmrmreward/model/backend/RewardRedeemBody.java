/*
 * Builds the request body for redeeming one member redemption: Params carry its id, and the member
 * access token is fetched through MemberHelper from the app context each time.
 */
package com.ixvovo.mmrmreward.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class RewardRedeemBody extends BaseParameterBody<RewardRedeemBody.Params> {

    public RewardRedeemBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {
        private int my_reward_id;

        public void setMy_reward_id(int my_reward_id) {
            this.my_reward_id = my_reward_id;
        }
    }
}
