/*
 * Request for the member's coupon summary list, sent through the relay base with an empty request
 * body to the summary endpoint.
 */
package com.ixvovo.beyondplaza.model;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.BaseRelayBody;

public class MyCouponListBody extends BaseRelayBody<MyCouponListBody.RequestBody> {

    public MyCouponListBody(RequestBody requestBody) {
        super(requestBody);
    }

    public static class RequestBody {

        public RequestBody() {

        }
    }

    @Override
    public String getApiName() {
        return "app/external_ticket/ticket_summary";
    }

    public String getMemberAccessToken() {
        // The token is fetched from the application context each time this is called and is not
        // cached in the request.
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

}
