/*
 * Builds the request body that asks for the verification code to be sent again. Params is empty,
 * so the only per-member input is the access token.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ResendMemberVerifyBody extends BaseParameterBody<ResendMemberVerifyBody.Params> {

    public ResendMemberVerifyBody() {
        setRequestParameter(new Params());
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {
    }
}
