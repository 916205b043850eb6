/*
 * Response model for the saved custom address list: getData returns the my_custom_addresses list
 * from results, each entry a MyCustomAddressBean.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetMyCustomAddressResponse extends BaseResponse<GetMyCustomAddressResponse.Results>{

    @Override
    public List<MyCustomAddressBean> getData() {
        return  results.getMy_custom_addresses();
    }

    public class Results {
        private List<MyCustomAddressBean> my_custom_addresses;

        public List<MyCustomAddressBean> getMy_custom_addresses(){
            // When the field is absent, a new empty ArrayList is returned on each call and is not
            // stored, so adding to it does not change what later calls return. A list that is
            // present is returned as is, so changes to it are kept.
            return my_custom_addresses == null ? new ArrayList<MyCustomAddressBean>() :  my_custom_addresses;
        }

        public void setMy_custom_addresses(List<MyCustomAddressBean> my_custom_addresses) {
            this.my_custom_addresses = my_custom_addresses;
        }
    }

}
