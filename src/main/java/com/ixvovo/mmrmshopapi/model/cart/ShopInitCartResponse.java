/*
 * Response model for cart initialisation: getData unwraps Results and returns only the cart, with
 * an empty ShopCartBean standing in when the cart field is absent.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class ShopInitCartResponse extends BaseResponse<ShopInitCartResponse.Results> {

    public class Results {
        private ShopCartBean shop_cart;

        public ShopCartBean getShop_cart() {
            return shop_cart == null ? new ShopCartBean() : shop_cart;
        }
    }

    @Override
    public ShopCartBean getData() {
        return results.getShop_cart();
    }

}
