/*
 * Response for an add-to-cart call; getData passes the results through, and Results substitutes an
 * empty cart when none came back.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class ShopAddToCartResponse extends BaseResponse<ShopAddToCartResponse.Results> {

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
