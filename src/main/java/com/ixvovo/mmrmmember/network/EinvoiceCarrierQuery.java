/*
 * Retrofit interface with one POST to relay/send_payload, which takes the signed request body and
 * emits the parsed VerifyMobileBarcodeResponse as an RxJava Observable.
 */
package com.ixvovo.mmrmmember.network;

import com.ixvovo.mmrmmember.model.backend.VerifyMobileBarcodeResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EinvoiceCarrierQuery {

    /**
     * 
     * 手機條碼驗證
     */
    @POST("relay/send_payload")
    Observable<VerifyMobileBarcodeResponse> verifyMobileBarcode(@Body GeneralSignBody requestBody);
}
