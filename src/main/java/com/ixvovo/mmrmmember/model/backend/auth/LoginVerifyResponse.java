/*
 * Reduces a verification result to its member access token. getData returns an empty string when
 * the result holds no token.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class LoginVerifyResponse extends BaseResponse<LoginVerifyResponse.Results>{

    @Override
    public String getData() {
        return results.getMember_access_token();
    }

    public class Results{
        private String member_access_token;

        public String getMember_access_token() {
            return member_access_token==null?"":member_access_token;
        }
    }

}
