/*
 * Request body for the public message inbox, paged by an optional offset and sent without a member
 * token.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class PublicMessageInboxBody extends BaseParameterBody<PublicMessageInboxBody.Params> {

    public PublicMessageInboxBody(Params parameter) {
        setRequestParameter(parameter);
    }

    @Override
    public String getMemberAccessToken() {
        // Returns null instead of reading the stored member token the way the member inbox body
        // does.
        return null;
    }

    @SuppressWarnings("unused")
    public static class Params {
        private Integer offset;

        public void setOffset(Integer offset) {
            this.offset = offset;
        }
    }
}
