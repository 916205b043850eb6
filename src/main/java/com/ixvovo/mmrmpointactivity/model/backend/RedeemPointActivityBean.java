/*
 * Result of a redeem call, holding key–value meta entries; a missing meta list reads as an empty
 * one.
 */
package com.ixvovo.mmrmpointactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class RedeemPointActivityBean {
  private List<KeyValueBean> meta;

  public List<KeyValueBean> getMeta() {
    if (meta == null)
      return new ArrayList<>();
    return meta;
  }

  public void setMeta(List<KeyValueBean> meta) {
    this.meta = meta;
  }
}
