/*
 * Wraps the result of pre-applying an order promotion to a cart: an eligibility flag, the
 * promotion itself, the total discount and the shipping fee. Callers read it through getData,
 * which hands back the Results object.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class PreApplyCartAvailableOrderPromotionalActivityResponse extends BaseResponse<PreApplyCartAvailableOrderPromotionalActivityResponse.Results> {

    @Override
    public Results getData() {
        return results;
    }

    public static class Results {

        // 可套用與購物車合法條件
        private boolean eligible;

        // 購物車套用優惠活動
        private ShopOrderAvailablePromotionalActivityBean promotional_activity;

        // 優惠活動折扣後之總折扣金額
        private int discount_amount;

        // 整筆訂單運費
        private int shipping_fee;


        public boolean isEligible() {
            return eligible;
        }

        /**
         * Never returns null: a missing promotion yields a new empty bean on each call, so any
         * change made to that fallback is lost.
         */
        public ShopOrderAvailablePromotionalActivityBean getPromotional_activity() {
            return promotional_activity == null ? new ShopOrderAvailablePromotionalActivityBean() : promotional_activity;
        }

        public int getDiscount_amount() {
            return discount_amount;
        }

        public int getShipping_fee() {
            return shipping_fee;
        }
    }
}
