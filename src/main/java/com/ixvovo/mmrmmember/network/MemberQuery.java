/*
 * Declares the HTTP contract for member account operations: each method maps one POST path under
 * member/ to a response model, and Retrofit generates the implementation from these annotations.
 * The GeneralSignBody argument is serialized as the request body by the converter configured on
 * the Retrofit instance, and the reply arrives as an RxJava Observable. With Retrofit's RxJava 2
 * adapter, no request goes out until the Observable is subscribed, and each new subscription sends
 * the request again. Paths have no leading slash, so they resolve relative to the base URL's path.
 */
package com.ixvovo.mmrmmember.network;

import com.ixvovo.mmrmmember.model.backend.GetThirdPartyBindInformationResponse;
import com.ixvovo.mmrmmember.model.backend.auth.FbLoginResponse;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordResponse;
import com.ixvovo.mmrmmember.model.backend.auth.LoginResponse;
import com.ixvovo.mmrmmember.model.backend.auth.LoginVerifyResponse;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterResponse;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterVerifyResponse;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterWithThirdPartyCrmDataResponse;
import com.ixvovo.mmrmmember.model.backend.data.AddFavoriteStoreResponse;
import com.ixvovo.mmrmmember.model.backend.data.DeleteFavoriteStoreResponse;
import com.ixvovo.mmrmmember.model.backend.data.GetFavoriteStoreResponse;
import com.ixvovo.mmrmmember.model.backend.data.GetMemberCardResponse;
import com.ixvovo.mmrmmember.model.backend.data.GetReferrInformationResponse;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit service for the member endpoints. Every call posts a GeneralSignBody and returns an Observable
 * stream of the typed response, so a new endpoint only needs a path and a response type here.
 */
public interface MemberQuery {

    /**
     * Of the register_ paths, this one and register_verify return typed models, while
     * resend_register_verify and register_check return EmptyResultResponse.
     */
    @POST("member/register")
    Observable<RegisterResponse> register(@Body GeneralSignBody requestBody);

    /**
     * update_register_mobile and update_member_mobile take the same body and response types, so
     * calling the wrong method still compiles but posts to the other path.
     */
    @POST("member/update_register_mobile")
    Observable<EmptyResultResponse> updateRegisterMobile(@Body GeneralSignBody requestBody);

    @POST("member/update_member_mobile")
    Observable<EmptyResultResponse> updateMemberMobile(@Body GeneralSignBody requestBody);

    @POST("member/register_verify")
    Observable<RegisterVerifyResponse> registerVerify(@Body GeneralSignBody requestBody);

    @POST("member/resend_register_verify")
    Observable<EmptyResultResponse> resendRegisterVerify(@Body GeneralSignBody requestBody);

    /**
     * login, login_verify and fb_login each return their own response model, while
     * resend_login_verify further down returns only EmptyResultResponse.
     */
    @POST("member/login")
    Observable<LoginResponse> login(@Body GeneralSignBody requestBody);

    @POST("member/login_verify")
    Observable<LoginVerifyResponse> loginVerify(@Body GeneralSignBody requestBody);

    @POST("member/fb_login")
    Observable<FbLoginResponse> fbLogin(@Body GeneralSignBody requestBody);

    @POST("member/logout")
    Observable<EmptyResultResponse> logout(@Body GeneralSignBody requestBody);

    /**
     * Member and payment passwords use separate paths; the payment password also has init, verify,
     * check, send-code, update-verify and reset endpoints further down.
     */
    @POST("member/update_member_password")
    Observable<EmptyResultResponse> updateMemberPassword(@Body GeneralSignBody requestBody);

    @POST("member/update_payment_password")
    Observable<EmptyResultResponse> updatePaymentPassword(@Body GeneralSignBody requestBody);

    /**
     * reset_password, forget_password_verify and resend_forget_verify return EmptyResultResponse;
     * among the forget-password paths only forgetPassword returns a typed model.
     */
    @POST("member/reset_password")
    Observable<EmptyResultResponse> resetPassword(@Body GeneralSignBody requestBody);

    @POST("member/forget_password_verify")
    Observable<EmptyResultResponse> forgetPasswordVerify(@Body GeneralSignBody requestBody);

    @POST("member/resend_login_verify")
    Observable<EmptyResultResponse> resendLoginVerify(@Body GeneralSignBody requestBody);

    @POST("member/referrer_code_check")
    Observable<EmptyResultResponse> referrerCodeCheck(@Body GeneralSignBody requestBody);

