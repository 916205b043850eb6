/*
 * Unlike the other responses here, getData returns the whole Results object. A login result
 * carries a member token, a temporary token and a two-factor flag together. Both token getters
 * turn a missing value into an empty string.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class LoginResponse extends BaseResponse<LoginResponse.Results>{

    @Override
    public LoginResponse.Results getData() {
        return results;
    }

    public class Results{
        private String member_access_token;
        private String temp_access_token;
        private boolean two_factor_auth;

        public String getMember_access_token() {
            return member_access_token==null?"":member_access_token;
        }

        public String getTemp_access_token() {
            return temp_access_token==null?"":temp_access_token;
        }

        public boolean isTwo_factor_auth() {
            return two_factor_auth;
        }

    }

}
