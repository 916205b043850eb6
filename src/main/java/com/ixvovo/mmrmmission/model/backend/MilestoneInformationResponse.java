/*
 * Wraps the milestone-detail reply; getData returns the single MilestoneInformationBean found
 * under milestone_detail_info in the Results holder.
 */
package com.ixvovo.mmrmmission.model.backend;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class MilestoneInformationResponse extends BaseResponse<MilestoneInformationResponse.Results> {
    @Nullable
    @Override
    public MilestoneInformationBean getData() {
        return results.getMilestone_detail_info();
    }

    public class Results {
        private MilestoneInformationBean milestone_detail_info;

        @NonNull
        public MilestoneInformationBean getMilestone_detail_info() {
            // Missing detail becomes a new empty bean, so callers see milestone_id 0 and empty
            // strings and lists rather than null.
            return milestone_detail_info == null ? new MilestoneInformationBean() : milestone_detail_info;
        }
    }
}
