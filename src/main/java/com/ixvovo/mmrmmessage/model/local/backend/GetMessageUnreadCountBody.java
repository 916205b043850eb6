/*
 * Request body with untyped parameters; getMemberAccessToken reads the current member's token from
 * the application context on every call instead of storing one.
 */
package com.ixvovo.mmrmmessage.model.local.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * Request body of MessageAPI; its request parameters are set by the caller. Carries the member
 * access token.
 */
public class GetMessageUnreadCountBody extends BaseParameterBody<Object> {

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }
}
