/*
 * Unwraps the order-coupon search to its list of PromotionalCouponBean. isEmpty reports whether
 * that list has no items.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchCartApplicableOrderPromotionalActivityCouponResponse extends BaseResponse<SearchCartApplicableOrderPromotionalActivityCouponResponse.Results> {

    /**
     * A null results object throws here.
     */
    @Override
    public List<PromotionalCouponBean> getData() {
        return  results.getApplicableCoupons();
    }

    public boolean isEmpty() {
        // A missing coupon list counts as empty because getApplicableCoupons puts a new list in
        // its place. A null results still throws through getData.
        return getData().isEmpty();
    }

    public static class Results {

        // 會員可適用訂單主題優惠券清單
        private List<PromotionalCouponBean> applicable_coupons;

        public List<PromotionalCouponBean> getApplicableCoupons() {
            return applicable_coupons == null ? new ArrayList<>() : applicable_coupons;
        }
    }
}
