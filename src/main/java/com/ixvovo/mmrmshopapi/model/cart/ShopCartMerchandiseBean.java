/*
 * Identifies one merchandise by id together with its chosen combination blocks; the list getter
 * returns a new empty list when none is set, and that list is not saved back.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import java.util.ArrayList;
import java.util.List;

public class ShopCartMerchandiseBean {

  private int id;
  private List<ShopCartMerchandiseCombinationBlockBean> item_combination;

  public int getId() {
    return id;
  }

  public List<ShopCartMerchandiseCombinationBlockBean> getItem_combination() {
    return item_combination == null ? new ArrayList<>() : item_combination;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setItem_combination(List<ShopCartMerchandiseCombinationBlockBean> item_combination) {
    this.item_combination = item_combination;
  }
}
