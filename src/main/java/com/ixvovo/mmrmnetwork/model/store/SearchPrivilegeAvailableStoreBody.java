/*
 * Builds the request body for finding stores that accept one privilege. The id is fixed through
 * the Params constructor and passed to the base class as soon as the body is created.
 */
package com.ixvovo.mmrmnetwork.model.store;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class SearchPrivilegeAvailableStoreBody extends BaseParameterBody<SearchPrivilegeAvailableStoreBody.Params> {

    public SearchPrivilegeAvailableStoreBody(Params params) {
        super();
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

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
