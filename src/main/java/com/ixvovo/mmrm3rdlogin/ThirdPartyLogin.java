/*
 * Static entry point that keeps the settings passed to init and sends member login requests to the
 * MMRM backend. Each login method builds a request body from a source string and a verification
 * map. It calls onStart on the optional listener, then hands the body and an ApiObserver to the
 * ThirdPartyLoginAPI singleton. On success the returned member access token is saved through
 * MemberHelper before onSuccess runs. isMMRMLogin, getMMRMMemberAccessToken and logout read or
 * clear that same stored token. init should run first, because the observers and the MemberHelper
 * calls all use the context it stores.
 */
package com.ixvovo.mmrm3rdlogin;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvovo.mmrm3rdlogin.model.LoginWithThirdPartyListener;
import com.ixvovo.mmrm3rdlogin.model.backend.ExternalMemberSourceEnum;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithExternalMemberBody;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithExternalMemberResponse;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithProviderBody;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithProviderResponse;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithThirdCRMDataBody;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithThirdCRMDataResponse;
import com.ixvovo.mmrm3rdlogin.model.backend.ThirdPartyProviderSourceEnum;
import com.ixvovo.mmrm3rdlogin.model.backend.ThirdPartySourceEnum;
import com.ixvovo.mmrm3rdlogin.model.local.ProjectMemberVerifyData;
import com.ixvovo.mmrm3rdlogin.model.local.TCRMVerifyData;
import com.ixvovo.mmrm3rdlogin.network.ThirdPartyLoginAPI;
import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.util.Map;

import com.ixvovo.mmrmbase.helper.MemberHelper;

public class ThirdPartyLogin {

    public static final String THIRD_PARTY_LOGIN_ERROR_MEMBER_IS_NOT_EXIST = "THIRD_PARTY_LOGIN_ERROR_MEMBER_IS_NOT_EXIST";

    /**
     * Set only by init and false until then.
     */
    private static boolean mIsDebug;
    /**
     * Stays null until init runs. Every login observer and every MemberHelper call in this class
     * receives this field.
     */
    @Nullable
    private static Context sApplicationContext;
    @Nullable
    private static String sNetworkReflectClassName;
    /**
     * init does not touch this value; only setsCurrentMMRMSystemPrefix changes it.
     */
    @Nullable
    private static String sCurrentMMRMSystemPrefix; // 外部開發者設定目前使用的 MMRM 系統情境前綴
    /**
     * Set by init and replaceable later through setAPIUrl. Within this class it is only read back
     * by getAPIUrl.
     */
    @Nullable
    private static String sAPIUrl; // 外部開發者將 MMRM 系統的 host 帶入此變數
    @Nullable
    private static SpecialRCListener sSpecialRCListener; // 外部開發者客製化特殊的 return code 作處理

    @Nullable
    public static String getAPIUrl() {
        return sAPIUrl;
    }

    @Nullable
    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    /**
     * Reads the token through MemberHelper with the stored application context, so before init it
     * passes null as the context.
     */
    @Nullable
    public static String getMMRMMemberAccessToken() {
        return MemberHelper.getMemberAccessToken(sApplicationContext);
    }

    @Nullable
    public static String getNetworkReflectClassName() {
        return sNetworkReflectClassName;
    }


    @Nullable
    public static SpecialRCListener getSpecialRCListener() {
        return sSpecialRCListener;
    }

    /**
     * Never returns null: an unset prefix comes back as "", so callers can concatenate it without
     * a check.
     */
    @NonNull
    public static String getsCurrentMMRMSystemPrefix() {
        return sCurrentMMRMSystemPrefix == null ? "" : sCurrentMMRMSystemPrefix;
    }




