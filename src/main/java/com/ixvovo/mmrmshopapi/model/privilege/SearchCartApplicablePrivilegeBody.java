/*
 * Builds the request body for searching the privileges applicable to a cart, passing the member
 * token and a Params holding just the cart id to the base class.
 */
package com.ixvovo.mmrmshopapi.model.privilege;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class SearchCartApplicablePrivilegeBody extends BaseParameterBody<SearchCartApplicablePrivilegeBody.Params> {

    public SearchCartApplicablePrivilegeBody(Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        private int cart_id;

        public Params(int cart_id) {
            this.cart_id = cart_id;
        }

        public void setCart_id(int cart_id) {
            this.cart_id = cart_id;
        }
    }
}
