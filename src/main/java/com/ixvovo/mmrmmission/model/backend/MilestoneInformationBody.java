/*
 * Wraps a single milestone id in Params, which the constructor sets as the request parameter;
 * milestone_id is the field name that gets serialized.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * Milestone information request for one milestone; like MissionInformationBody it sends no member
 * token.
 */
public class MilestoneInformationBody extends BaseParameterBody<MilestoneInformationBody.Params> {

    public MilestoneInformationBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        /**
         * Params has no setter, so the id cannot change after construction.
         */
        private int milestone_id;

        public Params(int milestoneId) {
            this.milestone_id = milestoneId;
        }
    }
}
