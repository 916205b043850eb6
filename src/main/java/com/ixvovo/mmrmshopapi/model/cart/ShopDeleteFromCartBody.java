/*
 * Request body for removing one entry from a cart, identified by cart id and entry id; the
 * constructor hands the params and the access token to the base body.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ShopDeleteFromCartBody extends BaseParameterBody<ShopDeleteFromCartBody.Params> {

  public ShopDeleteFromCartBody(Params params, String accessToken) {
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

    public void setCart_id(int cart_id) {
      this.cart_id = cart_id;
    }

    public void setEntry_id(int entry_id) {
      this.entry_id = entry_id;
    }
  }
}
