/*
 * Response whose results hold the menu list; getData and isEmpty both see a new empty list when
 * menu_list is null, so neither gets null for a missing list.
 */
package com.ixvovo.mmrmmenu.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class BriefMenuListResponse extends BaseResponse<BriefMenuListResponse.Results> {

    @Override
    public List<BriefMenuListBean> getData() {
        return results.getMenu_list();
    }

    public boolean isEmpty() {
        return results.getMenu_list().isEmpty();
    }

    public class Results {
        private List<BriefMenuListBean> menu_list;

        public List<BriefMenuListBean> getMenu_list() {
            return menu_list == null ? new ArrayList<>() : menu_list;
        }
    }
}
