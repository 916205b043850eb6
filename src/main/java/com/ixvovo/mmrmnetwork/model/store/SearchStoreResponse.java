/*
 * Reads store search replies. Unlike the other store responses, getData unwraps Results and
 * returns the id list itself, which is never null.
 */
package com.ixvovo.mmrmnetwork.model.store;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchStoreResponse extends BaseResponse<SearchStoreResponse.Results> {

    @Override
    public List<Integer> getData() {
        return results.getStore_ids();
    }

    public boolean isEmpty(){
        return results.getStore_ids().isEmpty();
    }

    /**
     * Declared as a non-static inner class, so every Results instance belongs to an enclosing
     * SearchStoreResponse.
     */
    public class Results {

        private List<Integer> store_ids;

        public List<Integer> getStore_ids() {
            return store_ids == null ? new ArrayList<>() : store_ids;
        }
    }
}