    /**
     * bind_third_party and unbind_third_party return EmptyResultResponse; the typed model for
     * third-party binding comes from getThirdPartyBindInformation.
     */
    @POST("member/bind_third_party")
    Observable<EmptyResultResponse> bindThirdParty(@Body GeneralSignBody requestBody);

    @POST("member/unbind_third_party")
    Observable<EmptyResultResponse> unbindThirdParty(@Body GeneralSignBody requestBody);

    @POST("member/resend_forget_verify")
    Observable<EmptyResultResponse> resendForgetVerify(@Body GeneralSignBody requestBody);

    /**
     * This is the only versioned path here. The v1.1 segment is part of the relative path, so it
     * is appended after any path the base URL already has.
     */
    @POST("member/v1.1/forget_password")
    Observable<ForgetPasswordResponse> forgetPassword(@Body GeneralSignBody requestBody);

    @POST("member/get_member_card")
    Observable<GetMemberCardResponse> getMemberCard(@Body GeneralSignBody requestBody);

    /**
     * Every payment-password endpoint is typed EmptyResultResponse, so none of them carries an
     * endpoint-specific model.
     */
    @POST("member/init_payment_password")
    Observable<EmptyResultResponse> initPaymentPassword(@Body GeneralSignBody requestBody);

    @POST("member/verify_payment_password")
    Observable<EmptyResultResponse> verifyPaymentPassword(@Body GeneralSignBody requestBody);

    @POST("member/check_payment_password")
    Observable<EmptyResultResponse> checkPaymentPassword(@Body GeneralSignBody requestBody);

    @POST("member/send_payment_password_update_verify_code")
    Observable<EmptyResultResponse> sendPaymentPasswordUpdateVerifyCode(@Body GeneralSignBody requestBody);

    @POST("member/update_payment_password_verify")
    Observable<EmptyResultResponse> updatePaymentPasswordVerify(@Body GeneralSignBody requestBody);

    @POST("member/reset_payment_password")
    Observable<EmptyResultResponse> resetPaymentPassword(@Body GeneralSignBody requestBody);

    @POST("member/get_third_party_bind_information")
    Observable<GetThirdPartyBindInformationResponse> getThirdPartyBindInformation(@Body GeneralSignBody requestBody);

    /**
     * Adding and deleting a favorite store each have their own response model, unlike most writes
     * here, which return EmptyResultResponse.
     */
    @POST("member/add_favorite_store")
    Observable<AddFavoriteStoreResponse> addFavoriteStore(@Body GeneralSignBody requestBody);

    @POST("member/delete_favorite_store")
    Observable<DeleteFavoriteStoreResponse> deleteFavoriteStore(@Body GeneralSignBody requestBody);

    @POST("member/update_member_profile")
    Observable<EmptyResultResponse> updateMemberProfile(@Body GeneralSignBody requestBody);

    @POST("member/get_favorite_store")
    Observable<GetFavoriteStoreResponse> getFavoriteStore(@Body GeneralSignBody requestBody);

    @POST("member/member_verify")
    Observable<EmptyResultResponse> memberVerify(@Body GeneralSignBody requestBody);

    @POST("member/resend_member_verify")
    Observable<EmptyResultResponse> resendMemberVerify(@Body GeneralSignBody requestBody);

    @POST("member/register_check")
    Observable<EmptyResultResponse> registerCheck(@Body GeneralSignBody requestBody);

    /**
     * The path string, not the method name, sets the URL, so renaming the method leaves the
     * request unchanged while editing the string changes the endpoint.
     */
    @POST("member/get_referr_information")
    Observable<GetReferrInformationResponse> getReferrInformation(@Body GeneralSignBody requestBody);

    @POST("member/update_member_photo")
    Observable<EmptyResultResponse> updateMemberPhoto(@Body GeneralSignBody requestBody);

    @POST("member/register_with_third_party_crm_data")
    Observable<RegisterWithThirdPartyCrmDataResponse> registerWithThirdPartyCrmData(@Body GeneralSignBody requestBody);

    /**
     * void is a Java keyword and cannot be a method name, so the method for the member/void path
     * is called voidMember.
     */
    @POST("member/void")
    Observable<EmptyResultResponse> voidMember(@Body GeneralSignBody requestBody);

    /**
     * verify_member_password and update_member_password send the same body type, so only the path
     * separates them.
     */
    @POST("member/verify_member_password")
    Observable<EmptyResultResponse> verifyMemberPassword(@Body GeneralSignBody requestBody);

}
