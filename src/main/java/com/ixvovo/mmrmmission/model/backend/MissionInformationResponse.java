/*
 * Wraps the mission information reply; getData and isEmpty both read the mission_information list
 * through Results.
 */
package com.ixvovo.mmrmmission.model.backend;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MissionInformationResponse extends BaseResponse<MissionInformationResponse.Results> {

    @Nullable
    @Override
    public List<MissionInformationBean> getData() {
        return results.getMission_information();
    }

    public boolean isEmpty() {
        // True both when the list is missing and when it is present but empty, because the getter
        // turns a missing list into a new empty one.
        return results.getMission_information().isEmpty();
    }

    public class Results {
        private List<MissionInformationBean> mission_information;

        @NonNull
        public List<MissionInformationBean> getMission_information() {
            return mission_information == null ? new ArrayList<>() : mission_information;
        }
    }
}
