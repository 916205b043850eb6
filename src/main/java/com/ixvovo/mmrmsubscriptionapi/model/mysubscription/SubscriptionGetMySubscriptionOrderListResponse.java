/*
 * Unwraps one page of subscription orders. getData returns the order list from the inherited
 * results, turning null into an empty list. getNext reads the top-level next value, and isEmpty
 * checks the list that getData returns.
 */
package com.ixvovo.mmrmsubscriptionapi.model.mysubscription;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmsubscriptionapi.model.order.SubscriptionOrderPackBean;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionGetMySubscriptionOrderListResponse extends BaseResponse<SubscriptionGetMySubscriptionOrderListResponse.Results> {

    private Integer next;

    @Override
    public List<SubscriptionOrderPackBean> getData() {
        return results.getSubscription_order_list();
    }

    public class Results {

        private List<SubscriptionOrderPackBean> subscription_order_list;

        public List<SubscriptionOrderPackBean> getSubscription_order_list() {
            return subscription_order_list == null ? new ArrayList<>() : subscription_order_list;
        }

        public void setSubscription_order_list(List<SubscriptionOrderPackBean> subscription_order_list) {
            this.subscription_order_list = subscription_order_list;
        }
    }

    /**
     * Turns a missing next into -1. For example, a response without next yields -1, while next =
     * 20 yields 20.
     */
    public Integer getNext() {
        return next != null ? next : -1;
    }

    /**
     * Returns true both for an empty list and for an absent one.
     */
    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
