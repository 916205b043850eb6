/*
 * Builds the request body for fetching the member's referral information. Params is empty and
 * installed in the constructor, so the body varies only by the access token MemberHelper returns
 * when asked.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class GetReferrInformationBody extends BaseParameterBody<GetReferrInformationBody.Params> {

    public GetReferrInformationBody() {
        setRequestParameter(new Params());
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {
    }
}
