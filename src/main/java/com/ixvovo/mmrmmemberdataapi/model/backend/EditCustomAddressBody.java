/*
 * Request body for editing a saved custom address. Params carries the id and the new city,
 * district, address and optional remark, and the constructor installs it together with the auth
 * token.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class EditCustomAddressBody extends BaseParameterBody<EditCustomAddressBody.Params>{

    public EditCustomAddressBody (String authToken, Params params) {
        setRequestParameter(params);
        setMemberAccessToken(authToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }


    /**
     * The field names match those in MyCustomAddressBean, including the snake_case
     * my_custom_address_id, so an address read from the list maps field for field.
     */
    public static class  Params {
        private String address;
        private String city;
        private String district;
        private int my_custom_address_id;
        private String remark;

        /**
         * The constructor leaves remark null, so call setRemark before sending if a remark should
         * be included.
         */
        public Params(int my_custom_address_id, String city, String district, String address) {
            this.my_custom_address_id = my_custom_address_id;
            this.city = city;
            this.district = district;
            this.address = address;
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

        /**
         * With the setters, one Params can be reused for another address, for example by changing
         * the id from 3 to 5 while keeping the other fields.
         */
        public void setMy_custom_address_id(int my_custom_address_id) {
            this.my_custom_address_id = my_custom_address_id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

}
