/*
 * Request body for one order's detail, looked up by order number. Params starts empty, so
 * getOrder_no returns an empty string until setOrder_no is called. The constructor stores the
 * params and the token on the base class.
 */
package com.ixvovo.mmrmshopapi.model.myorder;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class GetShopMyOrderDetailBody extends BaseParameterBody<GetShopMyOrderDetailBody.Params> {

    public GetShopMyOrderDetailBody(GetShopMyOrderDetailBody.Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    public static class Params{
        private String order_no;

        public Params() {
        }

        public String getOrder_no() {
            return order_no == null ? "" : order_no;
        }

        public void setOrder_no(String orderNo) {
            this.order_no = orderNo;
        }
    }


    @Override
    public String getMemberAccessToken() {
        return null;
    }
}
