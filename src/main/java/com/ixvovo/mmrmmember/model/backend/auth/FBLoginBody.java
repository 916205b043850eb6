/*
 * Wraps one Facebook token into a request body: the caller builds Params, sets the token and then
 * passes Params to the constructor.
 */
package com.ixvovo.mmrmmember.model.backend.auth;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class FBLoginBody extends BaseParameterBody<FBLoginBody.Params> {

    public static class Params{
        private String fb_token;
        public void setFb_token(String fb_token) {
            this.fb_token = fb_token;
        }
    }

    public FBLoginBody(Params params) {
        setRequestParameter(params);
    }

    /**
     * Returns null, unlike VoidMemberBody and LogoutBody, which read the stored member token.
     */
    @Override
    public String getMemberAccessToken() {
        return null;
    }
}
