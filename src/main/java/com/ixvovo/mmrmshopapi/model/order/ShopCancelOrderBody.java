/*
 * Builds the request body for cancelling an order: the constructor passes a Params holding only
 * the order number, plus the member access token, to the BaseParameterBody setters.
 */
package com.ixvovo.mmrmshopapi.model.order;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ShopCancelOrderBody extends BaseParameterBody<ShopCancelOrderBody.Params> {

    public ShopCancelOrderBody(Params params, String memberAccessToken) {
        super.setRequestParameter(params);
        super.setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        private String order_no = null;

        public Params(String orderNo) {
            this.order_no = orderNo;
        }
    }

}
