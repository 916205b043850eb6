/*
 * Cart-level setting naming the brand, store, type and delivery setting; a null type reads as an
 * empty string and a null delivery setting as a new default bean.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import com.ixvovo.mmrmshopapi.model.shop.DeliverySettingBean;

public class ShopCartSettingBean {

  private int brand_id;
  private DeliverySettingBean delivery_setting;
  private int store_id;
  private String type;

  public int getBrand_id() {
    return brand_id;
  }

  public DeliverySettingBean getDelivery_setting() {
    // The default bean is built on each call and never saved, so edits made to it are not kept.
    return delivery_setting == null ? new DeliverySettingBean() : delivery_setting;
  }

  public int getStore_id() {
    return store_id;
  }

  public String getType() {
    return type == null ? "" : type;
  }

  public void setBrand_id(int brand_id) {
    this.brand_id = brand_id;
  }

  public void setDelivery_setting(DeliverySettingBean delivery_setting) {
    this.delivery_setting = delivery_setting;
  }

  public void setStore_id(int store_id) {
    this.store_id = store_id;
  }

  public void setType(String type) {
    this.type = type;
  }
}
