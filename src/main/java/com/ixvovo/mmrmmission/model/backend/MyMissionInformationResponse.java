/*
 * Wraps the member mission progress reply; getData returns the my_mission_information list from
 * Results, and isEmpty checks that list.
 */
package com.ixvovo.mmrmmission.model.backend;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MyMissionInformationResponse extends BaseResponse<MyMissionInformationResponse.Results> {
    /**
     * backend資料
     */
    @Nullable
    @Override
    public List<MyMissionInformationBean> getData() {
        return results.getMy_mission_information();
    }

    /**
     * 是否有資料
     */
    public boolean isEmpty() {
        // Goes through getData, whose list comes from a null-safe getter, so a missing list counts
        // as empty.
        return getData().isEmpty();
    }

    public class Results {
        private List<MyMissionInformationBean> my_mission_information;

        @NonNull
        public List<MyMissionInformationBean> getMy_mission_information() {
            return my_mission_information == null ? new ArrayList<>() : my_mission_information;
        }
    }
}
