/*
 * Declares the member-account contract as abstract methods, with the callback interfaces those
 * methods report through. It covers verification, registration and its pre-check, login and
 * logout, password and mobile changes, profile and summary reads, account voiding, payment
 * passwords, the member card and option lists. The void calls that produce a result deliver it
 * only through the listener passed in. Only getPassword, the two option-list getters and
 * getSecurityQuestionDisplayText return a value directly. Most listeners share one failure shape:
 * a network-error flag plus a code and a message. The class has no fields, so every behavior comes
 * from a concrete subclass.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;

import java.util.List;

public abstract class BaseMemberReflectHelper {
    //Common Listener
    public interface LoadListener {
        void onStartLoad();
        void onFinishLoad();
    }
    public interface GetMemberProfileListener {
        void onStart();
        /**
         * Uses the same three-argument failure signature as the other member listeners, so one
         * handler method can serve several of them.
         */
        void onFailure(boolean isNetworkError, String code, String message);
        void onSuccess(MemberProfileDataBean memberProfileDataBean);
        void onRequestDone();
    }
    public interface GetMemberSummaryListener {
        void onStart();
        void onFailure(boolean isNetworkError, String code, String message);
        void onSuccess(MemberSummaryResponse memberSummaryResponse);
        void onRequestDone();
    }
    /**
     * Implementing this means writing four methods: the two load hooks inherited from
     * LoadListener, plus onSuccess and onFailure.
     */
    public interface MemberVoidResultListener extends LoadListener {
        void onSuccess();
        void onFailure(boolean isNetworkError, String code, String message);
    }
    public interface MemberVerifyListener {
        void onCancelClick();
        void onVerificationStart();
        /**
         * Success hands back a single String under the name verificationsTicket, while failure
         * uses the shared three-argument shape.
         */
        void onVerificationSuccess(String verificationsTicket);
        void onVerificationFailure(boolean isNetworkError, String code, String message);
    }
    public interface MemberLoginListener {
        void onStart();
        void onFailure(boolean isNetworkError, String code, String message);
        /**
         * The final modifier on accountVerify binds nothing in implementations, because Java does
         * not carry parameter finality into overriding methods.
         */
        void onLoginSuccess(String token, final boolean accountVerify, String crmID);
        void onRequestDone();
    }
    public interface MemberRegisterListener {
        void onStart();
        void onFailure(boolean isNetworkError, String code, String message);
        void onSuccess(String token);
        void onRequestDone();
    }

    /**
     * This has the same shape as MemberRegisterListener but is a separate type, so one listener
     * object fits both register calls only if it implements both interfaces.
     */
    public interface MemberRegisterWithThirdPartyCrmDataListener {
        void onStart();
        void onFailure(boolean isNetworkError, String code, String message);
        void onSuccess(String token);
        void onRequestDone();
    }

    public interface MemberRegisterCheckListener {
        void onStart();
        void onFailure(boolean isNetworkError, String code, String message);
        /**
         * onSuccess carries no data, so the check reports only pass or fail.
         */
        void onSuccess();
        void onRequestDone();
    }
    public interface MemberResetPasswordListener {
        void onStart();
        void onFailure(boolean isNetworkError, String code, String message);
        void onSuccess(EmptyResultResponse emptyResultResponse);
        void onRequestDone();
    }
    public interface MemberUpdatePasswordListener {
        void onStart();
        void onFailure(boolean isNetworkError, String code, String message);
        void onSuccess(String status);
        void onRequestDone();
    }
    public interface MemberUpdateMobileListener {
        void onStart();
        void onFailure(boolean isNetworkError, String code, String message);
        void onSuccess(EmptyResultResponse emptyResultResponse);
        void onRequestDone();
    }
    //會員
    public abstract String getPassword(String password);


    public abstract void startVerify(Context context, MemberVerifyListener verifyListener);

    public abstract void registerCheck(Context context, MemberProfileDataBean memberProfileDataBean, MemberRegisterCheckListener memberRegisterCheckListener);

    public abstract void register(Context context, MemberProfileDataBean memberProfileDataBean, String ticket, MemberRegisterListener registerListener);

    /**
     * thirdPartyCrmData is typed Object, so the compiler checks nothing about it, and what the
     * call accepts is left entirely to the implementation.
     */
    public abstract void registerWithThirdPartyCrmData(Context context, MemberProfileDataBean memberProfileDataBean, Object thirdPartyCrmData, String thirdPartyCrmMXM, MemberRegisterWithThirdPartyCrmDataListener memberRegisterWithThirdPartyCrmDataListener);

    public abstract void login(Context context, String userName, String password, MemberLoginListener loginListener);

    /**
     * No listener is taken, so the caller gets no completion or failure signal.
     */
    public abstract void logout(Context context);

    public abstract void resetPassword(Context context, String memberProfileID, String registerMobile, MemberResetPasswordListener memberResetPasswordListener);

    public abstract void updateMemberPassword(Context context, String oldPwd, String newPwd, MemberUpdatePasswordListener memberUpdatePasswordListener);
    public abstract void updateMemberMobile(Context context, String mobile, String auth, MemberUpdateMobileListener memberUpdateMobileListener);

    public abstract void getMemberProfile(Context context, GetMemberProfileListener getMemberProfileListener);

    public abstract void getMemberSummary(Context context, GetMemberSummaryListener getMemberSummaryListener);

    public abstract void memberVoid(Context context, MemberVoidResultListener memberVoidResultListener);
    public abstract void MMRMLogout(Context context, String message);
    /**
     * KeyguardSettingCheckCallback has only onCheckFinish with no arguments, so no check result
     * travels back through it.
     */
    public abstract void checkKeyguardSetting(Context context, String message ,KeyguardSettingCheckCallback keyguardSettingCheckCallback);
    public abstract void verifyPaymentPassword(Context context, String paymentPwd, VerifyPaymentPasswordListener verifyPaymentPasswordListener,boolean isSuccessDir);
    public abstract void verifyMobileBarcode(Context context, String mobileBarcode, VerifyMobileBarcodeListener verifyMobileBarcodeListener);


    /**
     * The failure hook of CheckPaymentPasswordCallback takes no arguments, unlike the
     * three-argument failures elsewhere.
     */
    public abstract void checkPaymentPassword(Context context, CheckPaymentPasswordCallback checkCallback);

    /**
     * The Init, Update and Reset payment-password callbacks declare only onSuccess beyond the load
     * hooks, so they have no failure method to implement.
     */
    public abstract void initPaymentPassword(Context context, String paymentPwd, InitPaymentPasswordCallback loadCallback);
    public abstract void updatePaymentPassword(Context context, String oldPaymentPwd, String newPaymentPwd, UpdatePaymentPasswordCallback loadCallback);

    public abstract void updatePaymentPasswordVerify(Context context, String mobile, String verifyCode, UpdatePaymentPasswordVerifyListener updatePaymentPasswordVerifyListener);

    public abstract void sendPaymentPasswordUpdateVerify(Context context, SendPaymentPasswordUpdateVerifyListener sendPaymentPasswordUpdateVerifyListener);

    public abstract void resetPaymentPassword(Context context, String verifyCode, String ticket, ResetPaymentPasswordCallback loadCallback);

    public abstract void showMemberCard(Context context);

    public abstract void getMemberCardCodeInfo(Context context, GetMemberCardCodeInfoListener getMemberCardCodeInfoListener);

    /**
     * The option lists are returned synchronously rather than through a listener.
     */
    public abstract List<String> getMemberSecurityQuestionOptions();
    public abstract List<String> getMemberGenderOptions();
    public abstract String getSecurityQuestionDisplayText(Context context, String securityQuestionID);

    //callback
    public interface CheckPaymentPasswordCallback extends LoadListener {
        void onSuccess();
        void onFailure();
    }
    public interface InitPaymentPasswordCallback extends LoadListener {
        void onSuccess();

    }
    public interface UpdatePaymentPasswordCallback extends LoadListener {
        void onSuccess();

    }
    public interface ResetPaymentPasswordCallback extends LoadListener {
        void onSuccess();

    }
    public interface KeyguardSettingCheckCallback{
        void onCheckFinish();
    }
    public interface VerifyPaymentPasswordListener extends LoadListener{
        void onSuccess();
        void onFailure(boolean isNetworkError, String code, String message);
    }
    public interface VerifyMobileBarcodeListener extends LoadListener{
        void onSuccess(boolean isFinal);
        void onFailure(boolean isNetworkError, String code, String message);
    }

    /**
     * This listener declares its own onStartLoad and onFinishLoad instead of extending
     * LoadListener, so it cannot be passed where a LoadListener is expected. Its data arrives as a
     * list of KeyValueBean through getMemberCardCode.
     */
    public interface GetMemberCardCodeInfoListener {
        void onStartLoad();
        void getMemberCardCode(List<KeyValueBean> memberCardCodeRespList);
        void onFinishLoad();

    }
    public interface UpdatePaymentPasswordVerifyListener extends LoadListener{
        void onSuccess(String status);
        void onFailure(boolean isNetworkError, String code, String message);
    }

    /**
     * The success payload is a status String, the same shape as
     * UpdatePaymentPasswordVerifyListener.
     */
    public interface SendPaymentPasswordUpdateVerifyListener extends LoadListener{
        void onSuccess(String status);
        void onFailure(boolean isNetworkError, String code, String message);
    }

}
