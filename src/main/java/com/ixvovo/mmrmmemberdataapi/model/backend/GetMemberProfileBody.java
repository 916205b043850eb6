/*
 * Request body for fetching the member profile: it sends an empty Params object as the request
 * parameter and passes the auth token to the base body.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class GetMemberProfileBody extends BaseParameterBody<GetMemberProfileBody.Params>{

    public GetMemberProfileBody(String authToken) {
        setRequestParameter(new Params());
        setMemberAccessToken(authToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    /**
     * Has no fields; each body gets its own fresh instance.
     */
    public static class Params{

    }

}
