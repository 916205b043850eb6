/*
 * Process-wide singleton that decides the member login state. On creation it instantiates, through
 * reflection, the handler class named by the loginCheckerHandlerClass string resource; any failure
 * leaves the handler null, and the methods then fall back to MemberHelper.isLogin. With a handler,
 * loginCheckWithThirdPartyCheck starts at most one third-party check at a time and queues the
 * listeners of overlapping calls, so every queued listener hears that check's start, success and
 * finish. The queue and the busy flag are reset together in onFinish.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;

import app.util.AppUtils;
import app.util.PageLoadListener;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class LoginCheckerReflectHelper {
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile LoginCheckerReflectHelper sInstance = null;
    private BaseLoginCheckerReflectHandler mBaseLoginCheckerReflectHandler;
    /**
     * Listeners waiting on the third-party check in progress; cleared only in that check's
     * onFinish.
     */
    private List<MMRMLoginRetryListener> mRetryMMRMLoginCallbackList = new ArrayList<>();
    /**
     * True from the start of a handler check until its onFinish; blocks a second check from
     * starting.
     */
    private boolean mIsRetryMMRMLogin;

    private LoginCheckerReflectHelper() {
        // The named class needs a public no-argument constructor and must extend
        // BaseLoginCheckerReflectHandler. A missing class, a failed instantiation or a failed cast
        // are all swallowed, leaving the handler null.
        try {
            mBaseLoginCheckerReflectHandler = (BaseLoginCheckerReflectHandler)
                    Class.forName(BaseMyApplication.getContext().getString(R.string.loginCheckerHandlerClass)).newInstance();
        } catch (Exception e) {
        }
    }

    public static LoginCheckerReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (LoginCheckerReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new LoginCheckerReflectHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Check whether the member is logged in
     *
     * @param context The context
     * @return true if logged in, false otherwise
     */
    public boolean loginCheck(Context context) {
        if (mBaseLoginCheckerReflectHandler != null) {
            return mBaseLoginCheckerReflectHandler.loginCheck(context);
        } else {
            return MemberHelper.isLogin(context);
        }
    }

    /**
     * 引入第三方登入處理
     *
     * @param context
     */
    public void loginCheckWithThirdPartyCheck(Context context, MMRMLoginRetryListener listener) {
        loginCheckWithThirdPartyCheck(context, listener, true);
    }

    /**
     * 引入第三方登入處理
     *
     * @param context
     * @param listener              第三方處理callback
     * @param isShowFailureAlertDlg 是否要show登入傳輸失敗的alert dialog
     */
    public void loginCheckWithThirdPartyCheck(Context context, MMRMLoginRetryListener listener, boolean isShowFailureAlertDlg) {
        // Without a handler this whole branch is skipped and the listener is answered
        // synchronously below, with no onStart or onFinish.
        if (mBaseLoginCheckerReflectHandler != null) {
            /** 有設定第三方登入檢查程式 **/
            boolean isLogin = loginCheck(context);
            if (isLogin) {
                /** 判定有登入，檢查第三方 **/
                if (mRetryMMRMLoginCallbackList.isEmpty() && listener != null && !mIsRetryMMRMLogin) {
                    /** 防呆，不能同時多次呼叫第三方重管流程 **/
                    mIsRetryMMRMLogin = true;
                    // The listener from this call is queued only after this method returns, so
                    // callbacks reach only the listeners already in the list when each one fires.
                    mBaseLoginCheckerReflectHandler.loginCheckWithThirdPartyCheck(context, new BaseLoginCheckerReflectHandler.LoginCheckerThirdPartyLoginListener() {
                        @Override
                        public void onStart() {
                            /** 檢查第三方登入 **/
                            ListStream.of(mRetryMMRMLoginCallbackList)
                                    .forEach(item -> {
                                        if (item != null) {
                                            item.onStart();
                                        }
                                    });
                        }

                        @Override
                        public void onFinish() {
                            /** 第三方登入流程結束 **/
                            ListStream.of(mRetryMMRMLoginCallbackList)
                                    .forEach(item -> {
                                        if (item != null) {
                                            item.onFinish();
                                        }
                                    });
                            // Listeners are notified before the list is cleared and the flag
                            // reset. Example: call A starts the check with listener LA, and call B
                            // arrives before it finishes and only queues LB; onSuccess then gives
                            // both onStateLogin, and onFinish gives both onFinish.
                            mRetryMMRMLoginCallbackList.clear();
                            mIsRetryMMRMLogin = false;
                        }

                        @Override
                        public void onSuccess() {
                            /** 第三方登入成功 **/
                            ListStream.of(mRetryMMRMLoginCallbackList)
                                    .forEach(item -> {
                                        if (item != null) {
                                            item.onStateLogin();
                                        }
                                    });
                        }

                        // Failure notifies no queued listener here; they learn the outcome only
                        // through onFinish, and the failure dialog appears only when requested and
                        // the context's activity is still running.
                        @Override
                        public void onFailure(boolean isNetworkIssue, String apiInfo, String errorMsg) {
                            /** 第三方登入失敗，提示失敗訊息 **/
                            if (isShowFailureAlertDlg) {
                                if (!AppUtils.isActivityFinished(context)) {
                                    Utility.showRequestFailureDialog(context, isNetworkIssue, errorMsg);
                                }
                            }
                        }
                    });
                }
                // Queued whether the check was just started or was already running, so overlapping
                // callers share one result.
                if (listener != null) {
                    /** 加入外部傳入的 callback，待第三方流程回來後通知 **/
                    mRetryMMRMLoginCallbackList.add(listener);
                }
            } else if (listener != null) {
                /** 非會員登入, 回覆非會員登入狀態 **/
                listener.onStateNonLogin();
            }
        } else if (listener != null) {
            /** 無第三方登入檢查程式，依會員登入狀態回覆 **/
            if (MemberHelper.isLogin(context)) {
                // The answer comes straight from MemberHelper, with no onStart or onFinish around
                // it.
                listener.onStateLogin();
            } else {
                listener.onStateNonLogin();
            }
        }
    }


    /**
     * Delegates to the handler when one was loaded; otherwise navigates according to
     * MemberHelper's login state.
     */
    public boolean thirdPartyLoginCheck(Context context, LoginCheckData loginCheckData) {
        if (mBaseLoginCheckerReflectHandler != null) {
            return mBaseLoginCheckerReflectHandler.thirdPartyLoginCheck(context, loginCheckData);
        } else {
            return defaultNavigation(context, loginCheckData);
        }
    }

    private static boolean defaultNavigation(Context context, LoginCheckData loginCheckData) {
        // Opens the login or non-login destination from loginCheckData and returns whether the
        // member is logged in.
        if (MemberHelper.isLogin(context)) {
            loginCheckData.navigationLogin(context);
            return true;
        } else {
            loginCheckData.navigationNonLogin(context);
            return false;
        }
    }

    /**
     * Redeclares PageLoadListener's onStart and onFinish and adds the two login-state callbacks.
     */
    public interface MMRMLoginRetryListener extends PageLoadListener {
        @Override
        void onFinish();

        @Override
        void onStart();

        /**
         * 會員登入狀態
         */
        void onStateLogin();

        /**
         * 非會員登入狀態
         */
        void onStateNonLogin();
    }
}
