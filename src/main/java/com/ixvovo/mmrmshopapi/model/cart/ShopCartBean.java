/*
 * Snapshot of a cart: its entries, id, setting and delivery time, with prices held as strings.
 * Getters replace nulls with empty strings, lists or beans, and the two numeric getters parse the
 * price strings into ints.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import java.util.ArrayList;
import java.util.List;

public class ShopCartBean {

  private List<ShopCartMerchandisePackBean> entries;
  private int cart_id;
  private String shipping_fee;
  private String subtotal;
  private ShopCartSettingBean setting;
  private String estimated_datetime;

  public int getCart_id() {
    return cart_id;
  }

  public List<ShopCartMerchandisePackBean> getEntries() {
    return entries == null ? new ArrayList<>() : entries;
  }

  public String getEstimated_datetime() {
    return estimated_datetime == null ? "" : estimated_datetime;
  }

  /**
   * Parses the null-safe string; an empty or non-integer value such as "" or "12.5" logs the
   * exception and yields 0, while "60" yields 60.
   */
  public int getIntShippingFee() {
    try {
      return Integer.parseInt(getShipping_fee());
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Same rule as the shipping fee: any value Integer.parseInt rejects becomes 0, so a 0 result
   * does not prove the subtotal was zero.
   */
  public int getIntSubtotal() {
    try {
      return Integer.parseInt(getSubtotal());
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return 0;
  }

  public ShopCartSettingBean getSetting() {
    // A fresh default setting is built on each call when none is stored.
    return setting == null ? new ShopCartSettingBean() : setting;
  }

  public String getShipping_fee() {
    return shipping_fee == null ? "" : shipping_fee;
  }

  public String getSubtotal() {
    return subtotal == null ? "" : subtotal;
  }

  public void setCart_id(int cart_id) {
    this.cart_id = cart_id;
  }

  public void setEntries(List<ShopCartMerchandisePackBean> entries) {
    this.entries = entries;
  }

  public void setEstimated_datetime(String estimated_datetime) {
    this.estimated_datetime = estimated_datetime;
  }

  public void setSetting(ShopCartSettingBean setting) {
    this.setting = setting;
  }

  public void setShipping_fee(String shipping_fee) {
    this.shipping_fee = shipping_fee;
  }

  public void setSubtotal(String subtotal) {
    this.subtotal = subtotal;
  }
}
