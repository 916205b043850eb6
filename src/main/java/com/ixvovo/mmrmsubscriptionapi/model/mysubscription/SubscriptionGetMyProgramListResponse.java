/*
 * Unwraps the program-list response. getData returns subscription_program_list from the inherited
 * results and turns null into an empty list; isEmpty builds on getData.
 */
package com.ixvovo.mmrmsubscriptionapi.model.mysubscription;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionGetMyProgramListResponse extends BaseResponse<SubscriptionGetMyProgramListResponse.Results> {

    @Override
    public List<SubscriptionMyProgramPack> getData() {
        return results.getSubscription_program_list();
    }

    /**
     * Returns true both when the list arrived empty and when it was absent, because getData maps
     * null to a new empty list.
     */
    public boolean isEmpty(){
        return getData().isEmpty();
    }

    public class Results{

        private List<SubscriptionMyProgramPack> subscription_program_list;

        public List<SubscriptionMyProgramPack> getSubscription_program_list() {
            return subscription_program_list == null ? new ArrayList<>():subscription_program_list;
        }

        public void setSubscription_program_list(List<SubscriptionMyProgramPack> subscription_program_list) {
            this.subscription_program_list = subscription_program_list;
        }
    }
}
