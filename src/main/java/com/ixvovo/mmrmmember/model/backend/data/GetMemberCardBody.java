/*
 * Builds the request body for fetching the member card. The constructor installs an empty Params,
 * so the only per-member input is the access token read from MemberHelper on request.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class GetMemberCardBody extends BaseParameterBody<GetMemberCardBody.Params> {

    public GetMemberCardBody() {
        setRequestParameter(new Params());
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {
    }
}
