/*
 * Builds the relay request for fetching a card's payment code. The card token goes into the
 * wrapped RequestBody, and the payment password, member password and birthday are set on the
 * inherited request parameter. Overrides supply the API path and the member access token.
 */
package com.ixvovo.mmrmtswallet.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.BaseRelayBody;

public class TSWalletGetCardPayCodeBody extends BaseRelayBody<TSWalletGetCardPayCodeBody.RequestBody> {

    public TSWalletGetCardPayCodeBody(TSWalletGetCardPayCodeBody.RequestBody request, String paymentPassword, String memberPassword, String birthday) {
        super(request);
        getRequestParameter().setMember_password(memberPassword);
        getRequestParameter().setPayment_password(paymentPassword);
        getRequestParameter().setBirthday(birthday);
    }

    public static class RequestBody {

        private String card_token;

        public RequestBody(String card_token) {
            this.card_token = card_token;
        }

    }

    @Override
    public String getApiName() {
        return "/TSBankWallet/get_card_pay_code";
    }

    @Override
    public String getMemberAccessToken() {
        // The token is looked up from the application context on every call, not stored in the
        // body.
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }
}
