/*
 * Response wrapper for the activity-category list. getData returns the list inside results, or a
 * new empty list when that field is absent.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionGetActivityCategoryResponse extends BaseResponse<SubscriptionGetActivityCategoryResponse.Results> {

    @Override
    public List<SubscriptionActivityCategoryBean> getData() {
        return results.getActivityCategory();
    }

    /**
     * Returns true both when the list is empty and when it is missing, since getData substitutes
     * an empty list for null.
     */
    public boolean isEmpty() {
        return getData().isEmpty();
    }

    public class Results {

        private List<SubscriptionActivityCategoryBean> subscription_activity_category;

        public List<SubscriptionActivityCategoryBean> getActivityCategory() {
            return subscription_activity_category == null ? new ArrayList<>() : subscription_activity_category;
        }
    }
}
