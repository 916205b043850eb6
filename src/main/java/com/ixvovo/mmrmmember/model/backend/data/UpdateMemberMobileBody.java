/*
 * Builds the request body for changing the member's mobile number, confirmed with the password.
 * Both Params setters pass their argument through EncryptHelper.encryptParamsAES with the
 * application context. The fields therefore hold the helper's output, not the raw input, before
 * the constructor installs Params.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class UpdateMemberMobileBody extends BaseParameterBody<UpdateMemberMobileBody.Params> {

    public UpdateMemberMobileBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {

        private String mobile;
        private String password;

        public void setMobile(String mobile) {
            // Each call encodes its new argument; the value already stored is replaced, never
            // encoded again.
            this.mobile = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), mobile);
        }

        public void setPassword(String password) {
            // Has to be called before the Params is used, or password stays null.
            this.password = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), password);
        }
    }
}
