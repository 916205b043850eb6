/*
 * Response wrapper for point information. Both getData and isEmpty read the point_information list
 * from the inherited results object.
 */
package com.ixvovo.mmrmpointapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;

import java.util.ArrayList;
import java.util.List;

public class PointInformationResponse extends BaseResponse<PointInformationResponse.Results> {

    @Override
    public List<PointInformationResponseBean> getData() {
        return results.getPoint_information();
    }

    public boolean isEmpty() {
        return results.getPoint_information().isEmpty();
    }

    public class Results {

        private List<PointInformationResponseBean> point_information;

        public List<PointInformationResponseBean> getPoint_information() {
            // A missing list becomes a new empty list, so callers never get null from here, and
            // isEmpty is true when the field is absent.
            return point_information == null ? new ArrayList<>() : point_information;
        }
    }
}
