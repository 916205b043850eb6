/*
 * Wraps the result of pre-applying a coupon: the total discount after the coupon and the shipping
 * fee for the whole order, both as ints.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class PreApplyCartApplicableOrderPromotionalActivityCouponResponse extends BaseResponse<PreApplyCartApplicableOrderPromotionalActivityCouponResponse.Results> {

    @Override
    public Results getData() {
        // Returns the inherited results object itself with no fallback, so a caller must check for
        // null before reading either int.
        return results;
    }

    public static class Results {

        // 優惠券折扣後之總折扣金額
        private int discount_amount;

        // 整筆訂單運費
        private int shipping_fee;

        public int getDiscount_amount() {
            return discount_amount;
        }

        public int getShipping_fee() {
            return shipping_fee;
        }
    }
}
