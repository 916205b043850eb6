/*
 * Request body for fetching a cart: Params carries a cart id, and the constructor hands it and the
 * token to the base class.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ShopGetCartBody extends BaseParameterBody<ShopGetCartBody.Params> {

    public ShopGetCartBody(ShopGetCartBody.Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    public static class Params {
        /**
         * Stays 0 unless setCart_id is called, because Params has only the default constructor.
         */
        private int cart_id;

        public void setCart_id(int cartId) {
            cart_id = cartId;
        }
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }
}
