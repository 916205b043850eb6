/*
 * Request parameter body holding a menu id and a category id, both set in the constructor and open
 * to getters and setters, with a null member access token.
 */
package com.ixvovo.mmrmmenu.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class SearchMenuItemBody extends BaseParameterBody<SearchMenuItemBody.Params> {

    public SearchMenuItemBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        /**
         * Both ids are plain ints, so an unset id is 0 rather than null.
         */
        private int menu_id;
        private int category_id;

        public Params(int menu_id, int category_id) {
            this.menu_id = menu_id;
            this.category_id = category_id;
        }

        public int getCategory_id() {
            return category_id;
        }

        public int getMenu_id() {
            return menu_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setMenu_id(int menu_id) {
            this.menu_id = menu_id;
        }

    }
}
