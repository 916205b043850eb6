/*
 * Sends a verification code in Params and keeps a temporary access token on the body. The token is
 * set in the constructor and can be replaced through setTemp_access_token.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class LoginVerifyBody extends BaseParameterBody<LoginVerifyBody.Params>{
    private String temp_access_token;

    public LoginVerifyBody(LoginVerifyBody.Params params, String temp_access_token) {
        this.temp_access_token = temp_access_token;
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }
    
    public void setTemp_access_token(String temp_access_token) {
        this.temp_access_token = temp_access_token;
    }

    /**
     * The code can be set through the constructor or through setVerify_code. It is stored as
     * given, without encryption, and a later call overwrites the earlier value.
     */
    public static class Params{

        private String verify_code;

        public Params(String verify_code){
            this.verify_code = verify_code;
        }

        public void setVerify_code(String verify_code) {
            this.verify_code = verify_code;
        }
    }
}
