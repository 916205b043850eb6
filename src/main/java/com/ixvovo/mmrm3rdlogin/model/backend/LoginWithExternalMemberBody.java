/*
 * Request body for the external-member login: it stores a Params holding the source string and the
 * verification map as the request parameter.
 */
package com.ixvovo.mmrm3rdlogin.model.backend;

import androidx.annotation.Nullable;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.Map;

public class LoginWithExternalMemberBody extends BaseParameterBody<LoginWithExternalMemberBody.Params> {

    public LoginWithExternalMemberBody(LoginWithExternalMemberBody.Params params) {
        super.setRequestParameter(params);
    }

    /**
     * Always returns null, so this body supplies no member token; the login runs to obtain one.
     */
    @Nullable
    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        private String source;
        private Map<String, Object> verify_data;

        public Params(@ExternalMemberSourceEnum.SourceEnumDef String source,
                      Map<String, Object> verifyData) {
            this.source = source;
            this.verify_data = verifyData;
        }

        public void setSource(@ExternalMemberSourceEnum.SourceEnumDef String source) {
            this.source = source;
        }

        public void setVerify_data(Map<String, Object> verify_data) {
            this.verify_data = verify_data;
        }
    }
}
