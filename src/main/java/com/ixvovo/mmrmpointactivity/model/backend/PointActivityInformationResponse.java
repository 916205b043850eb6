/*
 * Response wrapper for point activity details, exposing the list of PointActivityInformationBean.
 * A missing array reads as an empty list, so callers can iterate without a null check.
 */
package com.ixvovo.mmrmpointactivity.model.backend;

import com.ixvovo.mmrmbase.model.backend.pointactivity.PointActivityInformationBean;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PointActivityInformationResponse extends BaseResponse<PointActivityInformationResponse.Results> {

    @Override
    public List<PointActivityInformationBean> getData() {
        return results.getPoint_activity_information();
    }

    /**
     * Reports empty both when the server returned no entries and when the field was absent.
     */
    public boolean isEmpty() {
        return results.getPoint_activity_information().isEmpty();
    }

    public class Results {

        /**
         * point_activity_information : 點數活動資訊(list)
         */
        private List<PointActivityInformationBean> point_activity_information;

        /**
         * Each null read returns a new list, so items added to it are not kept in the field.
         */
        public List<PointActivityInformationBean> getPoint_activity_information() {
            if (point_activity_information == null)
                return new ArrayList<>();
            return point_activity_information;
        }
    }
}
