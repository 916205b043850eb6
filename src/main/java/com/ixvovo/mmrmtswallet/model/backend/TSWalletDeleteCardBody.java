/*
 * Request body for "/TSBankWallet/delete_card" that names the card by its token. The constructor
 * puts the payment password, member password and birthday on the base class's request parameter.
 * The access token comes from MemberHelper through the application context.
 */
package com.ixvovo.mmrmtswallet.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.BaseRelayBody;

public class TSWalletDeleteCardBody extends BaseRelayBody<TSWalletDeleteCardBody.RequestBody> {

    public TSWalletDeleteCardBody(RequestBody subRequestBody,
                                  String paymentPassword,
                                  String memberPassword,
                                  String birthday) {
        super(subRequestBody);
        getRequestParameter().setMember_password(memberPassword);
        getRequestParameter().setPayment_password(paymentPassword);
        getRequestParameter().setBirthday(birthday);
    }

    @Override
    public String getMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }

    @Override
    public String getApiName() {
        return "/TSBankWallet/delete_card";
    }

    public static class RequestBody {
        private String card_token;

        public RequestBody(String card_token) {
            // Token of the card to delete.
            this.card_token = card_token;
        }
    }
}
