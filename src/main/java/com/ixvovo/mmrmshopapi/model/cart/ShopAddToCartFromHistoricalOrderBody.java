/*
 * Request body for adding the items of a past order to a cart, keyed by cart id and order number;
 * the constructor passes the params and the access token to the base body.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ShopAddToCartFromHistoricalOrderBody extends BaseParameterBody<ShopAddToCartFromHistoricalOrderBody.Params> {

  public ShopAddToCartFromHistoricalOrderBody(Params params, String accessToken) {
    setRequestParameter(params);
    setMemberAccessToken(accessToken);
  }

  @Override
  public String getMemberAccessToken() {
    return null;
  }

  public static class Params {
    /**
     * The constructor does not set this, so it stays null unless setType is called.
     */
    private String type;
    private int cart_id;
    private String order_no;

    public Params(int cart_id, String order_no) {
      this.cart_id = cart_id;
      this.order_no = order_no;
    }

    public void setCart_id(int cart_id) {
      this.cart_id = cart_id;
    }

    public void setOrder_no(String order_no) {
      this.order_no = order_no;
    }

    public void setType(String type) {
      this.type = type;
    }
  }
}
