/*
 * Declares the Retrofit POST endpoints for member login, with paths relative to the client's base
 * URL. Each takes a GeneralSignBody as the JSON body and returns an RxJava Observable of its typed
 * response.
 */
package com.ixvovo.mmrm3rdlogin.network;

import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithExternalMemberResponse;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithProviderResponse;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithThirdCRMDataResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ThirdPartyLoginQuery {

    /**
     * Deprecated to match ThirdPartyLoginAPI.loginWithThirdCRMData, its only caller in this code.
     */
    @Deprecated
    @POST("member/login_with_third_party_crm_data")
    Observable<LoginWithThirdCRMDataResponse> loginWithThirdCRMData(@Body GeneralSignBody loginWithThirdCRMDataBody);

    @POST("member/login_with_external_member")
    Observable<LoginWithExternalMemberResponse> loginWithExternalMember(@Body GeneralSignBody loginWithExternalMemberBody);

    @POST("member/login_with_provider")
    Observable<LoginWithProviderResponse> loginWithProvider(@Body GeneralSignBody loginWithProviderBody);
}
