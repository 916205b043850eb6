/*
 * Builds the request that asks whether given rewards have been redeemed. A Params holding a type
 * and a list of ids is handed to the base class through setRequestParameter. The type is TYPE_TASK
 * or TYPE_MILESTONE. The member access token is read from MemberHelper with the application
 * context each time getMemberAccessToken is called, not stored in the body.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.ArrayList;
import java.util.List;

/**
 * API：獲取某獎勵是否被兌換過 {@link MyRewardRedeemStatusBody}
 */

public class MyRewardRedeemStatusBody extends BaseParameterBody<MyRewardRedeemStatusBody.Params> {

    public static final String TYPE_TASK = "task";
    public static final String TYPE_MILESTONE = "milestone";

    public MyRewardRedeemStatusBody(Params params) {
        this.setRequestParameter(params);
    }

    public @interface MyRewardRedeemStatusTypeDef {
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {

        private String type;
        private List<Integer> id;

        public Params(@MyRewardRedeemStatusTypeDef String type, List<Integer> id) {
            this.type = type;
            this.id = id;
        }

        /**
         * Returns a new empty list when id is unset, so a body built with a null list reads back
         * as having no ids.
         */
        public List<Integer> getId() {
            return id == null ? new ArrayList<>() : id;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public void setId(List<Integer> id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
