package com.ixvovo.mmrmpayment.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * payment_identity	object	/	單件商品金流資訊
 * ∟type	string	/	payment_no: 金流詳細頁 \n redeem_code: 兌換詳細頁 \n order_no: Member Platform 訂單編號 \n 對應 API 說明
 * ∟identity	string	/	代碼資訊, 對應到 type 的代碼資訊
 */
public class MyPaymentDetailBody extends BaseParameterBody<MyPaymentDetailBody.Params> {

    /**
     * The token goes through setMemberAccessToken, but getMemberAccessToken below always returns
     * null.
     */
    public MyPaymentDetailBody(Params parameter, String memberAccessToken){
        setRequestParameter(parameter);
        setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        private PaymentIdentity payment_identity;

        public void setPayment_identity(PaymentIdentity payment_identity) {
            this.payment_identity = payment_identity;
        }
    }
}
