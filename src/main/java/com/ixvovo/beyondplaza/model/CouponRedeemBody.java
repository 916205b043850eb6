/*
 * Redeem request that wraps a list of prize entries, each a CouponRedeemRequestBody. It sends them
 * through the relay base to the redeem endpoint with the member's current access token.
 */
package com.ixvovo.beyondplaza.model;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.BaseRelayBody;

import java.util.List;

/**
 * 兌換優惠券
 */

public class CouponRedeemBody extends BaseRelayBody<CouponRedeemBody.RequestBody> {

    public CouponRedeemBody(RequestBody requestBody) {
        super(requestBody);
    }

    public static class RequestBody {

        /**
         * The field name matches the list field in CouponRedeemResponse.Payload; the constructor
         * stores the caller's list reference and does not copy it.
         */
        private List<CouponRedeemRequestBody> lPrizeBean;

        public RequestBody(List<CouponRedeemRequestBody> couponRedeemRequestBody) {
            this.lPrizeBean = couponRedeemRequestBody;
        }

    }

    @Override
    public String getApiName() {
        return "app/external_ticket/hief_pay/redeem";
    }

    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }
}
