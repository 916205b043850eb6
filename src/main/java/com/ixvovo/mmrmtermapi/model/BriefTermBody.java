/*
 * Request body for a term query. The Params it wraps holds a list of term type strings, such as
 * the TermTypeEnum values, and the constructor hands it to BaseParameterBody through
 * setRequestParameter.
 */
package com.ixvovo.mmrmtermapi.model;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class BriefTermBody extends BaseParameterBody<BriefTermBody.Params> {

    public BriefTermBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        private List<String> type;

        public void setType(List<String> type) {
            this.type = type;
        }

    }

}
