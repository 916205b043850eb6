/*
 * Builds the paged request for the member's achievement list, carrying only an offset. It supplies
 * the member access token, read from MemberHelper with the application context each time
 * getMemberAccessToken is called.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * 會員成就列表 {@link SearchMyAchievementBody}
 */
public class SearchMyAchievementBody extends BaseParameterBody<SearchMyAchievementBody.Params> {

    public SearchMyAchievementBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {

        private Integer offset;

        public Params(Integer offset) {
            this.offset = offset;
        }

        public void setOffset(Integer offset) {
            this.offset = offset;
        }
    }
}
