/*
 * Reduces a registration result to its temporary access token. getData returns an empty string
 * when the result carries none.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class RegisterResponse extends BaseResponse<RegisterResponse.Results>{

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
