/*
 * Builds the request body for fetching one book: the constructor stores a Params object as the
 * base body's request parameter, and book_id is the only field that Params carries.
 */
package com.ixvovo.mmrmcms.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * 書資訊Request Body
 *
 */
public class CMSBookBody extends BaseParameterBody<CMSBookBody.Params> {

    /**
     * 建構子
     *
     * @param params 請求的參數項目
     */
    public CMSBookBody(Params params) {
        setRequestParameter(params);
    }

    /**
     * 會員Token(為null)
     */
    @Override
    public String getMemberAccessToken() {
        // No member access token is supplied for this request.
        return null;
    }

    public static class Params {

        private Integer book_id;//書編號

        /**
         * 設定書編號(parameter: book_id)
         *
         * @param book_id 書編號
         */
        public void setBook_id(Integer book_id) {
            this.book_id = book_id;
        }
    }
}
