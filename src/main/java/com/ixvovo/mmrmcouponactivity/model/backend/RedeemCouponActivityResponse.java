/*
 * Response wrapper whose results carry one RedeemCouponActivityBean. getData substitutes a new,
 * empty bean when coupon_redeem_result is missing, and that bean's lists are empty in turn.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class RedeemCouponActivityResponse extends BaseResponse<RedeemCouponActivityResponse.Results> {

    public class Results {
        private RedeemCouponActivityBean coupon_redeem_result;

        public Results() {
        }

        public RedeemCouponActivityBean getCoupon_redeem_result() {
            return coupon_redeem_result == null ?
                    new RedeemCouponActivityBean() : coupon_redeem_result;
        }
    }

    public RedeemCouponActivityResponse() {
        super();
    }

    @Override
    public RedeemCouponActivityBean getData() {
        return results.getCoupon_redeem_result();
    }
}
