/*
 * Response for removing a cart entry; getData returns results unchanged, and Results gives an
 * empty cart bean when no cart came back.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class ShopDeleteFromCartResponse extends BaseResponse<ShopDeleteFromCartResponse.Results> {

  public class Results {
    private ShopCartBean shop_cart;

    public ShopCartBean getShop_cart() {
      return shop_cart == null ? new ShopCartBean() : shop_cart;
    }
  }

  @Override
  public Results getData() {
    return results;
  }
}
