/*
 * Response wrapper for a single regular order: BaseResponse holds the results, getData exposes
 * them as Results, and Results yields the order as a RegularOrderBean.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class RegularOrderRecordResponse extends BaseResponse<RegularOrderRecordResponse.Results> {

    /**
     * Returns the inherited results field directly, which may be null; only order_info inside it
     * falls back to an empty bean.
     */
    @Override
    public RegularOrderRecordResponse.Results getData() {
        return results;
    }

    /**
     * Inner, not static, class: an instance holds its enclosing response, and code building one by
     * hand needs an outer instance.
     */
    public class Results {

        private RegularOrderBean order_info;

        /**
         * A missing order_info gives a new empty RegularOrderBean on each call, never one that a
         * later setOrder_info call stores.
         */
        public RegularOrderBean getOrder_info() {
            return order_info == null ? new RegularOrderBean() : order_info;
        }

        public void setOrder_info(RegularOrderBean order_info) {
            this.order_info = order_info;
        }
    }
}
