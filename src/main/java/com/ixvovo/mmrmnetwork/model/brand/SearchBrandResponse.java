/*
 * Reply carrying a list of brand ids found by a search.
 */
package com.ixvovo.mmrmnetwork.model.brand;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchBrandResponse extends BaseResponse<SearchBrandResponse.Results> {

    @Override
    public List<Integer> getData() {
        return results.getBrandIds();
    }

    /**
     * True both when brand_ids is missing and when it is an empty list; throws if results is null.
     */
    public boolean isEmpty() {
        return results.getBrandIds().isEmpty();
    }

    public class Results {
        private List<Integer> brand_ids;

        public List<Integer> getBrandIds() {
            if (brand_ids == null) {
                return new ArrayList<>();
            }
            return brand_ids;
        }
    }
}
