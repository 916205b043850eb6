/*
 * Request body carrying a list of level ids, so one request can ask for several levels; it reports
 * no member access token.
 */
package com.ixvovo.mmrmlevelapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class LevelInformationBody extends BaseParameterBody<LevelInformationBody.Params> {
    public LevelInformationBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        /**
         * Holds the ids to fetch and stays null until setLevel_id is called.
         */
        private List<Integer> level_id;

        public void setLevel_id(List<Integer> level_id) {
            this.level_id = level_id;
        }
    }
}
