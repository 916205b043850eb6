/*
 * Relay request that sends a list of integer ids to the MY_COUPON_CODE API, with the member access
 * token read from the application context on each call.
 */
package com.ixvovo.beyondplaza.model;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.BaseRelayBody;

import java.util.List;

public class CouponCodeBody extends BaseRelayBody<CouponCodeBody.RequestBody> {
    public static class RequestBody {
        /**
         * The only payload content; it is set through the constructor and has no getter.
         */
        private List<Integer> ids;

        public RequestBody(List<Integer> ids) {
            this.ids = ids;
        }
    }

    public CouponCodeBody(RequestBody body) {
        super(body);
    }

    @Override
    public String getApiName() {
        return CouponAPIEnum.MY_COUPON_CODE;
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }
}
