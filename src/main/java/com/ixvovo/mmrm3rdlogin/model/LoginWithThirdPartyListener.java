/*
 * The callback a third-party login call uses to report progress and outcome; onFailure carries a
 * network-error flag with the error code and message.
 */
package com.ixvovo.mmrm3rdlogin.model;

/**
 * Callback of the ThirdPartyLogin login calls: onStart before the request, then onSuccess with the
 * member access token or onFailure, and onFinish when the request is done.
 */
public interface LoginWithThirdPartyListener {

    void onStart();

    void onFinish();

    void onSuccess(String memberInfo);

    void onFailure(boolean networkError, String errorCode, String errorMessage);
}
