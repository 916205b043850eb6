/*
 * Wraps the payment modify reply. getData returns the inherited results field as a Results, which
 * pairs payment info with trade info, and either getter returns null if unset.
 */
package com.ixvovo.mmrmpayment.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class PaymentModifyResponse extends BaseResponse<PaymentModifyResponse.Results> {

    @Override
    public PaymentModifyResponse.Results getData() {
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
