/*
 * Builds a login request from an account and a password. Both values are encrypted by
 * EncryptHelper inside their setters, so Params never holds them in plain text.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class LoginBody extends BaseParameterBody<LoginBody.Params> {

    public static class Params {
        private String account, password;

        /**
         * Pass plain text only, since each call replaces the field with freshly encrypted
         * ciphertext. A field whose setter is never called stays null.
         */
        public void setAccount(String account) {
            this.account = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(),account);
        }

        public void setPassword(String password) {
            this.password = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(),password);
        }
    }

    public LoginBody(LoginBody.Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }
}
