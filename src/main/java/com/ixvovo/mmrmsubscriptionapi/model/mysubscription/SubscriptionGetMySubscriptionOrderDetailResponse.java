/*
 * Unwraps the order-detail response: getData returns the subscription_order_detail bean held in
 * the inherited results object.
 */
package com.ixvovo.mmrmsubscriptionapi.model.mysubscription;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmsubscriptionapi.model.order.SubscriptionOrderPackBean;

public class SubscriptionGetMySubscriptionOrderDetailResponse extends BaseResponse<SubscriptionGetMySubscriptionOrderDetailResponse.Results> {

    @Override
    public SubscriptionOrderPackBean getData() {
        return results.getSubscription_order_detail();
    }

    public class Results {

        private SubscriptionOrderPackBean subscription_order_detail;

        /**
         * A missing detail becomes a new empty SubscriptionOrderPackBean. Callers then need no
         * null check, but they cannot tell an absent order from an empty one.
         */
        public SubscriptionOrderPackBean getSubscription_order_detail() {
            return subscription_order_detail == null ? new SubscriptionOrderPackBean() : subscription_order_detail;
        }

        public void setSubscription_order_detail(SubscriptionOrderPackBean subscription_order_detail) {
            this.subscription_order_detail = subscription_order_detail;
        }
    }
}
