/*
 * Builds the request body for listing the order-level coupons a member can use on a cart. It
 * stores the cart ID in Params and stores the access token through the inherited setters.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class SearchCartApplicableOrderPromotionalActivityCouponBody extends BaseParameterBody<SearchCartApplicableOrderPromotionalActivityCouponBody.Params> {

    public SearchCartApplicableOrderPromotionalActivityCouponBody(SearchCartApplicableOrderPromotionalActivityCouponBody.Params paramters, String access_token) {
        setMemberAccessToken(access_token);
        setRequestParameter(paramters);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        // 購物車 ID
        private int cart_id;

        public Params(int cart_id) {
            this.cart_id = cart_id;
        }

        public void setCart_id(int cart_id) {
            this.cart_id = cart_id;
        }
    }
}
