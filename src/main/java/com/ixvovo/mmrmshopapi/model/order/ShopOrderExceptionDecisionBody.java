/*
 * Builds the request body that tells the server how to resolve an order exception. The constructor
 * takes a Params with the order number and a decision type, plus the member access token. It
 * stores them through the BaseParameterBody setters.
 */
package com.ixvovo.mmrmshopapi.model.order;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ShopOrderExceptionDecisionBody extends BaseParameterBody<ShopOrderExceptionDecisionBody.Params> {

    public ShopOrderExceptionDecisionBody(Params params, String memberAccessToken) {
        super.setRequestParameter(params);
        super.setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        private String order_no = null;
        private String decision_type = null;

        @SuppressWarnings("WeakerAccess")
        public Params(String orderNo, @ShopOrderExceptionDecisionTypeEnum.ShopOrderExceptionDecisionTypeDef String decisionType) {
            this.order_no = orderNo;
            this.decision_type = decisionType;
        }
    }

}
