/*
 * Unwraps the redeem response so getData returns the redeem result.
 */
package com.ixvovo.mmrmreward.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class RewardRedeemResponse extends BaseResponse<RewardRedeemResponse.Results> {
    @Override
    public RewardRedeemResultBean getData() {
        return results.getReward_redeem_result();
    }

    public class Results {
        private RewardRedeemResultBean reward_redeem_result;

        public RewardRedeemResultBean getReward_redeem_result() {
            // A missing result becomes an empty bean, so getData does not yield null and the
            // message builder sees two empty lists.
            return reward_redeem_result == null ? new RewardRedeemResultBean() : reward_redeem_result;
        }
    }
}
