/*
 * Reads a page of coupon transactions from a BaseResponse. getData and isEmpty share the null-safe
 * list getter of Results, and getNext turns a missing next marker into -1.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MyCouponTransactionResponse extends BaseResponse<MyCouponTransactionResponse.Results> {

    private Integer next;

    @Override
    public List<MyCouponTransactionInfoBean> getData() {
        return results.getMy_coupon_list();
    }

    public Integer getNext() {
        return next != null ? next : -1;
    }

    public boolean isEmpty() {
        return results.getMy_coupon_list().isEmpty();
    }

    public class Results {
        private List<MyCouponTransactionInfoBean> my_coupon_transaction_info;

        /**
         * Despite its name, this reads my_coupon_transaction_info, returning a new empty list when
         * that field is null.
         */
        public List<MyCouponTransactionInfoBean> getMy_coupon_list() {
            return my_coupon_transaction_info == null ? new ArrayList<>() : my_coupon_transaction_info;
        }
    }

}
