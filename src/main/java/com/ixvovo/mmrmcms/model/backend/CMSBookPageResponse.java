/*
 * Wraps the book page response; getData returns the page inside results, and a missing page gives
 * a new, empty PageBean.
 */
package com.ixvovo.mmrmcms.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/**
 * 書某一頁資訊 - Response
 *
 */
public class CMSBookPageResponse extends BaseResponse<CMSBookPageResponse.Results> {
    @Override
    public PageBean getData() {
        return results.getPage();
    }

    public class Results {
        private PageBean page;

        public PageBean getPage() {
            return page == null ? new PageBean() : page;
        }
    }
}
