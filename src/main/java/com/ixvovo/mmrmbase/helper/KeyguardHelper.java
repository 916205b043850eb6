/*
 * A process-wide singleton that gates an action behind the device lock-screen credential. start
 * opens the system confirm-credential screen only for a logged-in member whose payment keyguard
 * status is 1. The hosting activity must pass its activity result to result, which tells every
 * registered listener onSuccess or onCancel. When the screen can't be shown, start calls onCancel
 * on all listeners at once, so listeners should be registered before start and unregistered
 * afterwards.
 */
package com.ixvovo.mmrmbase.helper;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;

import java.util.ArrayList;
import java.util.List;

public class KeyguardHelper {
    public static final int CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE = 2048;

    /**
     * volatile lets the double-checked locking in getInstance see a fully constructed instance
     * from any thread.
     */
    private static volatile KeyguardHelper instance;
    private List<KeyguardConfirmListener> mSubscribers = new ArrayList<>();

    public interface KeyguardConfirmListener {
        void onSuccess();
        void onCancel();
    }

    public static KeyguardHelper getInstance(){
        if (null == instance) {
            synchronized (KeyguardHelper.class) {
                if (null == instance) {
                    instance = new KeyguardHelper();
                }
            }
        }
        return instance;
    }

    private void authCancelOrFailure() {
        for(KeyguardConfirmListener item : mSubscribers){
            item.onCancel();
        }
    }

    /**
     * True only on API 22 and above with a secure lock. API 24 and up checks isDeviceSecure, while
     * API 22 and 23 check isKeyguardSecure; anything else, including a missing KeyguardManager,
     * gives false.
     */
    public boolean checkKeyguardAvailable(Context context){
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if(keyguardManager != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    if (keyguardManager.isDeviceSecure()) {
                        return true;
                    }
                } else {
                    if (keyguardManager.isKeyguardSecure()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Null and duplicate listeners are skipped, so each listener is called once per result.
     */
    public void register(KeyguardConfirmListener listener) {
        if (!mSubscribers.contains(listener) && listener != null) {
            mSubscribers.add(listener);
        }
    }

    /**
     * Other request codes are ignored. Any result except RESULT_OK, such as the user backing out,
     * is reported to all listeners as onCancel.
     */
    public void result(int requestCode, int resultCode,Intent data){
        if(requestCode == CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE){
            if(resultCode == android.app.Activity.RESULT_OK){
                for(KeyguardConfirmListener item : mSubscribers){
                    item.onSuccess();
                }
            }else{
                for(KeyguardConfirmListener item : mSubscribers){
                    item.onCancel();
                }
            }
        }
    }

    public void start(Context context) {
        // Confirmation applies only to a logged-in member with payment keyguard status 1; in every
        // other case control falls through to the onCancel broadcast below.
        if (LoginChecker.isLogin(context) && MemberHelper.getMemberPaymentKeyguardStatus(context) == 1) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    // KeyguardManager returns a null intent when no secure lock is set, which is
                    // checked together with checkKeyguardAvailable before launching.
                    Intent confirmIntent = keyguardManager.createConfirmDeviceCredentialIntent("", "");
                    if (checkKeyguardAvailable(context) && confirmIntent != null) {
                        ((BaseActivity) context).startActivityForResult(confirmIntent, CONFIRM_DEVICE_CREDENTIALS_REQUEST_CODE);
                        // context must be a BaseActivity for the cast above. The outcome arrives
                        // later through result, so no listener is called here.
                        return;
                    }
                }
            }
        }
        // Any failed precondition (not logged in, setting off, old API, no secure lock) is
        // reported as onCancel to every listener.
        authCancelOrFailure();
    }

    public void unregister(KeyguardConfirmListener listener){
        if (mSubscribers.contains(listener) && listener != null) {
            mSubscribers.remove(listener);
        }
    }
}
