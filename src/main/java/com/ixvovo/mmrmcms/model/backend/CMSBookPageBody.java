/*
 * Builds the request body for fetching one page of a book: the constructor stores a Params object
 * as the base body's request parameter, and page_id is the only field that Params carries.
 */
package com.ixvovo.mmrmcms.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * 書某一頁資訊Request Body
 *
 */
public class CMSBookPageBody extends BaseParameterBody<CMSBookPageBody.Params> {

    /**
     * 建構子
     *
     * @param params 請求的參數項目
     */
    public CMSBookPageBody(Params params) {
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

        private Integer page_id;//書某一頁編號

        /**
         * 設定書某一頁編號(parameter: page_id)
         *
         * @param page_id 書某一頁編號
         */
        public void setPage_id(Integer page_id) {
            this.page_id = page_id;
        }
    }
}
