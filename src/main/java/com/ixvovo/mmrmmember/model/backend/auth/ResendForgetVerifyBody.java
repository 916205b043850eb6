/*
 * Builds a body whose Params is empty, so its only data is a temporary access token kept on the
 * body itself. The token is set after Params in the constructor and can be replaced later through
 * setTemp_access_token.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ResendForgetVerifyBody extends BaseParameterBody<ResendForgetVerifyBody.Params>{
    private String temp_access_token;
    public class Params{

    }
    public ResendForgetVerifyBody(String temp_access_token) {
        Params params = new Params();
        setRequestParameter(params);
        setTemp_access_token(temp_access_token);
    }

    /**
     * Returns null, so the temporary token is the only token this body holds.
     */
    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public void setTemp_access_token(String temp_access_token) {
        this.temp_access_token = temp_access_token;
    }
}
