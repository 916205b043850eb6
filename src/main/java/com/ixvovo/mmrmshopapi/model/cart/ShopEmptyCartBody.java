/*
 * Builds the request body for emptying a cart: a Params holding one cart id is stored as the
 * request parameter, and the member access token passed to the constructor is stored alongside it.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ShopEmptyCartBody extends BaseParameterBody<ShopEmptyCartBody.Params> {

    public ShopEmptyCartBody(Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    public static class Params {
        private int cart_id;

        public Params(int cartId) {
            cart_id = cartId;
        }

        public void setCart_id(int cartId) {
            cart_id = cartId;
        }
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }
}
