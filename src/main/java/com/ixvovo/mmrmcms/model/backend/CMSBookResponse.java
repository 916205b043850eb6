/*
 * Wraps the book response; getData returns the book inside results, and a missing book gives a
 * new, empty BookBean.
 */
package com.ixvovo.mmrmcms.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

/**
 * 書資訊 - Response
 *
 */
public class CMSBookResponse extends BaseResponse<CMSBookResponse.Results> {
    @Override
    public BookBean getData() {
        return results.getBook();
    }

    public class Results {
        private BookBean book;

        public BookBean getBook() {
            return book == null ? new BookBean() : book;
        }
    }
}
