/*
 * Wraps a coupon id into a request body for finding the stores where that coupon can be used, and
 * hands the Params to the base class when the body is created.
 */
package com.ixvovo.mmrmnetwork.model.store;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class SearchCouponAvailableStoreBody extends BaseParameterBody<SearchCouponAvailableStoreBody.Params> {

    public SearchCouponAvailableStoreBody(Params params) {
        super();
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        /**
         * Stays 0 until setCoupon_id is called, because Params has only the default constructor.
         */
        private int coupon_id;

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }
    }
}
