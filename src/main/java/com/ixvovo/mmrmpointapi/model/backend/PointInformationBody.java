/*
 * Request body that asks for point information by a set of point ids, with a full_info flag. The
 * parameters are stored through the inherited setRequestParameter.
 */
package com.ixvovo.mmrmpointapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.Set;

public class PointInformationBody extends BaseParameterBody<PointInformationBody.Params> {

    public PointInformationBody(Params params) {
        super();

        setRequestParameter(params);
    }

    /**
     * Overridden to return null, so this body supplies no member access token.
     */
    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        private Set<Integer> point_id;
        private boolean full_info;

        public void setFull_info(boolean full_info) {
            this.full_info = full_info;
        }

        /**
         * Because the ids are a Set, a repeated id is held only once.
         */
        public void setPoint_id(Set<Integer> point_id) {
            this.point_id = point_id;
        }
    }
}
