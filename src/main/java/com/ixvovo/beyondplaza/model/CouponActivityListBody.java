/*
 * Relay request for the redeemable coupon list: the request body is empty, the API name is
 * COUPON_LIST, and the member access token is read from the application context on each call.
 */
package com.ixvovo.beyondplaza.model;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.BaseRelayBody;

public class CouponActivityListBody extends BaseRelayBody<CouponActivityListBody.RequestBody> {

    public static class RequestBody{

    }

    public CouponActivityListBody(RequestBody body) {
        super(body);
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    @Override
    public String getApiName() {
        return CouponAPIEnum.COUPON_LIST;
    }
}
