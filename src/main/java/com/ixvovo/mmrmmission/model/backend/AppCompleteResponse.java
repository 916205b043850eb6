/*
 * Wraps the mission-completion reply; getData unwraps the Results holder to its transaction
 * information bean.
 */
package com.ixvovo.mmrmmission.model.backend;

import androidx.annotation.Nullable;

import com.ixvovo.mmrmbase.model.backend.mission.MissionTransactionInformationBean;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class AppCompleteResponse extends BaseResponse<AppCompleteResponse.Results> {
    @Nullable
    @Override
    public MissionTransactionInformationBean getData() {
        return results.getMission_transaction_information();
    }

    public class Results {
        private MissionTransactionInformationBean mission_transaction_information;

        @Nullable
        public MissionTransactionInformationBean getMission_transaction_information() {
            // A missing field yields a new empty bean on each call rather than null, so changes
            // made to that bean are not kept.
            return mission_transaction_information == null ? new MissionTransactionInformationBean() : mission_transaction_information;
        }
    }
}
