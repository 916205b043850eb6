/*
 * Response whose results hold menu item details; getData returns that list, or a new empty list
 * when the field is null, and isEmpty checks the same defaulted list.
 */
package com.ixvovo.mmrmmenu.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MenuItemInformationResponse extends BaseResponse<MenuItemInformationResponse.Results> {

    @Override
    public List<MenuItemInformationBean> getData() {
        return results.getMenu_item_information();
    }

    public boolean isEmpty() {
        return results.getMenu_item_information().isEmpty();
    }

    public class Results {
        private List<MenuItemInformationBean> menu_item_information;

        public List<MenuItemInformationBean> getMenu_item_information() {
            return menu_item_information == null ? new ArrayList<>() : menu_item_information;
        }
    }
}
