/*
 * Request for coupon usage history over a date range, sent through the relay base class to the
 * history endpoint.
 */
package com.ixvovo.beyondplaza.model;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.BaseRelayBody;

public class CouponHistroyBody extends BaseRelayBody<CouponHistroyBody.RequestBody> {

    public CouponHistroyBody(RequestBody requestBody) {
        super(requestBody);
    }

    public static class RequestBody {

        /**
         * Both bounds are stored exactly as given; nothing here checks their format, their order
         * or whether they are null.
         */
        public RequestBody(String start_at, String end_at) {
            this.start_at = start_at;
            this.end_at = end_at;
        }

        private String start_at;
        private String end_at;

    }

    public String getApiName() {
        return "app/external_ticket/ticket_history";
    }

    public String getMemberAccessToken() {
        // The token is read from the application context on every call and is not cached in this
        // object.
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

}
