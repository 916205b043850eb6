/*
 * Builds the request body for listing the coupons that apply to single cart entries. It carries
 * only the cart ID, plus the member's access token set through the inherited setter.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class SearchCartEntryApplicableCouponBody extends BaseParameterBody<SearchCartEntryApplicableCouponBody.Params> {

    public SearchCartEntryApplicableCouponBody(SearchCartEntryApplicableCouponBody.Params paramters, String access_token) {
        setRequestParameter(paramters);
        setMemberAccessToken(access_token);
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

        /**
         * Lets a Params that was already built point at another cart.
         */
        public void setCart_id(int cart_id) {
            this.cart_id = cart_id;
        }
    }
}
