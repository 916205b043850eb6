/*
 * Response wrapper for the category request. Its results hold a list of category groups, one per
 * type, and getData and isEmpty read that same list.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CMSListCategoryInformationResponse extends BaseResponse<CMSListCategoryInformationResponse.Results> {
    public class Results {
        private List<CMSListCategoryInformationBean> cms_list_category_information;
        public List<CMSListCategoryInformationBean> getCms_list_category_information() {
            return cms_list_category_information == null ? new ArrayList<>() : cms_list_category_information;
        }
    }

    @Override
    public List<CMSListCategoryInformationBean> getData() {
        // Results replaces a missing list with a new empty one, so getData never returns null and
        // isEmpty reports true when the server omitted the field.
        return results.getCms_list_category_information();
    }

    public boolean isEmpty() {
        return results.getCms_list_category_information().isEmpty();
    }
}
