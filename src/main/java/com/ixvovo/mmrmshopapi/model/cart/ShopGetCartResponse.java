/*
 * Response model for a cart fetch whose Results hold the cart plus two lists, removed merchandise
 * and affected entries. Each getter returns an empty bean or list in place of a missing field, so
 * callers need no null checks on these values.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ShopGetCartResponse extends BaseResponse<ShopGetCartResponse.Results> {

    public class Results {
        private ShopCartBean shop_cart;
        private List<ShopRemoveMerchandisesBean> remove_merchandises;
        private List<ShopAffectedEntryBean> affected_entries;

        public ShopCartBean getShop_cart() {
            return shop_cart == null ? new ShopCartBean() : shop_cart;
        }

        public List<ShopRemoveMerchandisesBean> getRemove_merchandises() {
            // The fallback is a fresh list on each call and is never stored, so items added to it
            // are lost.
            return remove_merchandises == null ? new ArrayList<>() : remove_merchandises;
        }

        public List<ShopAffectedEntryBean> getAffected_entries() {
            return affected_entries == null ? new ArrayList<>() : affected_entries;
        }
    }

    /**
     * Returns the whole Results object rather than unwrapping one field of it.
     */
    @Override
    public ShopGetCartResponse.Results getData() {
        return results;
    }

}
