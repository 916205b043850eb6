/*
 * Wraps a response whose results carry a list of coupon activities, and exposes that list through
 * getData and isEmpty, both of which go through the null-safe getter in Results.
 */
package com.ixvovo.mmrmbase.model.backend.couponactivity;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CouponActivityInformationResponse extends BaseResponse<CouponActivityInformationResponse.Results> {

    @Override
    public List<CouponActivityInformationBean> getData() {
        return results.getCoupon_activity_information();
    }

    public boolean isEmpty() {
        // True both when the key was missing, because the getter then yields a new empty list, and
        // when the list was present but empty.
        return results.getCoupon_activity_information().isEmpty();
    }

    public class Results{
        private List<CouponActivityInformationBean> coupon_activity_information;

        public List<CouponActivityInformationBean> getCoupon_activity_information() {
            return coupon_activity_information != null ? coupon_activity_information : new ArrayList<>();
        }
    }
}
