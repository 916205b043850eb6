/*
 * Response for a level information request, where getData returns the levels inside the results
 * object.
 */
package com.ixvovo.mmrmlevelapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmnetwork.model.level.LevelInformationBean;

import java.util.ArrayList;
import java.util.List;

public class LevelInformationResponse extends BaseResponse<LevelInformationResponse.Results> {

    @Override
    public List<LevelInformationBean> getData() {
        // The inner getter never returns null, so callers receive an empty list when no levels
        // came back.
        return results.getLevel_information();
    }

    public class Results {
        private List<LevelInformationBean> level_information;

        public List<LevelInformationBean> getLevel_information() {
            // Returns a new empty list each time the field is absent, so adding to it does not
            // change this response.
            return level_information == null ? new ArrayList<>() : level_information;
        }
    }
}
