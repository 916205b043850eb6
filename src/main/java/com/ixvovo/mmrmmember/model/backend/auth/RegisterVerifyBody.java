/*
 * Sends a verification code in Params and keeps a temporary access token on the body. The token is
 * set in the constructor and can be replaced through setTemp_access_token.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class RegisterVerifyBody extends BaseParameterBody<RegisterVerifyBody.Params>{
    private String temp_access_token;
    public static class Params{
        private String verify_code;
        public void setVerify_code(String verify_code) {
            this.verify_code = verify_code;
        }
    }
    public RegisterVerifyBody(Params params, String temp_access_token) {
        setRequestParameter(params);
        setTemp_access_token(temp_access_token);
    }

    /**
     * Returns null rather than a stored member token, so the temporary token is the only token
     * here.
     */
    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public void setTemp_access_token(String temp_access_token) {
        this.temp_access_token = temp_access_token;
    }
}
