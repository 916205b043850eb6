/*
 * Builds the request body for changing the member's password. The caller sets the old and new
 * passwords on Params, each passed through EncryptHelper.encryptParamsAES at set time. The filled
 * Params is handed to setRequestParameter, and the token is read from MemberHelper.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class UpdateMemberPasswordBody extends BaseParameterBody<UpdateMemberPasswordBody.Params> {

    public UpdateMemberPasswordBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {

        private String old_password;
        private String new_password;

        public void setNew_password(String new_password) {
            // Stores the helper's output, so the plain new password is never kept in the field.
            this.new_password = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), new_password);
        }

        public void setOld_password(String old_password) {
            // Setter order does not matter; each field is encoded on its own.
            this.old_password = EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(), old_password);
        }
    }
}
