/*
 * Wraps the retry listener for a login check. showFailureMessage is final and the only constructor
 * sets it to true, so isShowFailureMessage always returns true.
 */
package com.ixvovo.mmrmbase.model.local;

import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;

/**
 * A login check with third-party retry, posted by a view model for its activity to run.
 */
public class LoginCheckWithMMRMLoginRetryData {

    private final LoginCheckerReflectHelper.MMRMLoginRetryListener loginRetryListener;
    private final boolean showFailureMessage;

    public LoginCheckWithMMRMLoginRetryData(LoginCheckerReflectHelper.MMRMLoginRetryListener loginRetryListener) {
        this.loginRetryListener = loginRetryListener;
        this.showFailureMessage = true;
    }

    public LoginCheckerReflectHelper.MMRMLoginRetryListener getLoginRetryListener() {
        return loginRetryListener;
    }

    public boolean isShowFailureMessage() {
        return showFailureMessage;
    }
}
