/*
 * Request body for searching CMS list items by brand ids, a CMSType value and category ids, sent
 * without a member token. Params compares equal whenever its three filters match, after nulls are
 * read as empty.
 */
package com.ixvovo.mmrmbase.model.backend.cms;

import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.ArrayList;
import java.util.List;

public class CMSSearchListItemBody extends BaseParameterBody<CMSSearchListItemBody.Params> {

    public CMSSearchListItemBody(Params parameter) {
        setRequestParameter(parameter);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        /**
         * All three filters may stay null; the getters report them as an empty list or an empty
         * string.
         */
        private List<Integer> brand_ids;
        private String type;
        private List<Integer> cms_list_category_ids;

        public List<Integer> getBrand_ids() {
            return brand_ids == null ? new ArrayList<>() : brand_ids;
        }

        public List<Integer> getCms_list_category_ids() {
            return cms_list_category_ids == null ? new ArrayList<>() : cms_list_category_ids;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public void setBrand_ids(List<Integer> brand_ids) {
            this.brand_ids = brand_ids;
        }

        @SuppressWarnings("unused")
        public void setCms_list_category_ids(List<Integer> cms_list_category_ids) {
            this.cms_list_category_ids = cms_list_category_ids;
        }

        public void setType(@CMSType.CmsTypeDef String type) {
            this.type = type;
        }

        @Override
        public boolean equals(Object obj) {
            // Comparison goes through the getters, so a null filter matches an empty one. For
            // example, brand_ids null and [] are equal, but [1, 2] and [2, 1] are not, because
            // List.equals compares elements in order.
            if (obj == null) return false;
            if (obj instanceof Params) {
                Params temp = (Params) obj;
                return  temp.getBrand_ids().equals(getBrand_ids()) &&
                        TextUtils.equals(temp.getType(), getType())&&
                        temp.getCms_list_category_ids().equals(getCms_list_category_ids());
            }
            return false;
        }
    }
}
