/*
 * Builds the request for the full mission list by page offset. getMemberAccessToken returns null,
 * so this body supplies no member token.
 */
package com.ixvovo.mmrmmission.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * 全部任務 {@link SearchMissionBody}
 */
public class SearchMissionBody extends BaseParameterBody<SearchMissionBody.Params> {

    public SearchMissionBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        private Integer offset;

        public Params(Integer offset) {
            this.offset = offset;
        }

        /**
         * A null offset reads as -1; for example, new Params(null).getOffset() gives -1.
         */
        public Integer getOffset() {
            return offset != null ? offset : -1;
        }

        public void setOffset(Integer offset) {
            this.offset = offset;
        }
    }
}
