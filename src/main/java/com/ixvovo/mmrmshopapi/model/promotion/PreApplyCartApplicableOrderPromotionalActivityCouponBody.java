/*
 * Builds the request body for pre-applying a member's coupon to a cart. The constructor stores a
 * Params holding the cart ID and the member-held coupon ID, then stores the access token through
 * the inherited setters.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class PreApplyCartApplicableOrderPromotionalActivityCouponBody extends BaseParameterBody<PreApplyCartApplicableOrderPromotionalActivityCouponBody.Params> {

    public PreApplyCartApplicableOrderPromotionalActivityCouponBody(PreApplyCartApplicableOrderPromotionalActivityCouponBody.Params paramters, String access_token) {
        setMemberAccessToken(access_token);
        setRequestParameter(paramters);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }


    public static class Params {

        // 會員持有之優惠券 ID
        private int my_coupon_id;

        // 購物車 ID
        private int cart_id;

        /**
         * Arguments come cart first and coupon second, the reverse of the field order. Both are
         * int, so swapping them at a call site still compiles.
         */
        public Params(int cart_id, int my_coupon_id) {
            this.cart_id = cart_id;
            this.my_coupon_id = my_coupon_id;
        }

        public void setCart_id(int cart_id) {
            this.cart_id = cart_id;
        }

        public void setMy_coupon_id(int my_coupon_id) {
            this.my_coupon_id = my_coupon_id;
        }
    }
}
