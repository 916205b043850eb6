/*
 * Wraps the create-order reply. getData returns the inherited results field, typed as the inner
 * Results class, which holds the order as a RegularOrderBean.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class RegularCreateOrderResponse extends BaseResponse<RegularCreateOrderResponse.Results> {

    /**
     * Returns results with no null fallback, unlike getOrder_info below.
     */
    @Override
    public Results getData() {
        return results;
    }

    /**
     * Results is a non-static inner class, so an instance can only be created with an enclosing
     * RegularCreateOrderResponse.
     */
    public class Results {

        private RegularOrderBean order_info;

        /**
         * A null order_info yields a new empty RegularOrderBean on each call.
         */
        public RegularOrderBean getOrder_info() {
            return order_info == null ? new RegularOrderBean() : order_info;
        }

        public void setOrder_info(RegularOrderBean order_info) {
            this.order_info = order_info;
        }
    }

}
