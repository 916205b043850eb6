/*
 * Request body for the member summary call: an empty Params instance is sent as the request
 * parameter together with the auth token.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class MemberSummaryBody extends BaseParameterBody<MemberSummaryBody.Params>{

    public MemberSummaryBody(String authToken) {
        setRequestParameter(new Params());
        setMemberAccessToken(authToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    /**
     * Unlike the other bodies, this Params is an inner (non-static) class, so each instance holds
     * a reference to its enclosing MemberSummaryBody.
     */
    public class Params{

    }

}
