/*
 * Request body for changing an existing cart entry. Params names the cart and the entry and
 * carries the new quantity and merchandise, and the constructor passes them with the access token
 * to the base body.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ShopEditCartBody extends BaseParameterBody<ShopEditCartBody.Params> {

  public ShopEditCartBody(Params params, String accessToken) {
    setRequestParameter(params);
    setMemberAccessToken(accessToken);
  }

  @Override
  public String getMemberAccessToken() {
    return null;
  }

  public static class Params {
    private int cart_id;
    private int entry_id;
    /**
     * Fields left unset keep Java's default of 0 or null.
     */
    private int amount;
    private ShopCartMerchandiseBean merchandise;

    public void setCart_id(int cart_id) {
      this.cart_id = cart_id;
    }

    public void setEntry_id(int entry_id) {
      this.entry_id = entry_id;
    }

    public void setAmount(int amount) {
      this.amount = amount;
    }

    public void setMerchandise(ShopCartMerchandiseBean merchandise) {
      this.merchandise = merchandise;
    }
  }
}
