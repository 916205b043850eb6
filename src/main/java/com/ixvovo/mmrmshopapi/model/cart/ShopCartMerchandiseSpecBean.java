/*
 * One spec of an item: its id and the chosen option ids, with a missing option list read as a new
 * empty list.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import java.util.ArrayList;
import java.util.List;

public class ShopCartMerchandiseSpecBean {

  private int id;
  private List<Integer> option;

  public int getId() {
    return id;
  }

  public List<Integer> getOption() {
    return option == null ? new ArrayList<>() : option;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setOption(List<Integer> option) {
    this.option = option;
  }
}
