/*
 * Wraps the URL and payload of an encrypt-relay request as the request parameter of a
 * BaseParameterBody.
 */
package com.ixvovo.mmrmfunctionapi.model.encryptrelay;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class EncryptRelayBody extends BaseParameterBody<EncryptRelayBody.Params> {

    public EncryptRelayBody(Params requestParameter) {
        setRequestParameter(requestParameter);
    }

    @Override
    public String getMemberAccessToken() {
        // Returns null rather than a member token.
        return null;
    }

    /**
     * Has setters but no getters; both values are first given through the constructor.
     */
    public static class Params {

        private String url;
        private String payload;

        public Params(String url, String payload) {
            this.url = url;
            this.payload = payload;
        }

        public void setPayload(String payload) {
            this.payload = payload;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

}
