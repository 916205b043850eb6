/*
 * Reads a page of member coupons from a BaseResponse whose results hold my_coupon_list. getData
 * and isEmpty both go through the null-safe list getter, and getNext gives the next-page marker.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListResponse extends BaseResponse<MyCouponListResponse.Results> {

    public Integer next;

    @Override
    public List<MyCouponListBean> getData() {
        return results.getMy_coupon_list();
    }

    /**
     * A missing next becomes -1, so callers compare against -1 rather than checking for null.
     */
    public Integer getNext() {
        return next != null ? next : -1;
    }

    public boolean isEmpty() {
        return results.getMy_coupon_list().isEmpty();
    }

    public class Results {
        private List<MyCouponListBean> my_coupon_list;

        public List<MyCouponListBean> getMy_coupon_list() {
            // An absent list yields a new empty ArrayList, so isEmpty returns true instead of
            // throwing.
            return my_coupon_list == null ? new ArrayList<>() : my_coupon_list;
        }
    }

}
