/*
 * Builds a logout request with an empty parameter object. getMemberAccessToken reads the member
 * token from MemberHelper on each call, so it reflects whatever token is stored at that moment.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class LogoutBody extends BaseParameterBody<LogoutBody.Params>{
    public class Params {

    }

    public LogoutBody() {
        Params params = new Params();
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }
}
