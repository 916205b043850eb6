/*
 * Builds the request for store details by store ids. query_info picks how much of each store comes
 * back, and the three constants below are the values for it.
 */
package com.ixvovo.mmrmnetwork.model.store;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class StoreInformationBody extends BaseParameterBody<StoreInformationBody.Params> {

    public static final String STORE_QUERY_INFO_SUMMARY = "summary";
    public static final String STORE_QUERY_INFO_ALL = "all";
    public static final String STORE_QUERY_INFO_ONLY_LOCATION = "only_location";

    /**
     * Has no members, retention or value constraint, so marking setQuery_info with it does not by
     * itself limit the string to the three constants.
     */
    public @interface StoreInfoQueryDef {
    }

    public StoreInformationBody(Params params) {
        super();
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    /**
     * Params has setters only; store_ids and query_info stay null until they are set.
     */
    public static class Params {

        private List<Integer> store_ids;

        private String query_info;

        public void setQuery_info(@StoreInfoQueryDef String query_info) {
            this.query_info = query_info;
        }

        public void setStore_ids(List<Integer> store_ids) {
            this.store_ids = store_ids;
        }
    }
}
