/*
 * Builds the request body for updating the member profile. The Params setter takes a
 * MemberProfileDataBean but stores only the map that bean returns. The body therefore carries
 * whatever keys getMemberProfileMap produces.
 */
package com.ixvovo.mmrmmember.model.backend.data;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import java.util.Map;

public class UpdateMemberProfileBody extends BaseParameterBody<UpdateMemberProfileBody.Params> {

    public UpdateMemberProfileBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {
        /**
         * Values are Object so one map can carry mixed field types.
         */
        private Map<String, Object> member_profile;

        public void setMember_profile(MemberProfileDataBean member_profile) {
            // A null argument throws NullPointerException here, because the bean's method is
            // called immediately.
            this.member_profile = member_profile.getMemberProfileMap();
        }
    }
}
