/*
 * Data holder naming a merchandise and the cart entry ids tied to it; its getters turn a null name
 * or list into empty values.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import java.util.ArrayList;
import java.util.List;

public class ShopAffectedEntryBean {

  private String name;
  private int merchandise_id;
  private List<Integer> entry_ids;

  public List<Integer> getEntry_ids() {
    // The empty fallback is new on each call and is not kept in the bean.
    return entry_ids == null ? new ArrayList<>() : entry_ids;
  }

  public int getMerchandise_id() {
    return merchandise_id;
  }

  public String getName() {
    return name == null ? "" : name;
  }

  public void setEntry_ids(List<Integer> entry_ids) {
    this.entry_ids = entry_ids;
  }

  public void setMerchandise_id(int merchandise_id) {
    this.merchandise_id = merchandise_id;
  }

  public void setName(String name) {
    this.name = name;
  }
}
