/*
 * Response over BaseResponse whose results hold the category list; getData returns that list, or a
 * new empty list when the field is null, and isEmpty tests the same list. Both read the inherited
 * results field.
 */
package com.ixvovo.mmrmmenu.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class BriefMenuItemCategoryResponse extends BaseResponse<BriefMenuItemCategoryResponse.Results> {

    @Override
    public List<BriefMenuItemCategoryBean> getData() {
        return results.getMenu_item_categorys();
    }

    public boolean isEmpty() {
        return results.getMenu_item_categorys().isEmpty();
    }

    public class Results {
        private List<BriefMenuItemCategoryBean> menu_item_categorys;

        public List<BriefMenuItemCategoryBean> getMenu_item_categorys() {
            return menu_item_categorys == null ? new ArrayList<>() : menu_item_categorys;
        }
    }
}
