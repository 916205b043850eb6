/*
 * Response wrapper whose results hold a list of BriefCouponActivityTypeBean. getData and isEmpty
 * both read that list through the null-safe getter, so a missing redeem_types gives an empty list
 * and isEmpty returns true.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class BriefCouponActivityTypeResponse extends BaseResponse<BriefCouponActivityTypeResponse.Results> {

    public class Results {
        private List<BriefCouponActivityTypeBean> redeem_types;

        public Results() {
        }

        public List<BriefCouponActivityTypeBean> getRedeem_types() {
            return redeem_types == null ? new ArrayList<>() : redeem_types;
        }
    }

    public BriefCouponActivityTypeResponse() {
        super();
    }

    @Override
    public List<BriefCouponActivityTypeBean> getData() {
        return results.getRedeem_types();
    }

    public boolean isEmpty() {
        return results.getRedeem_types().isEmpty();
    }
}
