/*
 * Builds the relay request that asks for the status of one payment. The card token and transaction
 * number go into RequestBody, the three credentials go on the inherited request parameter, and
 * overrides give the status API path and the member access token.
 */
package com.ixvovo.mmrmtswallet.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.BaseRelayBody;

public class TSWalletGetPayStatusBody extends BaseRelayBody<TSWalletGetPayStatusBody.RequestBody> {

    public TSWalletGetPayStatusBody(TSWalletGetPayStatusBody.RequestBody request, String paymentPassword, String memberPassword, String birthday) {
        super(request);
        getRequestParameter().setMember_password(memberPassword);
        getRequestParameter().setPayment_password(paymentPassword);
        getRequestParameter().setBirthday(birthday);
    }

    public static class RequestBody {

        private String card_token;
        /**
         * Both strings are stored as given, with no null or empty check here.
         */
        private String transaction_number;

        public RequestBody(String card_token, String transaction_number) {
            this.card_token = card_token;
            this.transaction_number = transaction_number;
        }

    }

    @Override
    public String getApiName() {
        return "/TSBankWallet/get_pay_status";
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }
}
