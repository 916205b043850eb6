/*
 * Wraps the coupon information list; Results swaps a missing list for a new empty one, so getData
 * returns a list whenever results is set.
 */
package com.ixvovo.mmrmnetwork.model.mycoupon;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CouponInformationResponse extends BaseResponse<CouponInformationResponse.Results> {

    public class Results {
        private List<CouponInformationBean> coupon_information;

        public List<CouponInformationBean> getCoupon_information() {
            return coupon_information == null ? new ArrayList<>() : coupon_information;
        }
    }

    @Override
    public List<CouponInformationBean> getData() {
        // Throws NullPointerException if results was never set.
        return results.getCoupon_information();
    }

    public boolean isEmpty() {
        // results == null is tested first, so getData is reached only when results exists; an
        // empty or missing list also counts as empty.
        return results == null || getData().isEmpty();
    }
}
