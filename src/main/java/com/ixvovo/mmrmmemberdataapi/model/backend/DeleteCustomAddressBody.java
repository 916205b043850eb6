/*
 * Request body for deleting one saved custom address: the id travels in Params as the request
 * parameter, and the auth token is handed to the base body.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class DeleteCustomAddressBody extends BaseParameterBody<DeleteCustomAddressBody.Params>{

    /**
     * The parameters are set before the token, and the token is passed to setMemberAccessToken
     * unchanged.
     */
    public DeleteCustomAddressBody(String authToken, Params params) {
        setRequestParameter(params);
        setMemberAccessToken(authToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }


    public static class  Params {
        private int my_custom_address_id;

        public Params(int my_custom_address_id) {
            this.my_custom_address_id = my_custom_address_id;
        }
    }

}
