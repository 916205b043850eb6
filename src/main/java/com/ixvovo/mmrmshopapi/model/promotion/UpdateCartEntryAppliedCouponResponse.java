/*
 * Reads the reply to a cart-entry coupon update, and getData unwraps the results down to the
 * updated cart.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartBean;

public class UpdateCartEntryAppliedCouponResponse
        extends BaseResponse<UpdateCartEntryAppliedCouponResponse.Results> {

    @Override
    public ShopCartBean getData() {
        // Only shop_cart is defaulted; results itself is used without a check.
        return results.getShop_cart();
    }

    public static class Results {

        // 購物車資訊
        private ShopCartBean shop_cart;

        public ShopCartBean getShop_cart() {
            // A fresh empty ShopCartBean is returned, and not stored, when the cart field is
            // absent.
            return shop_cart == null ? new ShopCartBean() : shop_cart;
        }

    }

}
