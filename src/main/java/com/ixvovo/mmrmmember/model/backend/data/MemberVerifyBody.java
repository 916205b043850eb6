/*
 * Builds the request body that submits a member verification code. The caller sets the code on
 * Params before passing it to the constructor, and the token comes from MemberHelper.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class MemberVerifyBody extends BaseParameterBody<MemberVerifyBody.Params> {

    public MemberVerifyBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {

        /**
         * Stored as given; unlike the password and mobile setters elsewhere, no encryption is
         * applied.
         */
        private String verify_code;

        public void setVerify_code(String verify_code) {
            this.verify_code = verify_code;
        }
    }
}
