/*
 * Unwraps the credit-card promotion result to a ShopOrderInfoBean taken from results.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderInfoBean;

public class ShopApplyApplicableOrderCreditCardPromotionalActivityResponse extends BaseResponse<ShopApplyApplicableOrderCreditCardPromotionalActivityResponse.Results> {

    @Override
    public ShopOrderInfoBean getData() {
        // Throws NullPointerException when results is null. A null order info becomes a new empty
        // ShopOrderInfoBean instead.
        return results.getShop_order_info();
    }


    public class Results {

        private ShopOrderInfoBean shop_order_info;

        public ShopOrderInfoBean getShop_order_info() {
            return shop_order_info == null ? new ShopOrderInfoBean() : shop_order_info;
        }
    }
}
