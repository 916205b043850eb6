/*
 * Reduces the result of a registration with third-party data to its temporary access token.
 * getData returns an empty string when the result has none.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class RegisterWithThirdPartyCrmDataResponse extends BaseResponse<RegisterWithThirdPartyCrmDataResponse.Results> {

    @Override
    public String getData() {
        return results.getTemp_access_token();
    }

    public class Results{
        private String temp_access_token;

        public String getTemp_access_token() {
            return temp_access_token==null?"":temp_access_token;
        }
    }

}
