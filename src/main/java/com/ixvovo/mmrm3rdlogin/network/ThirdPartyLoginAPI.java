/*
 * Lazily created singleton client that builds a Retrofit service for the third-party login
 * endpoints and sends each request body, after encrypt, through toSubscribe to the caller's
 * observer. Its server URL, context, debug flag and reflect class name all come from
 * ThirdPartyLogin's static accessors. That means the ThirdPartyLogin configuration must be in
 * place before the first getInstance call. Response codes passed to handleResponseCode go to
 * ThirdPartyLogin's special response-code listener when one is set.
 */
package com.ixvovo.mmrm3rdlogin.network;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrm3rdlogin.ThirdPartyLogin;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithExternalMemberBody;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithProviderBody;
import com.ixvovo.mmrm3rdlogin.model.backend.LoginWithThirdCRMDataBody;
import com.ixvovo.mmrmnetwork.network.Base_API;
import com.ixvovo.wmaapikit.network.ApiObserver;

public class ThirdPartyLoginAPI extends Base_API {

    /**
     * Volatile, so a thread that passes the unlocked null check in getInstance sees a fully
     * constructed object and not a partly built one.
     */
    private static volatile ThirdPartyLoginAPI instance;

    private ThirdPartyLoginQuery mThirdPartyLoginQuery;

    private ThirdPartyLoginAPI() {
        // The query service is built only when a server URL is set at construction time. Otherwise
        // mThirdPartyLoginQuery stays null until resetInstance is called and a later getInstance
        // builds a new instance.
        if (!TextUtils.isEmpty(getServerUrl()))
            mThirdPartyLoginQuery = retrofitBuilder().build().create(ThirdPartyLoginQuery.class);
    }

    public static ThirdPartyLoginAPI getInstance() {
        if (instance == null) {
            synchronized (ThirdPartyLoginAPI.class) {
                // Second check under the lock: two threads can both pass the first check, and this
                // check lets only the first one construct the instance.
                if (instance == null)
                    instance = new ThirdPartyLoginAPI();
            }
        }
        return instance;
    }

    @Override
    public void resetInstance() {
        // Only clears the static reference, so the next getInstance builds a new client from the
        // current ThirdPartyLogin settings; callers still holding the old object keep using it.
        instance = null;
    }

    @Override
    protected String getServerUrl() {
        return ThirdPartyLogin.getAPIUrl();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return ThirdPartyLogin.getNetworkReflectClassName();
    }

    @Override
    protected Context getContext() {
        return ThirdPartyLogin.getApplicationContext();
    }

    @Override
    protected boolean isDebug() {
        return ThirdPartyLogin.isDebug();
    }

    @Override
    protected void handleResponseCode(String responseCode, String responseDescription) {
        if (ThirdPartyLogin.getSpecialRCListener() != null)
            ThirdPartyLogin.getSpecialRCListener().onHandleSpecialRC(responseCode, responseDescription);
    }

    @Deprecated
    public void loginWithThirdCRMData(LoginWithThirdCRMDataBody loginWithThirdCRMDataBody, ApiObserver observer) {
        // encrypt converts the plain body into the GeneralSignBody that the query method declares
        // as its parameter.
        toSubscribe(mThirdPartyLoginQuery.loginWithThirdCRMData(encrypt(loginWithThirdCRMDataBody)), observer);
    }

    public void loginWithExternalMember(LoginWithExternalMemberBody loginWithExternalMemberBody, ApiObserver observer) {
        toSubscribe(mThirdPartyLoginQuery.loginWithExternalMember(encrypt(loginWithExternalMemberBody)), observer);
    }

    public void loginWithProvider(LoginWithProviderBody loginWithProviderBody, ApiObserver observer) {
        toSubscribe(mThirdPartyLoginQuery.loginWithProvider(encrypt(loginWithProviderBody)), observer);
    }
}
