/*
 * Request body for adding a merchandise entry to a cart. Params holds the cart id, the quantity
 * and the chosen merchandise, and the constructor hands both the params and the access token to
 * the base body.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ShopAddToCartBody extends BaseParameterBody<ShopAddToCartBody.Params> {

  public ShopAddToCartBody(Params params, String accessToken) {
    setRequestParameter(params);
    setMemberAccessToken(accessToken);
  }

  @Override
  public String getMemberAccessToken() {
    return null;
  }

  public static class Params {
    private int cart_id;
    private int amount;
    private ShopCartMerchandiseBean merchandise;

    public void setCart_id(int cart_id) {
      this.cart_id = cart_id;
    }

    public void setAmount(int amount) {
      this.amount = amount;
    }

    public void setMerchandise(ShopCartMerchandiseBean merchandise) {
      this.merchandise = merchandise;
    }
  }
}
