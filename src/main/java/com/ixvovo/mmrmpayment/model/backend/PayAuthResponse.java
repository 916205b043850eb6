/*
 * Reads the authorization reply, and getData hands out its trade payload directly instead of the
 * Results wrapper.
 */
package com.ixvovo.mmrmpayment.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

public class PayAuthResponse extends BaseResponse<PayAuthResponse.Results> {

    @Override
    public TradePayloadInfo getData() {
        return results.getTrade_payload_info();
    }

    public class Results{

        private TradePayloadInfo trade_payload_info;

        public TradePayloadInfo getTrade_payload_info() {
            // Returns a new empty TradePayloadInfo when the field is absent, so getData gives a
            // non-null value once results is set.
            return trade_payload_info == null ? new TradePayloadInfo() : trade_payload_info;
        }

        public void setTrade_payload_info(TradePayloadInfo trade_payload_info) {
            this.trade_payload_info = trade_payload_info;
        }
    }
}
