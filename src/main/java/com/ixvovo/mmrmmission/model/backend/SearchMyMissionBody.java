/*
 * Builds the paged request for the member's own missions, with an optional has_record flag and the
 * member access token from MemberHelper.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * 會員任務列表 {@link SearchMyMissionBody}
 */
public class SearchMyMissionBody extends BaseParameterBody<SearchMyMissionBody.Params> {

    public SearchMyMissionBody(Params params) {
        setRequestParameter(params);
    }

    public static class Params {

        private Integer offset;
        /**
         * Boxed, so it can stay null when not given instead of defaulting to false as a primitive
         * would.
         */
        private Boolean has_record;

        /**
         * Leaves has_record null; use the two-argument form or setHas_record to give it a value.
         */
        public Params(Integer offset) {
            this.offset = offset;
        }

        public Params(Integer offset, Boolean has_record) {
            this.offset = offset;
            this.has_record = has_record;
        }

        public void setHas_record(Boolean has_record) {
            this.has_record = has_record;
        }

        public void setOffset(Integer offset) {
            this.offset = offset;
        }
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }
}
