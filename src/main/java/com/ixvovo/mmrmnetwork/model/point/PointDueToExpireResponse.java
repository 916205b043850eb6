/*
 * Wraps the expiry list; getData never returns null once results is set, since Results swaps a
 * missing list for a new empty one, but it throws if results is missing.
 */
package com.ixvovo.mmrmnetwork.model.point;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PointDueToExpireResponse extends BaseResponse<PointDueToExpireResponse.Results> {

    public class Results {
        private List<PointDueToExpireBean> point_due_to_expire;

        public List<PointDueToExpireBean> getPoint_due_to_expire() {
            return point_due_to_expire == null ? new ArrayList<>() : point_due_to_expire;
        }
    }

    @Override
    public List<PointDueToExpireBean> getData() {
        return results.getPoint_due_to_expire();
    }
}