    /**
     *
     * @param context   用於取得 Application Context
     *
     * @param apiUrl    YOUR API URL
     * @param networkReflectClassName YOUR NetworkReflect Class Name
     * @param isDebug   YOUR APP if or not DEBUG app
     * @param specialRCListener 將外部開發可能會有其他 RC (return code) 來處理
     */
    public static void init(@NonNull Context context,
                            @NonNull String apiUrl,
                            @Nullable String networkReflectClassName,
                            boolean isDebug,
                            @Nullable SpecialRCListener specialRCListener) {

        // Keeps the application context instead of the given one, so this static field does not
        // hold a short-lived context such as an Activity alive.
        sApplicationContext = context.getApplicationContext();
        sAPIUrl = apiUrl;
        sNetworkReflectClassName = networkReflectClassName;
        sSpecialRCListener = specialRCListener;
        mIsDebug = isDebug;
    }

    public static boolean isDebug() {
        return mIsDebug;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a missing token and a blank token
     * both count as logged out.
     */
    public static boolean isMMRMLogin() {
       return !TextUtils.isEmpty(MemberHelper.getMemberAccessToken(sApplicationContext));
    }

    /**
     * Sends the external-member login. The listener is optional: with a null callback the request
     * still runs and a successful token is still stored, but nothing is notified.
     */
    public static void loginWithExternalMember(@NonNull @ExternalMemberSourceEnum.SourceEnumDef String source,
                                               @NonNull Map<String, Object> verifyData,
                                               final LoginWithThirdPartyListener callback) {
        final LoginWithExternalMemberBody.Params params = new LoginWithExternalMemberBody.Params(source, verifyData);

        final LoginWithExternalMemberBody body = new LoginWithExternalMemberBody(params);

        // onStart fires synchronously, before the request is handed off, so a listener always sees
        // it ahead of any result.
        if (callback != null) {
            callback.onStart();
        }

        ApiObserver<LoginWithExternalMemberResponse> apiObserver = new ApiObserver<>(
                sApplicationContext,
                new RequestCallback<LoginWithExternalMemberResponse>() {
                    @Override
                    public void onRequestSuccess(@NonNull LoginWithExternalMemberResponse response) {

                        // 存放 Access Token
                        MemberHelper.setMemberAccessToken(sApplicationContext, response.getData());

                        // The token is saved before onSuccess, so code inside onSuccess already
                        // sees it through isMMRMLogin and getMMRMMemberAccessToken. onSuccess
                        // receives that same token string.
                        if (callback != null) {
                            callback.onSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onRequestDone(@Nullable String rc) {

                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onRequestFailure(boolean isNetworkError,
                                                 @Nullable String rc,
                                                 @Nullable String message) {

                        // The network flag, rc and message pass through unchanged, and no token is
                        // written on this path.
                        if (callback != null) {
                            callback.onFailure(isNetworkError, rc, message);
                        }
                    }
                });


        // The request is dispatched only after the observer is built, so every callback is already
        // wired when a result arrives.
        ThirdPartyLoginAPI.getInstance().loginWithExternalMember(body, apiObserver);
    }

    /**
     * Shortcut for loginWithExternalMember with source "project_member" and the verification map
     * taken from the given data object.
     */
    public static void loginWithProjectMemberData(@NonNull ProjectMemberVerifyData projectMemberVerifyData,
                                                  final LoginWithThirdPartyListener callback) {

        loginWithExternalMember(ExternalMemberSourceEnum.SOURCE_PROJECT_MEMBER, projectMemberVerifyData.getVerifyDataMap(), callback);
    }

    /**
     * Same start, store-token-then-notify and finish flow as loginWithExternalMember. The
     * difference is that it builds a LoginWithProviderBody whose source comes from
     * ThirdPartyProviderSourceEnum, and it calls the provider endpoint of ThirdPartyLoginAPI.
     */
    public static void loginWithProvider(@NonNull @ThirdPartyProviderSourceEnum.ProviderEnumDef String source,
                                         @NonNull Map<String, Object> verifyData,
                                         final LoginWithThirdPartyListener callback) {
        final LoginWithProviderBody.Params params = new LoginWithProviderBody.Params(source, verifyData);

        final LoginWithProviderBody body = new LoginWithProviderBody(params);

        if (callback != null) {
            callback.onStart();
        }

        ApiObserver<LoginWithProviderResponse> apiObserver = new ApiObserver<>(
                sApplicationContext,
                new RequestCallback<LoginWithProviderResponse>() {
                    @Override
                    public void onRequestSuccess(@NonNull LoginWithProviderResponse response) {

                        // 存放 Access Token
                        MemberHelper.setMemberAccessToken(sApplicationContext, response.getData());

                        if (callback != null) {
                            callback.onSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onRequestDone(@Nullable String rc) {

                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onRequestFailure(boolean isNetworkError,
                                                 @Nullable String rc,
                                                 @Nullable String message) {

                        if (callback != null) {
                            callback.onFailure(isNetworkError, rc, message);
                        }
                    }
                });


        ThirdPartyLoginAPI.getInstance().loginWithProvider(body, apiObserver);
    }

    /**
     * Shortcut for loginWithExternalMember with source "TCRM".
     */
    public static void loginWithTCRMData(@NonNull TCRMVerifyData tcrmData,
                                         final LoginWithThirdPartyListener callback) {

        loginWithExternalMember(ExternalMemberSourceEnum.SOURCE_TCRM, tcrmData.getVerifyDataMap(), callback);
    }


    /**
     * Same as loginWithTCRMData except that the source sent is "TCRM_Stable".
     */
    public static void loginWithTCRMStableData(@NonNull TCRMVerifyData tcrmData,
                                         final LoginWithThirdPartyListener callback) {

        loginWithExternalMember(ExternalMemberSourceEnum.SOURCE_TCRM_STABLE, tcrmData.getVerifyDataMap(), callback);
    }

    /**
     * Same flow as the other login methods, but it uses the ThirdPartySourceEnum sources and the
     * third-CRM endpoint.
     */
    @Deprecated
    public static void loginWithThirdCRMData(@NonNull @ThirdPartySourceEnum.SourceEnumDef String source,
                                                  @NonNull Map<String, Object> verifyData,
                                              final LoginWithThirdPartyListener callback) {

        final LoginWithThirdCRMDataBody.Params params = new LoginWithThirdCRMDataBody.Params(source, verifyData);
        final LoginWithThirdCRMDataBody body = new LoginWithThirdCRMDataBody(params);

        if (callback != null) {
            callback.onStart();
        }

        ApiObserver<LoginWithThirdCRMDataResponse> apiObserver = new ApiObserver<>(
                sApplicationContext,
                new RequestCallback<LoginWithThirdCRMDataResponse>() {
                    @Override
                    public void onRequestSuccess(@NonNull LoginWithThirdCRMDataResponse response) {

                        // 存放 Access Token
                        MemberHelper.setMemberAccessToken(sApplicationContext, response.getData());

                        if (callback != null) {
                            callback.onSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onRequestDone(@Nullable String rc) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onRequestFailure(boolean isNetworkError,
                                                 @Nullable String rc,
                                                 @Nullable String message) {

                        if (callback != null) {
                            callback.onFailure(isNetworkError, rc, message);
                        }
                    }
                });


        ThirdPartyLoginAPI.getInstance().loginWithThirdCRMData(body, apiObserver);
    }

    /**
     * Only clears the locally stored token through MemberHelper; no request is sent. Afterwards
     * isMMRMLogin reads whatever MemberHelper then returns.
     */
    public static void logout() {
        MemberHelper.clearMemberAccessToken(sApplicationContext);
    }

    /**
     * Replaces the host set by init; passing null clears it.
     */
    public static void setAPIUrl(@Nullable String apiUrl) {
        sAPIUrl = apiUrl;
    }


    /**
     * Passing null makes getsCurrentMMRMSystemPrefix return "" again.
     */
    public static void setsCurrentMMRMSystemPrefix(@Nullable String currentMMRMSystemPrefix) {
        sCurrentMMRMSystemPrefix = currentMMRMSystemPrefix;
    }


}
