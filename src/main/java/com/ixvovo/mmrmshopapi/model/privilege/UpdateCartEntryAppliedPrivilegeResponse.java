/*
 * Unwraps the response to an applied-privilege update, whose results hold a shop cart. getData
 * returns that cart, or a newly constructed ShopCartBean when the results carry none.
 */
package com.ixvovo.mmrmshopapi.model.privilege;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartBean;

public class UpdateCartEntryAppliedPrivilegeResponse extends BaseResponse<UpdateCartEntryAppliedPrivilegeResponse.Results> {
    @Override
    public ShopCartBean getData() {
        return results.getShop_cart();
    }

    public static class Results {
        private ShopCartBean shop_cart;

        public ShopCartBean getShop_cart() {
            return shop_cart == null ? new ShopCartBean() : shop_cart;
        }
    }
}
