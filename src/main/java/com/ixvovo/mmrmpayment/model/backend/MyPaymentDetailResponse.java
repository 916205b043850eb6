/*
 * Wraps a payment detail reply whose results carry one PaymentInfo; the getter returns null when
 * that field is absent.
 */
package com.ixvovo.mmrmpayment.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class MyPaymentDetailResponse extends BaseResponse<MyPaymentDetailResponse.Results> {

    public class Results {

        private PaymentInfo payment_info;

        public PaymentInfo getPayment_info() {
            return payment_info;
        }
    }
}
