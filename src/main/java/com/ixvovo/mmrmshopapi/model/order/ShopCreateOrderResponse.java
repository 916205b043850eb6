/*
 * Holds the reply to an order creation call. getData hands back the results field inherited from
 * BaseResponse, typed as the inner Results class. The getters of Results turn every absent part of
 * the reply into an empty list or a new empty bean.
 */
package com.ixvovo.mmrmshopapi.model.order;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmshopapi.model.cart.ShopAffectedEntryBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartBean;
import com.ixvovo.mmrmshopapi.model.cart.ShopRemoveMerchandisesBean;

import java.util.ArrayList;
import java.util.List;

public class ShopCreateOrderResponse extends BaseResponse<ShopCreateOrderResponse.Results> {

    @Override
    public Results getData() {
        return results;
    }

    /**
     * A non-static inner class, so each Results instance is tied to an enclosing
     * ShopCreateOrderResponse.
     */
    public class Results {

        private List<ShopAffectedEntryBean> affected_entries = null;
        private List<ShopRemoveMerchandisesBean> remove_merchandises = null;
        private ShopCartBean shop_cart = null;
        private ShopOrderInfoBean shop_order_info = null;
        private List<UnderstockMerchandiseBean> understock_merchandises = null;

        /**
         * Each getter returns a new empty object when its field is null, so callers can iterate or
         * chain without null checks; anything added to such a returned list is not kept.
         */
        public List<ShopAffectedEntryBean> getAffected_entries() { return (affected_entries == null) ? new ArrayList<>() : affected_entries; }
        public List<ShopRemoveMerchandisesBean> getRemove_merchandises() { return (remove_merchandises == null) ? new ArrayList<>() : remove_merchandises; }
        public ShopCartBean getShop_cart() { return (shop_cart == null) ? new ShopCartBean() : shop_cart; }
        public ShopOrderInfoBean getShop_order_info() { return (shop_order_info == null) ? new ShopOrderInfoBean() : shop_order_info; }
        public List<UnderstockMerchandiseBean> getUnderstock_merchandises() { return (understock_merchandises == null) ? new ArrayList<>() : understock_merchandises; }

    }

}
