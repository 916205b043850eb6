/*
 * Builds the request body that checks the member's current password. The caller sets the password
 * on Params, and it is passed through EncryptHelper.encryptParamsAES before being stored. The
 * constructor then installs the Params.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class VerifyMemberPasswordBody extends BaseParameterBody<VerifyMemberPasswordBody.Params> {

    public VerifyMemberPasswordBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {

        private String password;

        public void setPassword(String password) {
            // Only the helper's output is kept; if the setter is never called, password stays
            // null.
            this.password = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), password);
        }
    }
}
