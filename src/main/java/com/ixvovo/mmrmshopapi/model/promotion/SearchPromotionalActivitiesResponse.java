/*
 * Unwraps the promotion search to a list of PromotionalActivityInformationBean and reports whether
 * that list is empty.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchPromotionalActivitiesResponse extends BaseResponse<SearchPromotionalActivitiesResponse.Results> {

    @Override
    public List<PromotionalActivityInformationBean> getData() {
        return results.getPromotional_activities();
    }

    public boolean isEmpty() {
        // True for an empty list and also for a missing one, since the getter puts a new list in
        // its place. A null results throws instead.
        return getData().isEmpty();
    }

    public static class Results {

        private List<PromotionalActivityInformationBean> promotional_activities;

        public List<PromotionalActivityInformationBean> getPromotional_activities() {
            return promotional_activities == null ? new ArrayList<>() : promotional_activities;
        }
    }
}
