/*
 * Builds the request body that fetches mission information by id; Params holds the requested
 * mission ids and a full_info flag.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class MissionInformationBody extends BaseParameterBody<MissionInformationBody.Params> {

    public MissionInformationBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        // Returns null rather than a member token, unlike the AppComplete and MyMission bodies,
        // which read one from MemberHelper.
        return null;
    }

    /**
     * 依據API Document說明設定request() key, 如沒有設定該組合不成立沒有此ㄧparameter時可不寫
     */
    public static class Params {
        private List<Integer> mission_ids;

        /**
         * Set only through the constructor or setFull_info; Params exposes no getters.
         */
        private boolean full_info;

        public Params(List<Integer> missionIds, boolean fullInfo) {
            this.mission_ids = missionIds;
            this.full_info = fullInfo;
        }

        public void setMissionIds(List<Integer> mId) {
            mission_ids = mId;
        }

        public void setFull_info(boolean full) {
            full_info = full;
        }
    }
}
