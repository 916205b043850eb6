/*
 * Request body naming one task by id through Params, which the constructor sets as the request
 * parameter; the member token is read from the application context each time getMemberAccessToken
 * is called.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * The member's history of one task; carries the member access token.
 */
public class MyTaskHistoryBody extends BaseParameterBody<MyTaskHistoryBody.Params> {

    public MyTaskHistoryBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {
        /**
         * The serialized key is task_id; the value is fixed at construction with no setter.
         */
        private int task_id;

        public Params(int taskId) {
            this.task_id = taskId;
        }
    }
}
