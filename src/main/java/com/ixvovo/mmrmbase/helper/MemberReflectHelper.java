/*
 * Lazily created singleton that forwards member operations to an implementation class. The class
 * name is read from a string resource and the class is instantiated by reflection. Operations
 * include login, logout, registration, profile, verification, payment password, member card and
 * security questions. If that class cannot be loaded, the delegate stays null and every method
 * degrades to a default. Void calls then do nothing and never invoke their listener; list getters
 * return empty lists, and the display-text lookup returns "". The only state kept here is the
 * third-party login source, held in memory.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrm3rdlogin.model.backend.ThirdPartySourceEnum;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import java.util.Collections;
import java.util.List;

public class MemberReflectHelper {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile MemberReflectHelper sInstance;

    /**
     * The first call runs the constructor, which needs BaseMyApplication.getContext() to be
     * available already.
     */
    public static MemberReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (MemberReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new MemberReflectHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null when reflective loading failed; each forwarding method checks it.
     */
    private BaseMemberReflectHelper mBaseMemberReflectHelper;
    /**
     * Held only in this singleton's memory: not saved to preferences and gone when the process
     * ends.
     */
    private String thirdPartyLoginSource;

    /**
     * Instantiates the resource-named class through its no-arg constructor. Any failure is
     * swallowed and leaves the delegate null, for example a missing class, a class that is not a
     * BaseMemberReflectHelper, or no accessible constructor. Loading is never retried, because the
     * singleton is built once.
     */
    private MemberReflectHelper() {
        try {
            mBaseMemberReflectHelper = (BaseMemberReflectHelper) Class.forName(
                    BaseMyApplication.getContext().getString(R.string.MEMBER_REFLECT_HELPER_CLASS)).newInstance();
        } catch (Exception e) { }
    }


    /**
     * API Logout
     */
    public void MMRMLogout(Context context, String accessToken) {
        // When the delegate is null the call returns silently.
        if(mBaseMemberReflectHelper!=null) {
            mBaseMemberReflectHelper.MMRMLogout(context, accessToken);
        }
    }

    /**
     * With no delegate, the callback is never called, so callers waiting on it get no result.
     */
    public void checkKeyguardSetting(Context context, String accessToken, BaseMemberReflectHelper.KeyguardSettingCheckCallback callback) {
        if(mBaseMemberReflectHelper!=null) {
            mBaseMemberReflectHelper.checkKeyguardSetting(context, accessToken, callback);
        }
    }

    public void checkPaymentPassword(Context context, BaseMemberReflectHelper.CheckPaymentPasswordCallback callback) {
        if(mBaseMemberReflectHelper!=null) {
            mBaseMemberReflectHelper.checkPaymentPassword(context, callback);
        }
    }

    public void getMemberCardCodeInfo(Context context, BaseMemberReflectHelper.GetMemberCardCodeInfoListener listener) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.getMemberCardCodeInfo(context, listener);
        }
    }

    /**
     * Forwards to getMemberGenderOptions. With no delegate it returns Collections.emptyList(),
     * which is immutable, so callers must not add to it.
     */
    public List<String> getMemberGenderOption() {
        if (mBaseMemberReflectHelper != null) {
            return mBaseMemberReflectHelper.getMemberGenderOptions();
        } else {
            return Collections.emptyList();
        }
    }

    public void getMemberProfile(Context context, BaseMemberReflectHelper.GetMemberProfileListener listener) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.getMemberProfile(context, listener);
        }
    }

    /**
     * Returns an immutable empty list when no delegate is loaded.
     */
    public List<String> getMemberSecurityQuestionOptions() {
        if (mBaseMemberReflectHelper != null) {
            return mBaseMemberReflectHelper.getMemberSecurityQuestionOptions();
        } else {
            return Collections.emptyList();
        }
    }

    public void getMemberSummary(Context context, BaseMemberReflectHelper.GetMemberSummaryListener listener) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.getMemberSummary(context, listener);
        }
    }

    /**
     * Returns "" for any questionId when no delegate is loaded.
     */
    public String getSecurityQuestionDisplayText(Context context, String questionId) {
        if (mBaseMemberReflectHelper != null) {
            return mBaseMemberReflectHelper.getSecurityQuestionDisplayText(context, questionId);
        }
        return "";
    }

    /**
     * 第三方登入來源
     */
    public String getThirdPartyLoginSource() {
        // Returns "" rather than null when no source has been set.
        return thirdPartyLoginSource!=null ? thirdPartyLoginSource : "";
    }

    public void initPaymentPassword(Context context, String accessToken, BaseMemberReflectHelper.InitPaymentPasswordCallback callback) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.initPaymentPassword(context, accessToken, callback);
        }
    }

    /**
     * 會員登入
     */
    public void login(Context context, String account, String password, BaseMemberReflectHelper.MemberLoginListener memberLoginListener) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.login(context, account, password, memberLoginListener);
        }
    }

    /**
     * 會員登出
     */
    public void logout(Context context) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.logout(context);
        }
    }

    /**
     * 會員註銷
     */
    public void memberVoid(Context context, BaseMemberReflectHelper.MemberVoidResultListener memberVoidResultListener) {
        // Passes the application context down instead of the given one, so the implementation does
        // not keep a reference to the caller's context.
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.memberVoid(context.getApplicationContext(), memberVoidResultListener);
        }
    }

    /**
     * 會員註冊
     */
    public void register(Context context, MemberProfileDataBean profileDataBean, String password, BaseMemberReflectHelper.MemberRegisterListener listener) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.register(context, profileDataBean, password, listener);
        }
    }

    public void registerCheck(Context context, MemberProfileDataBean profileDataBean, BaseMemberReflectHelper.MemberRegisterCheckListener listener) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.registerCheck(context, profileDataBean, listener);
        }
    }

    /**
     * 會員註冊(使用第三方登入資料)
     */
    public void registerWithThirdPartyCrmData(Context context, MemberProfileDataBean profileDataBean, Object crmData, String password,
                                              BaseMemberReflectHelper.MemberRegisterWithThirdPartyCrmDataListener listener) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.registerWithThirdPartyCrmData(context, profileDataBean, crmData, password, listener);
        }
    }

    public void resetPassword(Context context, String account, String newPassword, BaseMemberReflectHelper.MemberResetPasswordListener listener) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.resetPassword(context, account, newPassword, listener);
        }
    }

    public void resetPaymentPassword(Context context, String accessToken, String verifyCode, BaseMemberReflectHelper.ResetPaymentPasswordCallback callback) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.resetPaymentPassword(context, accessToken, verifyCode, callback);
        }
    }

    public void sendPaymentPasswordUpdateVerify(Context context, BaseMemberReflectHelper.SendPaymentPasswordUpdateVerifyListener mListener) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.sendPaymentPasswordUpdateVerify(context, mListener);
        }
    }

    /**
     * 設置第三方登入來源
     */
    public void setThirdPartyLoginSource(@ThirdPartySourceEnum.SourceEnumDef String thirdPartyLoginSource) {
        // Stored as given, including null; the getter maps null to "".
        this.thirdPartyLoginSource = thirdPartyLoginSource;
    }

    /**
     * 跳至會員卡。
     */
    public void showMemberCard(Context context) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.showMemberCard(context);
        }
    }

    public void startVerify(Context context, BaseMemberReflectHelper.MemberVerifyListener listener) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.startVerify(context, listener);
        }
    }

    public void updateMemberMobile(Context context, String accessToken, String verifyCode, BaseMemberReflectHelper.MemberUpdateMobileListener listener) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.updateMemberMobile(context, accessToken, verifyCode, listener);
        }
    }

    public void updateMemberPassword(Context context, String oldPassword, String newPassword, BaseMemberReflectHelper.MemberUpdatePasswordListener listener) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.updateMemberPassword(context, oldPassword, newPassword, listener);
        }
    }

    public void updatePaymentPassword(Context context, String oldPassword, String newPassword, BaseMemberReflectHelper.UpdatePaymentPasswordCallback callback) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.updatePaymentPassword(context, oldPassword, newPassword, callback);
        }
    }

    public void updatePaymentPasswordVerify(Context context, String accessToken, String verifyCode, BaseMemberReflectHelper.UpdatePaymentPasswordVerifyListener listener) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.updatePaymentPasswordVerify(context, accessToken, verifyCode, listener);
        }
    }

    /**
     * Forwards to verifyMobileBarcode on the delegate, despite the different method name here.
     */
    public void verifyMemberBarcode(Context context, String barcode, BaseMemberReflectHelper.VerifyMobileBarcodeListener listener) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.verifyMobileBarcode(context, barcode, listener);
        }
    }

    /**
     * isSetting is passed through unchanged for the implementation to interpret.
     */
    public void verifyPaymentPassword(Context context, String password, BaseMemberReflectHelper.VerifyPaymentPasswordListener listener, boolean isSetting) {
        if (mBaseMemberReflectHelper != null) {
            mBaseMemberReflectHelper.verifyPaymentPassword(context, password, listener, isSetting);
        }
    }
}
