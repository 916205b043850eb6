/*
 * Wraps a Params holding one menu id as the request parameter of a BaseParameterBody, and returns
 * null as its member access token.
 */
package com.ixvovo.mmrmmenu.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class BriefMenuItemCategoryBody extends BaseParameterBody<BriefMenuItemCategoryBody.Params> {

    public BriefMenuItemCategoryBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        private int menu_id;

        public Params(int menu_id) {
            this.menu_id = menu_id;
        }

        public void setMenu_id(int menu_id) {
            this.menu_id = menu_id;
        }
    }
}
