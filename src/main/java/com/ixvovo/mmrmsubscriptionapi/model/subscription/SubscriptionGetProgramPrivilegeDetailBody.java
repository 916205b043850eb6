/*
 * Request body for one privilege's detail: the caller builds Params with the privilege id, and the
 * constructor passes it to setRequestParameter.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class SubscriptionGetProgramPrivilegeDetailBody extends BaseParameterBody<SubscriptionGetProgramPrivilegeDetailBody.Params> {

    public SubscriptionGetProgramPrivilegeDetailBody(Params params) {
        setRequestParameter(params);
    }

    /**
     * Returns null whatever the base class holds.
     */
    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        /**
         * The single request parameter; it is 0 if never set.
         */
        private int privilege_id;

        public Params(int privilege_id) {
            this.privilege_id = privilege_id;
        }

        public int getPrivilege_id() {
            return privilege_id;
        }

        public void setPrivilege_id(int privilege_id) {
            this.privilege_id = privilege_id;
        }
    }
}
