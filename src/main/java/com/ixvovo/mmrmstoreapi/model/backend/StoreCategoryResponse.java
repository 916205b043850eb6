/*
 * Response for the store category call, whose results carry a list of StoreCategoryBean. getData
 * and isEmpty both read that list through a getter that turns null into an empty list.
 */
package com.ixvovo.mmrmstoreapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class StoreCategoryResponse extends BaseResponse<StoreCategoryResponse.Results> {

    public class Results {

        private List<StoreCategoryBean> store_category;

        public List<StoreCategoryBean> getStore_category() {
            return store_category == null ? new ArrayList<>() : store_category;
        }
    }


    @Override
    public List<StoreCategoryBean> getData() {
        return results.getStore_category();
    }

    /**
     * True both when the list is absent and when it is present but empty.
     */
    public boolean isEmpty() {
        return results.getStore_category().isEmpty();
    }
}
