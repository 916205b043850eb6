/*
 * Holds the city, district and address of a cart's delivery setting. It has setters but no
 * getters, and null values are stored as given.
 */
package com.ixvovo.mmrmshopapi.model.cart;

/**
 * Delivery setting sent when a cart is initialised.
 */
public class ShopDeliverySettingBean {

    private String city;
    private String district;
    private String address;

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
