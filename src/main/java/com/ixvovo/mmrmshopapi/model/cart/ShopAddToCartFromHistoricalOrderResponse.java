/*
 * Response for adding a past order's items to a cart, carrying the updated cart and a list of
 * removed merchandise.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ShopAddToCartFromHistoricalOrderResponse extends BaseResponse<ShopAddToCartFromHistoricalOrderResponse.Results> {

  public class Results {
    private ShopCartBean shop_cart;
    private List<ShopRemoveMerchandisesBean> remove_merchandises;

    /**
     * Returns a new empty list when the field is absent; it is not stored, so changes made to it
     * are lost.
     */
    public List<ShopRemoveMerchandisesBean> getRemove_merchandises() {
      return remove_merchandises == null ? new ArrayList<>() : remove_merchandises;
    }

    public ShopCartBean getShop_cart() {
      return shop_cart == null ? new ShopCartBean() : shop_cart;
    }
  }

  @Override
  public ShopAddToCartFromHistoricalOrderResponse.Results getData() {
    return results;
  }
}
