/*
 * Builds the request body for one page of the member redemption list, with an offset, a list type
 * and a status in Params, plus the member access token read through MemberHelper at each call.
 */
package com.ixvovo.mmrmreward.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class MyRewardListBody extends BaseParameterBody<MyRewardListBody.Params> {

    public MyRewardListBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {
        private int offset;
        private String status;
        private String list_type;

        /**
         * Left unset, the offset stays zero.
         */
        public void setOffset(int offset) {
            this.offset = offset;
        }

        @Deprecated
        public void setStatus(String status) {
            this.status = status;
        }

        public void setListType(String list_type) {
            this.list_type = list_type;
        }
    }
}
