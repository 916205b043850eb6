/*
 * Builds the request body for checking which order promotion a cart can take. It stores a
 * one-field Params with the cart ID and an access token through the inherited setters.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class PreApplyCartAvailableOrderPromotionalActivityBody extends BaseParameterBody<PreApplyCartAvailableOrderPromotionalActivityBody.Params> {

    public PreApplyCartAvailableOrderPromotionalActivityBody(PreApplyCartAvailableOrderPromotionalActivityBody.Params paramters, String accessToken) {
        setRequestParameter(paramters);
        setMemberAccessToken(accessToken);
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
