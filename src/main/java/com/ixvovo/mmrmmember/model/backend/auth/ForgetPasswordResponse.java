/*
 * Reads a password recovery result. getData returns only the temporary access token, and the
 * mobile number stays reachable through Results.getMobile. Both getters turn a missing value into
 * an empty string.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class ForgetPasswordResponse extends BaseResponse<ForgetPasswordResponse.Results> {

    @Override
    public String getData() {
        return results.getTemp_access_token();
    }

    public class Results{
        private String temp_access_token;
        private String mobile;

        public String getTemp_access_token() {
            return temp_access_token==null?"":temp_access_token;
        }

        public String getMobile() {
            return mobile == null?"":mobile;
        }
    }

}
