/*
 * Pairs a combination id with the cart items chosen for it.
 */
package com.ixvovo.mmrmshop.model.local;

import com.ixvovo.mmrmshopapi.model.cart.ShopCartMerchandiseItemBean;

import java.util.ArrayList;
import java.util.List;

public class ShopSelectedCombinationData {

    private int combinationId;

    private List<ShopCartMerchandiseItemBean> mItemBeans;

    public int getCombinationId() {
        return combinationId;
    }

    /**
     * With no list set, each call returns a fresh empty list, so items added to it are lost; store
     * a list with setItemBeans.
     */
    public List<ShopCartMerchandiseItemBean> getItemBeans() {
        return mItemBeans == null ? new ArrayList<>() : mItemBeans;
    }

    public void setCombinationId(int combinationId) {
        this.combinationId = combinationId;
    }

    public void setItemBeans(List<ShopCartMerchandiseItemBean> itemBeans) {
        mItemBeans = itemBeans;
    }
}
