/*
 * Request body for the signed-in member's message inbox. It is paged by an offset and carries the
 * member's access token.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class MemberMessageInboxBody extends BaseParameterBody<MemberMessageInboxBody.Params> {

    public MemberMessageInboxBody(Params parameter) {
        setRequestParameter(parameter);
    }

    @Override
    public String getMemberAccessToken() {
        // The token is fetched through MemberHelper on each call; the public inbox body returns
        // null here instead.
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    @SuppressWarnings("unused")
    public static class Params {
        /**
         * A boxed Integer, so the offset can stay null when it is never set instead of defaulting
         * to 0.
         */
        private Integer offset;

        public void setOffset(Integer offset) {
            this.offset = offset;
        }
    }
}
