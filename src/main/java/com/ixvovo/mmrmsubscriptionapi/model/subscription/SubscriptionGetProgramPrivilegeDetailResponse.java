/*
 * Response wrapper for a privilege detail. getData unwraps results and returns its privilege
 * rather than the Results object, or a new empty SubscriptionPrivilegeBean when the privilege
 * field is null.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class SubscriptionGetProgramPrivilegeDetailResponse extends BaseResponse<SubscriptionGetProgramPrivilegeDetailResponse.Results> {

    @Override
    public SubscriptionPrivilegeBean getData() {
        return results.getPrivilege();
    }

    public class Results {

        private SubscriptionPrivilegeBean privilege;

        public SubscriptionPrivilegeBean getPrivilege() {
            return privilege == null ? new SubscriptionPrivilegeBean() : privilege;
        }

        public void setPrivilege(SubscriptionPrivilegeBean privilege) {
            this.privilege = privilege;
        }
    }
}
