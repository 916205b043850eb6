/*
 * Response wrapper for a program list. getData returns the Results object, which holds a category,
 * a list of programs and a system date-time string, each read through a getter that replaces null
 * with an empty default.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionGetProgramListResponse extends BaseResponse<SubscriptionGetProgramListResponse.Results> {

    @Override
    public SubscriptionGetProgramListResponse.Results getData() {
        return results;
    }

    public class Results {

        private SubscriptionActivityCategoryBean category;
        private List<SubscriptionProgramBean> program;
        private String system_datetime;

        public SubscriptionActivityCategoryBean getCategory() {
            return category == null ? new SubscriptionActivityCategoryBean() : category;
        }

        /**
         * A null list yields a new ArrayList on each call, so items added to it are lost, and
         * setProgram is needed to keep a list. A non-null list is returned directly, so changes to
         * it change this object.
         */
        public List<SubscriptionProgramBean> getProgram() {
            return program == null ? new ArrayList<>() : program;
        }

        public String getSystem_datetime() {
            return system_datetime == null ? "" : system_datetime;
        }

        public void setCategory(SubscriptionActivityCategoryBean category) {
            this.category = category;
        }

        public void setProgram(List<SubscriptionProgramBean> program) {
            this.program = program;
        }

        public void setSystem_datetime(String system_datetime) {
            this.system_datetime = system_datetime;
        }
    }
}
