/*
 * One combination block with its id and its item list; a missing list reads as a new empty list
 * that is not stored.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import java.util.ArrayList;
import java.util.List;

public class ShopCartMerchandiseCombinationBlockBean {

  private int id;
  private List<ShopCartMerchandiseItemBean> item;

  public int getId() {
    return id;
  }

  public List<ShopCartMerchandiseItemBean> getItem() {
    return item == null ? new ArrayList<>() : item;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setItem(List<ShopCartMerchandiseItemBean> item) {
    this.item = item;
  }
}
