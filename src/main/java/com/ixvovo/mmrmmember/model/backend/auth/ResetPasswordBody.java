/*
 * Sends a new password together with a temporary access token held on the body rather than in
 * Params. The password is encrypted by EncryptHelper inside setNew_password.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ResetPasswordBody extends BaseParameterBody<ResetPasswordBody.Params>{
    private String temp_access_token;

    public static class Params{
        private String new_password;

        /**
         * Give the plain password, because the field only ever holds ciphertext. Passing an
         * already encrypted value would encrypt it twice, and leaving this setter uncalled keeps
         * the field null.
         */
        public void setNew_password(String new_password) {
            this.new_password = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(),new_password);
        }
    }

    public ResetPasswordBody(ResetPasswordBody.Params params, String temp_access_token) {
        setTemp_access_token(temp_access_token);
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public void setTemp_access_token(String temp_access_token) {
        this.temp_access_token = temp_access_token;
    }
}
