/*
 * A city and district pair for the shop store search, with getters only; either missing value
 * reads as an empty string.
 */
package com.ixvovo.mmrmshop.model.local;

/**
 * Search condition (city, district) of the shop store list; saved as JSON.
 */
public class SearchShopStoreBean {

    private String city;
    private String district;

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getDistrict() {
        return district == null ? "" : district;
    }
}
