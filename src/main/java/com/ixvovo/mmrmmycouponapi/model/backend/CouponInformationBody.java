/*
 * Wraps a coupon-information request in the shared BaseParameterBody: Params holds the list of
 * coupon IDs and a full-info flag, and the constructor stores only these parameters, setting no
 * member access token.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class CouponInformationBody extends BaseParameterBody<CouponInformationBody.Params> {

    public CouponInformationBody(Params params) {
        this.setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        private List<Integer> coupon_ids;
        /**
         * Primitive boolean, so it stays false unless setFull_info is called.
         */
        private boolean full_info;

        public void setCoupon_ids(List<Integer> coupon_ids) {
            this.coupon_ids = coupon_ids;
        }

        public void setFull_info(boolean full_info) {
            this.full_info = full_info;
        }

    }

}
