/*
 * Request body that asks for the details of several coupon activities by id. The caller fills
 * Params with the id list and the full_info flag and then passes it to the constructor; no member
 * token is attached.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class CouponActivityInformationBody extends BaseParameterBody<CouponActivityInformationBody.Params> {

    public static class Params {
        private List<Integer> coupon_activity_ids;
        /**
         * Stays false if setFull_info is never called.
         */
        private boolean full_info;

        public void setCoupon_activity_ids(List<Integer> couponActivityIds) {
            coupon_activity_ids = couponActivityIds;
        }

        public void setFull_info(boolean fullInfo) {
            full_info = fullInfo;
        }
    }

    public CouponActivityInformationBody(Params params) {
        super();
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        // 此API不需要User的TOKEN
        return null;
    }
}
