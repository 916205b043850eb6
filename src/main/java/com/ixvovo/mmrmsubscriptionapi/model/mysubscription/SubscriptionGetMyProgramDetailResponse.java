/*
 * Unwraps the program-detail response. getData reaches through the inherited results object to its
 * subscription_program_info pack. The Results getters turn a missing value into a fresh empty pack
 * or an empty string, so callers get a non-null value whenever results itself is present.
 */
package com.ixvovo.mmrmsubscriptionapi.model.mysubscription;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class SubscriptionGetMyProgramDetailResponse extends BaseResponse<SubscriptionGetMyProgramDetailResponse.Results> {

    @Override
    public SubscriptionMyProgramPack getData() {
        return results.getSubscription_program_info();
    }

    public class Results{

        private SubscriptionMyProgramPack subscription_program_info;

        private  String system_datetime;

        public SubscriptionMyProgramPack getSubscription_program_info() {
            // A new empty pack is built on each call while the field is null, so changes made to
            // the returned pack are not kept.
            return subscription_program_info == null? new SubscriptionMyProgramPack(): subscription_program_info;
        }

        public String getSystem_datetime() {
            return system_datetime == null ? "":system_datetime;
        }

        public void setSubscription_program_info(SubscriptionMyProgramPack subscription_program_info){
            this.subscription_program_info = subscription_program_info;
        }

        public void setSubscription_program_list(SubscriptionMyProgramPack subscription_program_info){
            this.subscription_program_info = subscription_program_info;
        }

        public void setSystem_datetime(String system_datetime) {
            this.system_datetime = system_datetime;
        }
    }
}
