/*
 * Reads the reply to a payment start. getData returns the Results wrapper itself, whose payment
 * record and trade info getters return null when those fields are absent.
 */
package com.ixvovo.mmrmpayment.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class PaymentInitResponse extends BaseResponse<PaymentInitResponse.Results> {

    @Override
    public Results getData() {
        return results;
    }

    public class Results {

        private PaymentInfo payment_info;
        private PaymentTradeInfo payment_trade_info;

        public PaymentInfo getPayment_info() {
            return payment_info;
        }

        public PaymentTradeInfo getPayment_trade_info() {
            return payment_trade_info;
        }
    }
}
