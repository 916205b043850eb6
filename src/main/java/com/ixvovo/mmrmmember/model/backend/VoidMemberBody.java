/*
 * Builds a request body with an empty parameter object that carries the signed-in member's
 * identity. The constructor installs the empty Params, and getMemberAccessToken reads the stored
 * member token from MemberHelper on every call.
 */
package com.ixvovo.mmrmmember.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class VoidMemberBody extends BaseParameterBody<VoidMemberBody.Params> {

    public static class Params {

    }

    public VoidMemberBody(){
        Params params = new Params();
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }
}
