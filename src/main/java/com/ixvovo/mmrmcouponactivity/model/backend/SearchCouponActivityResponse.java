/*
 * Response for a coupon activity search. results hold the matching activity ids and a system
 * datetime string, and the top-level next value sits beside them. getData returns the whole
 * Results rather than just the id list, so callers get both values.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchCouponActivityResponse extends BaseResponse<SearchCouponActivityResponse.Results> {

    private Integer next;

    public class Results {
        private List<Integer> coupon_activity_ids;
        private String system_datetime;

        public Results() {
        }

        public List<Integer> getCoupon_activity_ids() {
            return coupon_activity_ids == null ? new ArrayList<>() : coupon_activity_ids;
        }

        public String getSystem_datetime() {
            return system_datetime == null ? "" : system_datetime;
        }
    }

    public SearchCouponActivityResponse() {
        super();
    }

    @Override
    public Results getData() {
        return results;
    }

    public Integer getNext() {
        // A missing next reads as -1, the same default SearchCouponActivityBody.Params.getOffset
        // uses.
        return next == null ? -1 : next;
    }

    public boolean isEmpty() {
        // True when the id list is either absent or empty.
        return results.getCoupon_activity_ids().isEmpty();
    }
}
