/*
 * Request parameter body carrying menu item ids and a full_info flag, with a null member access
 * token.
 */
package com.ixvovo.mmrmmenu.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class MenuItemInformationBody extends BaseParameterBody<MenuItemInformationBody.Params> {

    public MenuItemInformationBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        /**
         * The list is stored as given, without a null default, unlike the getter in
         * BriefMenuListBody.Params.
         */
        private List<Integer> menu_item_ids;
        /**
         * Set only through the constructor or setFull_info; Params has no getters.
         */
        private boolean full_info;

        public Params(List<Integer> menu_item_ids, boolean full_info) {
            this.menu_item_ids = menu_item_ids;
            this.full_info = full_info;
        }

        public void setFull_info(boolean full_info) {
            this.full_info = full_info;
        }

        public void setMenu_item_ids(List<Integer> menu_item_ids) {
            this.menu_item_ids = menu_item_ids;
        }
    }
}
