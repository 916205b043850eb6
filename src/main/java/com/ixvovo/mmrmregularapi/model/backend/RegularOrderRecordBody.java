/*
 * Request body for looking up one regular order: Params carries the order number, and the
 * constructor stores it, with a member token, on BaseParameterBody.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * Single order lookup by order number. Like the other bodies, the token getter returns null.
 */
public class RegularOrderRecordBody extends BaseParameterBody<RegularOrderRecordBody.Params> {

    public RegularOrderRecordBody(Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    /**
     * Overrides the inherited getter, so the token stored by the constructor is never returned
     * through this method.
     */
    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        private String order_no;

        /**
         * Null is kept as is and reads as "" through getOrder_no.
         */
        public Params(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_no() {
            return order_no == null ? "" : order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }
    }

}
