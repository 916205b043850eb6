/*
 * A delivery setting with getters and no setters. No getter ever returns null, so the three parts
 * can be joined or shown directly.
 */
package com.ixvovo.mmrmshopapi.model.shop;

/**
 * Delivery setting (city, district, address) of a store or cart; null strings read as "".
 */
public class DeliverySettingBean {

    private String city;
    private String district;
    private String address;

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getDistrict() {
        return district == null ? "" : district;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }
}
