/*
 * One item within a combination block, with its id and its spec list; a missing spec list reads as
 * a new empty list.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import java.util.ArrayList;
import java.util.List;

public class ShopCartMerchandiseItemBean {

  private int id;
  private List<ShopCartMerchandiseSpecBean> spec;

  public int getId() {
    return id;
  }

  public List<ShopCartMerchandiseSpecBean> getSpec() {
    return spec == null ? new ArrayList<>() : spec;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setSpec(List<ShopCartMerchandiseSpecBean> spec) {
    this.spec = spec;
  }
}
