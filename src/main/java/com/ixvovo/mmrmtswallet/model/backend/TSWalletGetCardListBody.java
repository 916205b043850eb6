/*
 * Request body for "/TSBankWallet/get_card_list". It sets the payment password, member password
 * and birthday on the base request parameter, and reads the access token from MemberHelper when
 * asked.
 */
package com.ixvovo.mmrmtswallet.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.BaseRelayBody;

public class TSWalletGetCardListBody extends BaseRelayBody<TSWalletGetCardListBody.RequestBody> {

    public TSWalletGetCardListBody(RequestBody subRequestBody,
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
        return "/TSBankWallet/get_card_list";
    }

    /**
     * Empty, so the card-list request sends only the credentials set in the constructor.
     */
    public static class RequestBody {
    }
}
