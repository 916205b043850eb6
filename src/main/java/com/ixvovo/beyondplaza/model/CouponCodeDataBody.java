/*
 * Request for one coupon bundle, sent through the shared relay base class with an empty request
 * body. The endpoint path and the member access token come from the two getters below, and the
 * token is looked up again on each call.
 */
package com.ixvovo.beyondplaza.model;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.BaseRelayBody;

/**
 * 優惠券個別優惠券內容
 */

public class CouponCodeDataBody extends BaseRelayBody<CouponCodeDataBody.RequestBody> {

    public CouponCodeDataBody(RequestBody requestBody) {
        super(requestBody);
    }

    public static class RequestBody {

        public RequestBody() {

        }
    }

    public String getApiName() {
        return "app/external_ticket/bundle/get_bundle";
    }

    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }
}
