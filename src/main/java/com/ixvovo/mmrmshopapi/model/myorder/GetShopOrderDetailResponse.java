/*
 * Response model for an order's detail: getData unwraps Results to a single ShopOrderInfoBean and
 * returns a new empty bean when the shop_order_detail field is absent.
 */
package com.ixvovo.mmrmshopapi.model.myorder;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderInfoBean;

public class GetShopOrderDetailResponse extends BaseResponse<GetShopOrderDetailResponse.Results> {

    public class Results {
        private ShopOrderInfoBean shop_order_detail;

        public ShopOrderInfoBean getShop_order_info() {
            return shop_order_detail == null ? new ShopOrderInfoBean() : shop_order_detail;
        }
    }

    @Override
    public ShopOrderInfoBean getData() {
        return results.getShop_order_info();
    }

}
