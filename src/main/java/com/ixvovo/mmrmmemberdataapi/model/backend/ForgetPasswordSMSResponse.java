/*
 * Response model for the forget-password SMS step: getData exposes the temporary access token, and
 * both getters turn a missing field into an empty string.
 */
package com.ixvovo.mmrmmemberdataapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class ForgetPasswordSMSResponse extends BaseResponse<ForgetPasswordSMSResponse.Results>{

    @Override
    public String getData(){
        return results.getTemp_access_token();
    }

    public class Results {
        private String temp_access_token;
        private  String mobile;

        public String getMobile(){
            return mobile == null ? "" : mobile;
        }

        /**
         * A missing token comes back as "" rather than null, so callers should test for an empty
         * string, not null.
         */
        public String getTemp_access_token(){
            return temp_access_token == null ? "" : temp_access_token;
        }

    }

}
