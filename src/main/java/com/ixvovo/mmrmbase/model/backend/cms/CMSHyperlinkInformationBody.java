/*
 * Request body that asks for a CMS hyperlink by its link id. It wraps a Params object and supplies
 * the signed-in member's access token.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class CMSHyperlinkInformationBody extends BaseParameterBody<CMSHyperlinkInformationBody.Params> {

    public CMSHyperlinkInformationBody(Params parameter) {
        setRequestParameter(parameter);
    }

    @Override
    public String getMemberAccessToken() {
        // The token is looked up through MemberHelper with the application context on each call,
        // not stored in the body.
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    public static class Params {
        private int link_id;

        public Params(int link_id) {
            this.link_id = link_id;
        }

        public void setLink_id(int link_id) {
            this.link_id = link_id;
        }
    }
}
