/*
 * Builds the refund-apply request. A Params holding only the payment number is passed with a token
 * to the constructor, which hands both to the BaseParameterBody setters. getPayment_no returns an
 * empty string when the number was never set.
 */
package com.ixvovo.mmrmpayment.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class PaymentRefundApplyBody extends BaseParameterBody<PaymentRefundApplyBody.Params> {

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public PaymentRefundApplyBody(Params request, String token) {
        this.setRequestParameter(request);
        this.setMemberAccessToken(token);
    }

    public static class Params {
        private String payment_no;

        public String getPayment_no() {
            return payment_no == null ? "" : payment_no;
        }

        public void setPayment_no(String payment_no) {
            this.payment_no = payment_no;
        }
    }
}
