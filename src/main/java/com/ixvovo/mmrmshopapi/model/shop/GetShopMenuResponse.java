/*
 * Response for the menu call. getData unwraps the results to a ShopMenuBean, and a missing menu
 * becomes a fresh empty bean.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class GetShopMenuResponse extends BaseResponse<GetShopMenuResponse.Results> {

    @Override
    public ShopMenuBean getData() {
        return results.getMenu();
    }

    public class Results {

        private ShopMenuBean menu;

        public ShopMenuBean getMenu() {
            if (menu == null) {
                return new ShopMenuBean();
            } else {
                return menu;
            }
        }
    }
}
