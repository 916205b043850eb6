/*
 * Sends a replacement mobile number, encrypted inside setMobile, together with a temporary access
 * token kept on the body. The token can be replaced after construction.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class UpdateRegisterMobileBody extends BaseParameterBody<UpdateRegisterMobileBody.Params>{
    private String temp_access_token;
    public static class Params{
        private String mobile;

        /**
         * Expects the plain number, and each call overwrites the field with new ciphertext. If
         * this setter is never called, mobile stays null.
         */
        public void setMobile(String mobile) {
            this.mobile = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(),mobile);
        }
    }

    public UpdateRegisterMobileBody(Params params, String temp_access_token) {
        setRequestParameter(params);
        setTemp_access_token(temp_access_token);
    }
    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public void setTemp_access_token(String temp_access_token) {
        this.temp_access_token = temp_access_token;
    }

}
