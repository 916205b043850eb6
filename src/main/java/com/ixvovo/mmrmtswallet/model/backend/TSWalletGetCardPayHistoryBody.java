/*
 * Builds the relay request for one page of a card's payment history. The card token and offset are
 * wrapped in RequestBody, and the payment password, member password and birthday are placed on the
 * inherited request parameter. Overrides give the history API path and read the member access
 * token.
 */
package com.ixvovo.mmrmtswallet.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.BaseRelayBody;

public class TSWalletGetCardPayHistoryBody extends BaseRelayBody<TSWalletGetCardPayHistoryBody.RequestBody> {

    public TSWalletGetCardPayHistoryBody(TSWalletGetCardPayHistoryBody.RequestBody request, String paymentPassword, String memberPassword, String birthday) {
        super(request);
        getRequestParameter().setMember_password(memberPassword);
        getRequestParameter().setPayment_password(paymentPassword);
        getRequestParameter().setBirthday(birthday);
    }

    public static class RequestBody {

        private String card_token;
        /**
         * Copied in unchecked, so any paging bounds are up to the caller.
         */
        private int offset;

        public RequestBody(String card_token, int offset) {
            this.card_token = card_token;
            this.offset = offset;
        }

    }

    @Override
    public String getApiName() {
        return "/TSBankWallet/get_card_pay_history";
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }
}
