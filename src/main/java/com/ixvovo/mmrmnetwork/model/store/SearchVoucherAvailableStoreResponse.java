/*
 * Holds the reply to a voucher store lookup, made of a store id list and an all-brands flag.
 * getData returns the Results object as is.
 */
package com.ixvovo.mmrmnetwork.model.store;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchVoucherAvailableStoreResponse extends BaseResponse<SearchVoucherAvailableStoreResponse.Results> {

    @Override
    public Results getData() {
        return results;
    }

    public boolean isEmpty(){
        // Looks only at the id list, and a reply without store_ids counts as empty.
        return results.getStore_ids().isEmpty();
    }

    public static class Results {

        private List<Integer> store_ids;

        private boolean all_brands_available;

        public List<Integer> getStore_ids() {
            return store_ids == null ? new ArrayList<>() : store_ids;
        }

        public boolean isAll_brands_available() {
            return all_brands_available;
        }
    }
}
