package com.ixvovo.mmrmmember.network;

import com.ixvovo.mmrmmember.model.backend.VerifyMobileBarcodeResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.l_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface; every call posts one encrypted GeneralSignBody to the shared relay route.
 */
public interface EinvoiceCarrierQuery {

    /**
     * 
     * 手機條碼驗證
     */
    @POST("relay/send_payload")
    l_2<VerifyMobileBarcodeResponse> verifyMobileBarcode(@Body GeneralSignBody requestBody);
}
