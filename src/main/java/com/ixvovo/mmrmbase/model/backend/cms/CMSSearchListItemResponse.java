/*
 * Response wrapper for the list item search. Its results hold the matched items, and getData and
 * isEmpty read that list.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CMSSearchListItemResponse extends BaseResponse<CMSSearchListItemResponse.Results> {
    public class Results {
        private List<CMSSearchListItemBean> search_cms_list_item_results;
        public List<CMSSearchListItemBean> getSearch_cms_list_item_results() {
            return search_cms_list_item_results == null ? new ArrayList<>() : search_cms_list_item_results;
        }
    }

    @Override
    public List<CMSSearchListItemBean> getData() {
        // The list is never null: Results returns a new empty list when the field is absent, so an
        // empty search and a missing field look the same.
        return results.getSearch_cms_list_item_results();
    }

    public boolean isEmpty() {
        return results.getSearch_cms_list_item_results().isEmpty();
    }
}
