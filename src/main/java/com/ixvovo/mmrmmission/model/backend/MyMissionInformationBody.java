/*
 * Builds the request body that fetches the member's own progress in the given missions. It carries
 * the mission id list and supplies the member token from MemberHelper.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class MyMissionInformationBody extends BaseParameterBody<MyMissionInformationBody.Params> {

    public MyMissionInformationBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        // The token is fetched from MemberHelper on each call, not stored when the body is built.
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    /**
     * 依據API Document說明設定request() key, 如沒有設定該組合不成立沒有此ㄧparameter時可不寫
     */
    public static class Params {
        /**
         * The list passed to the constructor or setter is kept as given, not copied.
         */
        private List<Integer> mission_ids;

        public Params(List<Integer> missionIds) {
            this.mission_ids = missionIds;
        }

        public List<Integer> getMission_ids() {
            return mission_ids;
        }

        public void setMission_ids(List<Integer> mission_ids) {
            this.mission_ids = mission_ids;
        }
    }
}
