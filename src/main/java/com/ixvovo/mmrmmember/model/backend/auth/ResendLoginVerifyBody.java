/*
 * Builds a body with an empty Params whose only data is a temporary access token. The constructor
 * assigns the token directly before installing Params, and setTemp_access_token can replace it
 * later.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ResendLoginVerifyBody extends BaseParameterBody<ResendLoginVerifyBody.Params>{
    private String temp_access_token;
    public static class Params{

    }
    public ResendLoginVerifyBody(String temp_access_token) {
        this.temp_access_token = temp_access_token;
        Params params = new Params();
        setRequestParameter(params);
    }

    /**
     * Returns null instead of a member token, leaving temp_access_token as the only token on this
     * body.
     */
    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public void setTemp_access_token(String temp_access_token) {
        this.temp_access_token = temp_access_token;
    }
}
