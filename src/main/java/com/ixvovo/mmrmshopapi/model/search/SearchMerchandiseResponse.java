/*
 * Reads the merchandise search reply as a list of matching merchandise IDs. getData unwraps
 * Results and gets an empty list instead of null when no IDs were sent.
 */
package com.ixvovo.mmrmshopapi.model.search;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchMerchandiseResponse
        extends BaseResponse<SearchMerchandiseResponse.Results> {

    @Override
    public List<Integer> getData() {
        return results.getMerchandise_ids();
    }

    public class Results {

        private List<Integer> merchandise_ids;

        public List<Integer> getMerchandise_ids() {
            return merchandise_ids == null ? new ArrayList<>() : merchandise_ids;
        }

    }

}
