/*
 * Response wrapper for the additional merchandise list. getData unwraps the parsed results to a
 * list of merchandise ids, and a missing id list becomes an empty list.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetShopAdditionalMerchandiseListResponse extends BaseResponse<GetShopAdditionalMerchandiseListResponse.Results> {

    @Override
    public List<Integer> getData() {
        return results.getMenu();
    }

    public class Results {

        private List<Integer> merchandise_ids;

        public List<Integer> getMenu() {
            if (merchandise_ids == null) {
                return new ArrayList<>();
            } else {
                return merchandise_ids;
            }
        }
    }
}
