/*
 * Holds one saved custom address as listed for the member: the id, city, district, address and
 * remark, with getters that turn missing strings into empty ones.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

/**
 * 會員自訂地址Bean
 */

public class MyCustomAddressBean {
    private String address;
    private String city;
    private String district;
    private int my_custom_address_id;
    private String remark;

    /**
     * The no-argument constructor leaves every field at its default: the strings are null and the
     * id is 0.
     */
    public MyCustomAddressBean() {
    }

    /**
     * Each string getter returns "" for null, so an address without a remark gives getRemark()
     * equal to "" and callers need no null check.
     */
    public String getAddress() {
        return address == null ? "" : address;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getDistrict() {
        return district == null ? "" : district;
    }

    /**
     * The id is a primitive int, so an id that was never set reads as 0 rather than null.
     */
    public int getMy_custom_address_id() {
        return my_custom_address_id;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setMy_custom_address_id(int my_custom_address_id) {
        this.my_custom_address_id = my_custom_address_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
