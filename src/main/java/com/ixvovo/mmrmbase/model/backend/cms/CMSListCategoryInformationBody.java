/*
 * Request body that asks for CMS list categories of one or more CMSType values, without a member
 * token.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.Arrays;
import java.util.List;

public class CMSListCategoryInformationBody extends BaseParameterBody<CMSListCategoryInformationBody.Params> {

    public CMSListCategoryInformationBody(Params parameter) {
        setRequestParameter(parameter);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        private List<String> type;

        public void setType(@CMSType.CmsTypeDef String... type) {
            // Arrays.asList returns a fixed-size list backed by the varargs array. setType() with
            // no arguments stores an empty list, and an explicit null array throws
            // NullPointerException.
            this.type = Arrays.asList(type);
        }
    }
}
