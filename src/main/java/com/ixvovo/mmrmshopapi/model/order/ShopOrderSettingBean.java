/*
 * Holds an order's setting: a delivery setting, a type string, a brand id and a store id. A null
 * delivery setting reads as a new DeliverySettingBean that is not stored back, a null type reads
 * as "", and unset ids read as 0.
 */
package com.ixvovo.mmrmshopapi.model.order;

import com.ixvovo.mmrmshopapi.model.shop.DeliverySettingBean;

public class ShopOrderSettingBean {
    private DeliverySettingBean delivery_setting;
    private String type;
    private int brand_id;
    private int store_id;

    public DeliverySettingBean getDelivery_setting() {
        return delivery_setting == null ? new DeliverySettingBean() : delivery_setting;
    }

    public void setDelivery_setting(DeliverySettingBean delivery_setting) {
        this.delivery_setting = delivery_setting;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    /**
     * Unlike the refund beans, type carries no annotation, so nothing here marks which strings are
     * expected.
     */
    public void setType(String type) {
        this.type = type;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }
}
