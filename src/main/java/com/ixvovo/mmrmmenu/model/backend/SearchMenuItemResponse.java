/*
 * Response whose results hold matching menu item ids; getData returns them, or a new empty list
 * when the field is null, and isEmpty tests that list.
 */
package com.ixvovo.mmrmmenu.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchMenuItemResponse extends BaseResponse<SearchMenuItemResponse.Results> {

    @Override
    public List<Integer> getData() {
        return results.getMenu_item_ids();
    }

    public boolean isEmpty() {
        return results.getMenu_item_ids().isEmpty();
    }

    public class Results {
        private List<Integer> menu_item_ids;

        public List<Integer> getMenu_item_ids() {
            return menu_item_ids == null ? new ArrayList<>() : menu_item_ids;
        }
    }
}
