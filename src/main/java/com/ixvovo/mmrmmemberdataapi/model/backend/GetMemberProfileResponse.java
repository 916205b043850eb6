/*
 * Response model for the member profile. The profile arrives as a loose string-to-object map, and
 * getData wraps it in a MemberProfileDataBean.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import java.util.HashMap;
import java.util.Map;

public class GetMemberProfileResponse extends BaseResponse<GetMemberProfileResponse.Results> {

    @Override
    public MemberProfileDataBean getData() {
        // A new bean is built on every call, so repeated getData calls never share one instance.
        return new MemberProfileDataBean(results.getMember_profile());
    }

    public class Results {
        private Map<String, Object> member_profile;

        public Map<String, Object> getMember_profile(){
            // A missing member_profile yields a fresh empty HashMap, so the bean is built from an
            // empty map rather than from null.
            return member_profile == null ? new HashMap<String, Object>() : member_profile;
        }
    }

}
