/*
 * Unwraps the merchandise search to a list of merchandise IDs. It also exposes a next value, held
 * as a field beside results.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchPromotionalActivityApplicableMerchandiseResponse extends BaseResponse<SearchPromotionalActivityApplicableMerchandiseResponse.Results> {

    private Integer next;


    @Override
    public List<Integer> getData() {
        return  results.getMerchandise_ids();
    }

    public Integer getNext() {
        // Maps an absent next to -1, so a missing value reads as getNext() == -1 rather than as
        // null.
        return next != null ? next : -1;
    }

    public boolean isEmpty() {
        return getData().isEmpty();
    }

    public static class Results {

        // 在此優惠活動之單品清單
        private List<Integer> merchandise_ids;

        public List<Integer> getMerchandise_ids() {
            return merchandise_ids == null ? new ArrayList<>() : merchandise_ids;
        }
    }
}
