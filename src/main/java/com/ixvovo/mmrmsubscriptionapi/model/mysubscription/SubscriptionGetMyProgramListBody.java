/*
 * Builds the request body for listing the member's programs. The request takes no parameters, so
 * the constructor sets an empty Params next to the access token.
 */
package com.ixvovo.mmrmsubscriptionapi.model.mysubscription;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class SubscriptionGetMyProgramListBody extends BaseParameterBody<SubscriptionGetMyProgramListBody.Params> {

    public SubscriptionGetMyProgramListBody(String memberAccessToken){
        setRequestParameter(new Params());
        setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params{

    }
}
