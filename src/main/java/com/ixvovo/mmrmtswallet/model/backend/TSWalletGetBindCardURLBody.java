/*
 * Request body for "/TSBankWallet/get_bind_card_url". It carries the payment password, member
 * password and birthday on the base request parameter, and reads the access token from
 * MemberHelper when asked.
 */
package com.ixvovo.mmrmtswallet.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.BaseRelayBody;

public class TSWalletGetBindCardURLBody extends BaseRelayBody<TSWalletGetBindCardURLBody.RequestBody> {

    public TSWalletGetBindCardURLBody(RequestBody subRequestBody,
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
        return "/TSBankWallet/get_bind_card_url";
    }

    /**
     * Has no fields, so this call sends only the credentials set in the constructor.
     */
    public static class RequestBody {
    }
}
