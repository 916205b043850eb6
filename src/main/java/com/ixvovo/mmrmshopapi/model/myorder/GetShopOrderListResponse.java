/*
 * Response model for a page of orders: getData returns the order list, which is empty when the
 * field is absent, and next carries a separate integer value for the page.
 */
package com.ixvovo.mmrmshopapi.model.myorder;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderInfoBean;

import java.util.ArrayList;
import java.util.List;

public class GetShopOrderListResponse extends BaseResponse<GetShopOrderListResponse.Results> {

    public class Results {
        private List<ShopOrderInfoBean> shop_order_list;

        public List<ShopOrderInfoBean> getShop_order_info() {
            return shop_order_list == null ? new ArrayList<>() : shop_order_list;
        }
    }

    @Override
    public List<ShopOrderInfoBean> getData() {
        return results.getShop_order_info();
    }

    private Integer next;

    /**
     * Reports -1 when next is absent, so callers test for a negative value instead of null.
     */
    public Integer getNext() {
        return next != null ? next : -1;
    }

    /**
     * True when the list is missing as well as when it is empty, because the getter maps a missing
     * list to an empty one.
     */
    public boolean isEmpty() {
        return results.getShop_order_info().isEmpty();
    }
}
