/*
 * Wraps the store information list; Results replaces a missing list with a new empty one, so
 * getData returns a list whenever results is set and throws when results is missing.
 */
package com.ixvovo.mmrmnetwork.model.store;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class StoreInformationResponse extends BaseResponse<StoreInformationResponse.Results> {

    public class Results {
        private List<StoreInformationBean> store_information;

        public List<StoreInformationBean> getStore_information() {
            return store_information == null ? new ArrayList<>() : store_information;
        }
    }

    @Override
    public List<StoreInformationBean> getData() {
        return results.getStore_information();
    }
}
