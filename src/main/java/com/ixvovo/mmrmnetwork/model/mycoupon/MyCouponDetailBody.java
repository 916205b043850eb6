/*
 * Request body for one member coupon detail: the constructor stores the access token and the
 * params through the base class setters, and Params carries only my_coupon_id, which has a setter
 * but no getter.
 */
package com.ixvovo.mmrmnetwork.model.mycoupon;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * Asks for one of the member's coupons.
 */
public class MyCouponDetailBody extends BaseParameterBody<MyCouponDetailBody.Params> {

    public MyCouponDetailBody(Params params, String memberAccessToken) {
        setMemberAccessToken(memberAccessToken);
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        private int my_coupon_id;

        public void setMy_coupon_id(int my_coupon_id) {
            this.my_coupon_id = my_coupon_id;
        }
    }
}
