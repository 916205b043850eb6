/*
 * Unwraps the entry-coupon search to its coupon list. It has the same shape as the order-coupon
 * response.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchCartEntryApplicableCouponResponse extends BaseResponse<SearchCartEntryApplicableCouponResponse.Results> {

    @Override
    public List<PromotionalCouponBean> getData() {
        // Dereferences results directly, so a null results throws NullPointerException. A null
        // list inside it becomes a new empty list.
        return results.getApplicableCoupons();
    }

    public boolean isEmpty() {
        return getData().isEmpty();
    }

    public static class Results {

        // 會員可適用商品優惠券清單
        private List<PromotionalCouponBean> applicable_coupons;

        public List<PromotionalCouponBean> getApplicableCoupons() {
            return applicable_coupons == null ? new ArrayList<>() : applicable_coupons;
        }
    }
}
