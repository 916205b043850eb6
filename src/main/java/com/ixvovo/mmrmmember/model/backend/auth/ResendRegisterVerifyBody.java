/*
 * Builds a body whose Params is empty and whose only data is a temporary access token held on the
 * body. The token is set in the constructor and can be replaced through setTemp_access_token.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ResendRegisterVerifyBody extends BaseParameterBody<ResendRegisterVerifyBody.Params>{
    private String temp_access_token;
    public class Params{

    }
    public ResendRegisterVerifyBody(String temp_access_token) {
        Params params = new Params();
        setRequestParameter(params);
        setTemp_access_token(temp_access_token);
    }

    /**
     * Returns null, so no member token comes from this body.
     */
    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public void setTemp_access_token(String temp_access_token) {
        this.temp_access_token = temp_access_token;
    }
}
