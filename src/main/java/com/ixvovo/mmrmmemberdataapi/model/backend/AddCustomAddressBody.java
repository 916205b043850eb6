/*
 * Builds the parameter body for adding a member address: city, district and street address are
 * required at construction, and the remark is optional.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * Request to add a saved address (member/add_custom_address); the token is set by the constructor.
 */
public class AddCustomAddressBody extends BaseParameterBody<AddCustomAddressBody.Params> {

    public AddCustomAddressBody(String authToken, Params params) {
        setRequestParameter(params);
        setMemberAccessToken(authToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    /**
     * Field names match the JSON keys sent to the backend.
     */
    public static class Params {
        private String address;
        private String city;
        private String district;
        private String remark;

        /**
         * The argument order is city, district, address, which differs from the order the fields
         * are declared in.
         */
        public Params(String city, String district, String address) {
            this.city = city;
            this.district = district;
            this.address = address;
        }

        /**
         * Optional; remark stays null unless this is called.
         */
        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
