/*
 * Contract for login checks. loginCheck and thirdPartyLoginCheck return a boolean directly, while
 * loginCheckWithThirdPartyCheck reports through a listener. That listener extends
 * PageLoadListener's onStart and onFinish with onSuccess, and with onFailure carrying a
 * toastMessageOccur flag, an error code and a message.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.LoginCheckData;

import app.util.PageLoadListener;

public abstract class BaseLoginCheckerReflectHandler
{
    public interface LoginCheckerThirdPartyLoginListener extends PageLoadListener
    {
        @Override
        public void onStart();
        @Override
        public void onFinish();
        public void onSuccess();
        public void onFailure(boolean toastMessageOccur, String errorCode, String errorMessage);

    }

    public abstract boolean loginCheck(Context context);
    public abstract boolean thirdPartyLoginCheck(Context context, LoginCheckData loginCheckData);
    public abstract void loginCheckWithThirdPartyCheck(Context context, LoginCheckerThirdPartyLoginListener loginCheckerThirdPartyLoginListener);

}
