/*
 * Holds the county, district and street line of an invoice company address. It has setters and no
 * getters, so code here can fill it but not read it back.
 */
package com.ixvovo.mmrmregularapi.model.backend;

/**
 * Company address of a business invoice.
 */
public class RegularCompanyAddress {

    private String county;
    private String district;
    private String address;

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
