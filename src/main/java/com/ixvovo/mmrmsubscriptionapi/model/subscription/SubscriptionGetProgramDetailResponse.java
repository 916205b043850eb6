/*
 * Response wrapper for program detail. Unlike the single-item responses, getData returns the whole
 * Results object, which pairs one program with a system date-time string.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class SubscriptionGetProgramDetailResponse extends BaseResponse<SubscriptionGetProgramDetailResponse.Results> {

    @Override
    public SubscriptionGetProgramDetailResponse.Results getData() {
        return results;
    }

    public class Results {

        private SubscriptionProgramBean program;
        private String system_datetime;

        /**
         * A missing program comes back as a new empty SubscriptionProgramBean, and a missing
         * date-time as an empty string; neither is stored back into its field.
         */
        public SubscriptionProgramBean getProgram() {
            return program == null ? new SubscriptionProgramBean() : program;
        }

        public String getSystem_datetime() {
            return system_datetime == null ? "" : system_datetime;
        }

        public void setProgram(SubscriptionProgramBean program) {
            this.program = program;
        }

        public void setSystem_datetime(String system_datetime) {
            this.system_datetime = system_datetime;
        }
    }
}
