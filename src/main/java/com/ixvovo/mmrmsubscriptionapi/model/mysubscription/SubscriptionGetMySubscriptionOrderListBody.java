/*
 * Builds the request body for one page of the member's subscription orders. It sends an offset in
 * Params together with the access token.
 */
package com.ixvovo.mmrmsubscriptionapi.model.mysubscription;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class SubscriptionGetMySubscriptionOrderListBody extends BaseParameterBody<SubscriptionGetMySubscriptionOrderListBody.Params> {

    public SubscriptionGetMySubscriptionOrderListBody(Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        /**
         * The offset is a boxed Integer, so it may be null, unlike the int id in the program
         * detail body.
         */
        private Integer offset;

        public Params(Integer offset) {
            this.offset = offset;
        }

        public void setOffset(Integer offset) {
            this.offset = offset;
        }
    }
}
