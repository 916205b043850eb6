/*
 * Builds the request body for fetching one of the member's programs. The caller wraps a
 * subscription id in Params, and the constructor stores it together with the member access token
 * in the inherited base body.
 */
package com.ixvovo.mmrmsubscriptionapi.model.mysubscription;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class SubscriptionGetMyProgramDetailBody extends BaseParameterBody<SubscriptionGetMyProgramDetailBody.Params> {

    public SubscriptionGetMyProgramDetailBody(Params params, String memberAccessToken){
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params{

        private int subscription_id;

        /**
         * subscription_id is a primitive int, so it can never be null and is 0 until a value is
         * set.
         */
        public Params(int subscription_id){
            this.subscription_id = subscription_id;
        }

        public void setSubscription_id(int subscription_id){
            this.subscription_id = subscription_id;
        }
    }
}
