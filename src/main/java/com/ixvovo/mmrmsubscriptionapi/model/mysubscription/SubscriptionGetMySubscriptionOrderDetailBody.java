/*
 * Builds the request for one subscription order. The constructor stores a Params holding the order
 * number as the request parameter and passes the given member access token to
 * setMemberAccessToken.
 */
package com.ixvovo.mmrmsubscriptionapi.model.mysubscription;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * Request body for one subscription order, keyed by order number.
 */
public class SubscriptionGetMySubscriptionOrderDetailBody extends BaseParameterBody<SubscriptionGetMySubscriptionOrderDetailBody.Params> {

    public SubscriptionGetMySubscriptionOrderDetailBody(Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        /**
         * Sent as the order_no field. The constructor is its only setter, so the value is fixed
         * once a Params exists.
         */
        private String order_no;

        public Params(String order_no) {
            this.order_no = order_no;
        }
    }
}
