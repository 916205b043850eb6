/*
 * Retrofit service interface that PaymentAPI instantiates; each method POSTs a GeneralSignBody to
 * a payment path and returns an RxJava Observable of the matching typed response.
 */
package com.ixvovo.mmrmpayment.network;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmpayment.model.backend.MyPaymentDetailResponse;
import com.ixvovo.mmrmpayment.model.backend.PayAuthResponse;
import com.ixvovo.mmrmpayment.model.backend.PaymentInitResponse;
import com.ixvovo.mmrmpayment.model.backend.PaymentModifyResponse;
import com.ixvovo.mmrmpayment.model.backend.PaymentRefundApplyResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PaymentQuery {

    /**
     * These paths have no leading slash, so Retrofit resolves them against the base URL's path
     * rather than the host root.
     */
    @POST("payment/init")
    Observable<PaymentInitResponse> init(@Body GeneralSignBody body);

    @POST("payment/modify")
    Observable<PaymentModifyResponse> paymentModify(@Body GeneralSignBody body);

    @POST("payment/pay_auth")
    Observable<PayAuthResponse> payAuth(@Body GeneralSignBody body);

    @POST("payment/my_payment_detail")
    Observable<MyPaymentDetailResponse> myPaymentDetail(@Body GeneralSignBody body);

    @POST("payment/refund_apply")
    Observable<PaymentRefundApplyResponse> paymentRefundApply(@Body GeneralSignBody body);
}
