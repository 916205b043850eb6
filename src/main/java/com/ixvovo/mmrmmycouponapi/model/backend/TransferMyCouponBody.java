/*
 * Builds a coupon transfer request: Params names the receiving account and the member coupon to
 * send, and the constructor stores them with the member access token in the base body.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class TransferMyCouponBody extends BaseParameterBody<TransferMyCouponBody.Params> {

    public TransferMyCouponBody(Params params, String memberAccessToken) {
        this.setRequestParameter(params);
        this.setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        /** Indicate to use which account to receive the coupon */
        private String account;
        /**
         * Primitive int, so it is 0 until setMy_coupon_id is called.
         */
        private int my_coupon_id;

        public void setAccount(String account) {
            this.account = account;
        }

        public void setMy_coupon_id(int my_coupon_id) {
            this.my_coupon_id = my_coupon_id;
        }

    }

}
