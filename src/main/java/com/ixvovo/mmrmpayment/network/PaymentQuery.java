package com.ixvovo.mmrmpayment.network;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmpayment.model.backend.MyPaymentDetailResponse;
import com.ixvovo.mmrmpayment.model.backend.PayAuthResponse;
import com.ixvovo.mmrmpayment.model.backend.PaymentInitResponse;
import com.ixvovo.mmrmpayment.model.backend.PaymentModifyResponse;
import com.ixvovo.mmrmpayment.model.backend.PaymentRefundApplyResponse;

import io.reactivex.l_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every endpoint takes the same GeneralSignBody produced by PaymentAPI's encrypt step, so callers
 * never post raw request bodies.
 */
public interface PaymentQuery {

    /**
     * Paths are relative to the server URL the Retrofit builder was configured with in PaymentAPI.
     */
    @POST("payment/init")
    l_2<PaymentInitResponse> init(@Body GeneralSignBody body);

    @POST("payment/modify")
    l_2<PaymentModifyResponse> paymentModify(@Body GeneralSignBody body);

    @POST("payment/pay_auth")
    l_2<PayAuthResponse> payAuth(@Body GeneralSignBody body);

    @POST("payment/my_payment_detail")
    l_2<MyPaymentDetailResponse> myPaymentDetail(@Body GeneralSignBody body);

    @POST("payment/refund_apply")
    l_2<PaymentRefundApplyResponse> paymentRefundApply(@Body GeneralSignBody body);
}
