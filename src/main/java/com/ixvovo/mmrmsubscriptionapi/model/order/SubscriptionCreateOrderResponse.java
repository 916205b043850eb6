/*
 * Response wrapper for the create-order call. getData reaches into the base class's results and
 * returns its subscription_order_info, which the Results getter replaces with a new empty
 * SubscriptionOrderPackBean when it is absent.
 */
package com.ixvovo.mmrmsubscriptionapi.model.order;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class SubscriptionCreateOrderResponse extends BaseResponse<SubscriptionCreateOrderResponse.Results> {

    @Override
    public SubscriptionOrderPackBean getData() {
        // Returns the order pack, not the Results wrapper itself.
        return results.getSubscription_order_info();
    }

    public class Results {

        private SubscriptionOrderPackBean subscription_order_info;

        public SubscriptionOrderPackBean getSubscription_order_info() {
            return subscription_order_info == null ? new SubscriptionOrderPackBean() : subscription_order_info;
        }

        public void setSubscription_order_info(SubscriptionOrderPackBean subscription_order_info) {
            this.subscription_order_info = subscription_order_info;
        }
    }
}
