/*
 * Unwraps the applicable-privileges search response. getData returns the list of
 * ApplicablePrivilegeBean and isEmpty checks that list, while Results also carries the system
 * datetime string.
 */
package com.ixvovo.mmrmshopapi.model.privilege;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchCartApplicablePrivilegeResponse extends BaseResponse<SearchCartApplicablePrivilegeResponse.Results> {
    @Override
    public List<ApplicablePrivilegeBean> getData() {
        return results.getApplicable_privileges();
    }

    public boolean isEmpty() {
        // Goes through getData, so a missing list counts as empty instead of failing.
        return getData().isEmpty();
    }

    public static class Results {
        private List<ApplicablePrivilegeBean> applicable_privileges;
        private String system_datetime;

        public List<ApplicablePrivilegeBean> getApplicable_privileges() {
            return applicable_privileges == null ? new ArrayList<>() : applicable_privileges;
        }

        public String getSystem_datetime() {
            // Returned as a raw string, empty when absent.
            return system_datetime == null ? "" : system_datetime;
        }

        public void setApplicable_privileges(List<ApplicablePrivilegeBean> applicable_privileges) {
            this.applicable_privileges = applicable_privileges;
        }

        public void setSystem_datetime(String system_datetime) {
            this.system_datetime = system_datetime;
        }
    }
}
