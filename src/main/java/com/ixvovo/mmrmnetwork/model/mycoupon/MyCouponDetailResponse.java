/*
 * Wraps the detail response; getData returns the single MyCouponDetailBean, which may be null, and
 * throws if results itself was never set.
 */
package com.ixvovo.mmrmnetwork.model.mycoupon;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class MyCouponDetailResponse extends BaseResponse<MyCouponDetailResponse.Results> {

    public class Results {
        private MyCouponDetailBean my_coupon_detail;

        public MyCouponDetailBean getMy_coupon_detail() {
            return my_coupon_detail;
        }
    }

    @Override
    public MyCouponDetailBean getData() {
        return results.getMy_coupon_detail();
    }
}
