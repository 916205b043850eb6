/*
 * Request body for listing the member's saved custom addresses: an empty Params object is sent as
 * the parameter alongside the auth token.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class GetMyCustomAddressBody extends BaseParameterBody<GetMyCustomAddressBody.Params>{

    public GetMyCustomAddressBody(String authToken) {
        setRequestParameter(new Params());
        setMemberAccessToken(authToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    /**
     * Has no fields, so the only per-request input is the auth token.
     */
    public static class Params{

    }

}
