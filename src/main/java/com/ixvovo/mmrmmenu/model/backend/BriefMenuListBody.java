/*
 * Request parameter body wrapping a list of brand ids; getMemberAccessToken returns null.
 */
package com.ixvovo.mmrmmenu.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.ArrayList;
import java.util.List;

public class BriefMenuListBody extends BaseParameterBody<BriefMenuListBody.Params> {

    public BriefMenuListBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        private List<Integer> brand_ids;

        public Params(List<Integer> brand_ids) {
            this.brand_ids = brand_ids;
        }

        /**
         * A null list reads as a new empty list, which is not stored in Params.
         */
        public List<Integer> getBrand_ids() {
            return brand_ids == null ? new ArrayList<>() : brand_ids;
        }
    }
}
