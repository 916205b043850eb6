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

import io.reactivex.l_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit service for the member endpoints. Every call posts a GeneralSignBody and returns an l_2
 * stream of the typed response, so a new endpoint only needs a path and a response type here.
 */
public interface MemberQuery {

    /**
     * Paths are relative, so they resolve against whatever base URL the Retrofit instance was
     * built with; a leading slash would drop any path segment of that base.
     */
    @POST("member/register")
    l_2<RegisterResponse> register(@Body GeneralSignBody requestBody);

    @POST("member/update_register_mobile")
    l_2<EmptyResultResponse> updateRegisterMobile(@Body GeneralSignBody requestBody);

    @POST("member/update_member_mobile")
    l_2<EmptyResultResponse> updateMemberMobile(@Body GeneralSignBody requestBody);

    @POST("member/register_verify")
    l_2<RegisterVerifyResponse> registerVerify(@Body GeneralSignBody requestBody);

    @POST("member/resend_register_verify")
    l_2<EmptyResultResponse> resendRegisterVerify(@Body GeneralSignBody requestBody);

    @POST("member/login")
    l_2<LoginResponse> login(@Body GeneralSignBody requestBody);

    @POST("member/login_verify")
    l_2<LoginVerifyResponse> loginVerify(@Body GeneralSignBody requestBody);

    @POST("member/fb_login")
    l_2<FbLoginResponse> fbLogin(@Body GeneralSignBody requestBody);

    @POST("member/logout")
    l_2<EmptyResultResponse> logout(@Body GeneralSignBody requestBody);

    @POST("member/update_member_password")
    l_2<EmptyResultResponse> updateMemberPassword(@Body GeneralSignBody requestBody);

    @POST("member/update_payment_password")
    l_2<EmptyResultResponse> updatePaymentPassword(@Body GeneralSignBody requestBody);

    @POST("member/reset_password")
    l_2<EmptyResultResponse> resetPassword(@Body GeneralSignBody requestBody);

    @POST("member/forget_password_verify")
    l_2<EmptyResultResponse> forgetPasswordVerify(@Body GeneralSignBody requestBody);

    @POST("member/resend_login_verify")
    l_2<EmptyResultResponse> resendLoginVerify(@Body GeneralSignBody requestBody);

    @POST("member/referrer_code_check")
    l_2<EmptyResultResponse> referrerCodeCheck(@Body GeneralSignBody requestBody);

    @POST("member/bind_third_party")
    l_2<EmptyResultResponse> bindThirdParty(@Body GeneralSignBody requestBody);

    @POST("member/unbind_third_party")
    l_2<EmptyResultResponse> unbindThirdParty(@Body GeneralSignBody requestBody);

    @POST("member/resend_forget_verify")
    l_2<EmptyResultResponse> resendForgetVerify(@Body GeneralSignBody requestBody);

    /**
     * This path carries its own version segment unlike the rest; renaming it changes which server
     * route is hit.
     */
    @POST("member/v1.1/forget_password")
    l_2<ForgetPasswordResponse> forgetPassword(@Body GeneralSignBody requestBody);

    @POST("member/get_member_card")
    l_2<GetMemberCardResponse> getMemberCard(@Body GeneralSignBody requestBody);

    @POST("member/init_payment_password")
    l_2<EmptyResultResponse> initPaymentPassword(@Body GeneralSignBody requestBody);

    @POST("member/verify_payment_password")
    l_2<EmptyResultResponse> verifyPaymentPassword(@Body GeneralSignBody requestBody);

    @POST("member/check_payment_password")
    l_2<EmptyResultResponse> checkPaymentPassword(@Body GeneralSignBody requestBody);

    @POST("member/send_payment_password_update_verify_code")
    l_2<EmptyResultResponse> sendPaymentPasswordUpdateVerifyCode(@Body GeneralSignBody requestBody);

    @POST("member/update_payment_password_verify")
    l_2<EmptyResultResponse> updatePaymentPasswordVerify(@Body GeneralSignBody requestBody);

    @POST("member/reset_payment_password")
    l_2<EmptyResultResponse> resetPaymentPassword(@Body GeneralSignBody requestBody);

    @POST("member/get_third_party_bind_information")
    l_2<GetThirdPartyBindInformationResponse> getThirdPartyBindInformation(@Body GeneralSignBody requestBody);

    @POST("member/add_favorite_store")
    l_2<AddFavoriteStoreResponse> addFavoriteStore(@Body GeneralSignBody requestBody);

    @POST("member/delete_favorite_store")
    l_2<DeleteFavoriteStoreResponse> deleteFavoriteStore(@Body GeneralSignBody requestBody);

    @POST("member/update_member_profile")
    l_2<EmptyResultResponse> updateMemberProfile(@Body GeneralSignBody requestBody);

    @POST("member/get_favorite_store")
    l_2<GetFavoriteStoreResponse> getFavoriteStore(@Body GeneralSignBody requestBody);

    @POST("member/member_verify")
    l_2<EmptyResultResponse> memberVerify(@Body GeneralSignBody requestBody);

    @POST("member/resend_member_verify")
    l_2<EmptyResultResponse> resendMemberVerify(@Body GeneralSignBody requestBody);

    @POST("member/register_check")
    l_2<EmptyResultResponse> registerCheck(@Body GeneralSignBody requestBody);

    @POST("member/get_referr_information")
    l_2<GetReferrInformationResponse> getReferrInformation(@Body GeneralSignBody requestBody);

    @POST("member/update_member_photo")
    l_2<EmptyResultResponse> updateMemberPhoto(@Body GeneralSignBody requestBody);

    @POST("member/register_with_third_party_crm_data")
    l_2<RegisterWithThirdPartyCrmDataResponse> registerWithThirdPartyCrmData(@Body GeneralSignBody requestBody);

    /**
     * The method is named voidMember because void is a Java keyword and cannot be a method name.
     */
    @POST("member/void")
    l_2<EmptyResultResponse> voidMember(@Body GeneralSignBody requestBody);

    @POST("member/verify_member_password")
    l_2<EmptyResultResponse> verifyMemberPassword(@Body GeneralSignBody requestBody);

}
