/*
 * One category group from the category list response: a type string paired with its list of
 * categories. Its getters turn missing values into an empty list or an empty string.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import com.ixvovo.mmrmnetwork.model.IdTitleBean;

import java.util.ArrayList;
import java.util.List;

public class CMSListCategoryInformationBean {
    private List<IdTitleBean> cms_list_category;
    private String type;

    public List<IdTitleBean> getCms_list_category() {
        // A null field yields a fresh list on every read, so changes must go through
        // setCms_list_category to persist.
        return cms_list_category == null ? new ArrayList<>() : cms_list_category;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setCms_list_category(List<IdTitleBean> cms_list_category) {
        this.cms_list_category = cms_list_category;
    }

    public void setType(String type) {
        this.type = type;
    }
}
