/*
 * Holds a delivery choice as strings: a type plus the shipping address, county and district. Each
 * getter returns an empty string when its field is unset.
 */
package com.ixvovo.mmrmregularapi.model.backend;

public class RegularProductDeliveryBean {

    private String shipping_address;
    private String shipping_county;
    private String shipping_district;
    private String type;

    /**
     * Accessor names drop the shipping_ prefix of the field they use; for example, getAddress and
     * setAddress work on shipping_address.
     */
    public String getAddress() {
        return this.shipping_address == null ? "" : this.shipping_address;
    }

    public String getCounty() {
        return this.shipping_county == null ? "" : this.shipping_county;
    }

    public String getDistrict() {
        return this.shipping_district == null ? "" : this.shipping_district;
    }

    /**
     * An unset type returns an empty string, which matches neither constant in
     * RegularProductDeliveryTypeEnum.
     */
    public String getType() {
        return this.type == null ? "" : this.type;
    }

    public void setAddress(String shipping_address) {
        this.shipping_address = shipping_address;
    }

    public void setCounty(String shipping_county) {
        this.shipping_county = shipping_county;
    }

    public void setDistrict(String shipping_district) {
        this.shipping_district = shipping_district;
    }

    public void setType(String type) {
        this.type = type;
    }
}
