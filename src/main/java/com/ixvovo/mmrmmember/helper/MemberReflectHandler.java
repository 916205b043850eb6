/*
 * Connects the app's member screens to the member backend. It covers login, registration, account
 * and payment password changes, profile and summary lookups, member card codes, account voiding
 * and mobile barcode checks. Most methods follow one pattern: signal that loading has started,
 * build a request body, send it through an API singleton wrapped in an ApiObserver, and map the
 * RequestCallback's success, done and failure hooks onto the listener's own callbacks. Several
 * payment and card flows instead show a failure dialog themselves and never report the failure to
 * the listener. Payment password flows that can run a keyguard check go through
 * checkKeyguardSetting, whose stored status decides whether the password is kept on the device
 * before the caller is told of success; the only instance state is the cached member card dialog.
 */
package com.ixvovo.mmrmmember.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.KeyguardHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmmember.MemberCard;
import com.ixvovo.mmrmmember.model.backend.CheckPaymentPasswordBody;
import com.ixvovo.mmrmmember.model.backend.InitPaymentPasswordBody;
import com.ixvovo.mmrmmember.model.backend.ResetPaymentPasswordBody;
import com.ixvovo.mmrmmember.model.backend.SendPaymentPasswordUpdateVerifyCodeBody;
import com.ixvovo.mmrmmember.model.backend.UpdatePaymentPasswordBody;
import com.ixvovo.mmrmmember.model.backend.UpdatePaymentPasswordVerifyBody;
import com.ixvovo.mmrmmember.model.backend.VerifyMobileBarcodeBody;
import com.ixvovo.mmrmmember.model.backend.VerifyMobileBarcodeResponse;
import com.ixvovo.mmrmmember.model.backend.VerifyPaymentPasswordBody;
import com.ixvovo.mmrmmember.model.backend.VoidMemberBody;
import com.ixvovo.mmrmmember.model.backend.auth.BindThirdPartyBean;
import com.ixvovo.mmrmmember.model.backend.auth.LoginBody;
import com.ixvovo.mmrmmember.model.backend.auth.LoginResponse;
import com.ixvovo.mmrmmember.model.backend.auth.LogoutBody;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterBody;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterCheckBody;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterResponse;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterWithThirdPartyCrmDataBody;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterWithThirdPartyCrmDataResponse;
import com.ixvovo.mmrmmember.model.backend.auth.ResetPasswordBody;
import com.ixvovo.mmrmmember.model.backend.data.GetMemberCardBody;
import com.ixvovo.mmrmmember.model.backend.data.GetMemberCardResponse;
import com.ixvovo.mmrmmember.model.backend.data.UpdateMemberMobileBody;
import com.ixvovo.mmrmmember.model.backend.data.UpdateMemberPasswordBody;
import com.ixvovo.mmrmmember.model.backend.data.VerifyMemberPasswordBody;
import com.ixvovo.mmrmmember.model.local.FacebookVerifyData;
import com.ixvovo.mmrmmember.network.EinvoiceCarrierAPI;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileResponse;
import com.ixvovo.mmrmmemberdataapi.model.backend.MemberSummaryBody;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import appconfig.AppConfig;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.password.PasswordDialog;

import member.MemberApi;

import memberoption.MemberOption;

import router.RouterBuilder;

/**
 * Concrete handler for the member operations declared by BaseMemberReflectHelper. Many public
 * overrides delegate to a protected perform method, so a subclass can replace one request without
 * touching the public entry points. Every member account password sent by the perform methods
 * first passes through getPassword, while payment passwords are sent exactly as given.
 */
public class MemberReflectHandler extends BaseMemberReflectHelper {

    /**
     * Backend error code meaning the member has no payment password yet.
     * performCheckPaymentPasswordRequest treats exactly this code as an ordinary "not set" answer
     * for the listener rather than as an error dialog.
     */
    public static final String MEMBER_PAYMENT_PASSWORD_IS_NOT_EXIST = "MEMBER_PAYMENT_PASSWORD_IS_NOT_EXIST";

    /**
     * Single cached card dialog reused across showMemberCard calls. The callback handed to
     * MemberCard.newInstance sets it back to null, after which the next call builds a new
     * instance.
     */
    private MemberCard mMemberCard;

    @Override
    public void memberVoid(Context context, MemberVoidResultListener listener) {
        // The listener is called here and in every callback below without a null check, so callers
        // must pass a non-null listener.
        listener.onStartLoad();
        MemberAPI.getInstance().voidMember(new VoidMemberBody(), new ApiObserver<>(context, new RequestCallback<EmptyResultResponse>() {

            @Override
            public void onRequestSuccess(EmptyResultResponse data) {
                // The stored access token is cleared before onSuccess, so anything the listener
                // runs from onSuccess already runs after the token is gone.
                MemberHelper.clearMemberAccessToken(context);
                listener.onSuccess();
            }

            @Override
            public void onRequestDone(String rc) {
                // Loading is closed from the done hook rather than from the success or failure
                // branches.
                listener.onFinishLoad();
            }

            @Override
            public void onRequestFailure(boolean showDialog, String rc, String rm) {
                listener.onFailure(showDialog, rc, rm);
            }
        }));
    }

    @Override
    public void MMRMLogout(Context context, String message) {
        // Push token deregistration is issued first, then a server logout with the application
        // context and a null callback, so this code never sees the logout result. The local token
        // is then cleared immediately, without waiting for the server.
        PushModuleReflectHelper.getInstance().deregisterPushToken(context);
        MemberAPI.getInstance().logout(new LogoutBody(), new ApiObserver<>(BaseMyApplication.getContext(), null));
        MemberHelper.clearMemberAccessToken(context);
    }

    @Override
    public void showMemberCard(Context context) {
        // Created lazily on first use and kept until the callback passed here clears the field.
        if (mMemberCard == null) {
            mMemberCard = MemberCard.newInstance(context, () -> mMemberCard = null);
        }
        // The isShowing guard turns repeated calls while the card is visible into a no-op instead
        // of showing it a second time.
        if (!mMemberCard.isShowing()) {
            mMemberCard.showMemberCard();
        }
    }

    @Override
    public void startVerify(Context context, final MemberVerifyListener listener) {
        // A finished activity cannot host the dialog, so the method returns without showing it and
        // without calling the listener at all.
        if (AppUtils.isActivityFinished(context)) {
            return;
        }
        PasswordDialog passwordDialog = PasswordDialog.create(context, new PasswordDialog.Listener() {

            @Override
            public void onConfirmClick(String password) {
                // The confirmed password goes straight to the backend check. The listener then
                // hears the outcome through performVerifyMemberPasswordRequest's verification
                // callbacks, not from this dialog.
                performVerifyMemberPasswordRequest(context, password, listener);
            }

            @Override
            public void onCancelClick() {
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        // With the feature flag off, the pattern requires at least one ASCII letter, at least one
        // digit and a total length of 6 to 12 characters of any kind. For example, "abc123"
        // passes, "abcdef" fails for lack of a digit, and "a1b2" fails at length 4. With the flag
        // on, an empty string is passed instead.
        String pattern = AppConfig.getInstance().getFeatureSettings().isAuthRelatedFormValidationDisabledForOldData() ? "" : "^(?=.*[A-Za-z])(?=.*\\d)[\\w\\W]{6,12}$";
        passwordDialog.setPattern(pattern);
        passwordDialog.show();
    }

    @Override
    public String getPassword(String password) {
        // Identity hook that returns the password unchanged. The perform methods call it on each
        // member account password before sending, so overriding it changes all of those requests
        // at once.
        return password;
    }

    @Override
    public List<String> getMemberGenderOptions() {
        // Labels are resolved from string resources through AppConfig's context in a fixed order.
        // Index 0 is the male label, 1 the female label and 2 the label from
        // getMemberGenderSecret.
        List<String> titleList = new ArrayList<>();
        titleList.add(AppConfig.getInstance().getContext().getString(MemberOption.getInstance().getMemberGenderMale()));
        titleList.add(AppConfig.getInstance().getContext().getString(MemberOption.getInstance().getMemberGenderFemale()));
        titleList.add(AppConfig.getInstance().getContext().getString(MemberOption.getInstance().getMemberGenderSecret()));
        return titleList;
    }

    @Override
    public List<String> getMemberSecurityQuestionOptions() {
        // Seven security question labels in a fixed order, so list index n holds the label from
        // getSecurityQuestion(n + 1).
        List<String> titleList = new ArrayList<>();
        titleList.add(AppConfig.getInstance().getContext().getString(MemberOption.getInstance().getSecurityQuestion1()));
        titleList.add(AppConfig.getInstance().getContext().getString(MemberOption.getInstance().getSecurityQuestion2()));
        titleList.add(AppConfig.getInstance().getContext().getString(MemberOption.getInstance().getSecurityQuestion3()));
        titleList.add(AppConfig.getInstance().getContext().getString(MemberOption.getInstance().getSecurityQuestion4()));
        titleList.add(AppConfig.getInstance().getContext().getString(MemberOption.getInstance().getSecurityQuestion5()));
        titleList.add(AppConfig.getInstance().getContext().getString(MemberOption.getInstance().getSecurityQuestion6()));
        titleList.add(AppConfig.getInstance().getContext().getString(MemberOption.getInstance().getSecurityQuestion7()));
        return titleList;
    }

    @Override
    public void logout(Context context) {
    }

    @Override
    public void login(Context context, String account, String password, MemberLoginListener listener) {
        // Delegates to the overridable perform method, which does all the work, including every
        // listener callback.
        performLoginRequest(context, account, password, listener);
    }

    @Override
    public void register(Context context, MemberProfileDataBean data, String source, MemberRegisterListener listener) {
        // The source string is forwarded unchanged; it decides in performRegisterRequest whether a
        // third-party binding block is added.
        performRegisterRequest(context, data, source, listener);
    }

    @Override
    public void registerCheck(Context context, MemberProfileDataBean data, MemberRegisterCheckListener listener) {
        performRegisterCheckRequest(context, data, listener);
    }

    @Override
    public void registerWithThirdPartyCrmData(Context context, MemberProfileDataBean data, Object thirdPartyCrmData, String source,
                                              MemberRegisterWithThirdPartyCrmDataListener listener) {
        // thirdPartyCrmData is typed Object and is passed untouched into the request params by the
        // perform method.
        performRegisterWithThirdPartyCrmDataRequest(context, data, thirdPartyCrmData, source, listener);
    }

    @Override
    public void resetPassword(Context context, String verificationCode, String newPassword, MemberResetPasswordListener listener) {
        // The verification code and new password are forwarded unchanged; only the perform method
        // applies getPassword to the password.
        performResetPasswordRequest(context, verificationCode, newPassword, listener);
    }

    @Override
    public void updateMemberPassword(Context context, String oldPassword, String newPassword, MemberUpdatePasswordListener listener) {
        performUpdateMemberPasswordRequest(context, oldPassword, newPassword, listener);
    }

    @Override
    public void updateMemberMobile(Context context, String mobile, String password, MemberUpdateMobileListener listener) {
        performUpdateMemberMobileRequest(context, mobile, password, listener);
    }

    @Override
    public void getMemberSummary(Context context, GetMemberSummaryListener listener) {
        // As in startVerify, a finished activity means an early return before onStart, so the
        // caller receives no callbacks whatsoever.
        if (AppUtils.isActivityFinished(context)) {
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        // This request goes through MemberApi, not MemberAPI. Its body carries the access token
        // explicitly, read from MemberHelper at call time.
        MemberSummaryBody body = new MemberSummaryBody(MemberHelper.getMemberAccessToken(context));
        MemberApi.getInstance().getMemberSummary(body, new ApiObserver<>(context,
                new RequestCallback<MemberSummaryResponse>() {
                    @Override
                    public void onRequestSuccess(MemberSummaryResponse body) {
                        if (listener != null) {
                            listener.onSuccess(body);
                        }
                    }

                    @Override
                    public void onRequestDone(String apiPath) {
                        if (listener != null) {
                            listener.onRequestDone();
                        }
                    }

                    @Override
                    public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onFailure(showDialog, errorCode, errorMsg);
                        }
                    }
                }));
    }

    @Override
    public void getMemberProfile(Context context, GetMemberProfileListener listener) {
        if (AppUtils.isActivityFinished(context)) {
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        // Same early exit and token handling as getMemberSummary, using MemberApi with the token
        // read from MemberHelper when the call is made.
        GetMemberProfileBody body = new GetMemberProfileBody(MemberHelper.getMemberAccessToken(context));
        MemberApi.getInstance().getMemberProfile(body, new ApiObserver<>(context, new RequestCallback<GetMemberProfileResponse>() {
            @Override
            public void onRequestSuccess(GetMemberProfileResponse body) {
                if (listener != null) {
                    // Only body.getData() is handed to the listener, not the whole response
                    // object.
                    listener.onSuccess(body.getData());
                }
            }

            @Override
            public void onRequestDone(String apiPath) {
                if (listener != null) {
                    listener.onRequestDone();
                }
            }

            @Override
            public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(showDialog, errorCode, errorMsg);
                }
            }
        }));
    }

    @Override
    public String getSecurityQuestionDisplayText(Context context, String value) {
        // The mapping from a stored question value to display text lives entirely in
        // MemberSecurityQuestionHelper.
        return MemberSecurityQuestionHelper.getSecurityQuestionDisplayText(context, value);
    }

    @Override
    public void sendPaymentPasswordUpdateVerify(Context context, SendPaymentPasswordUpdateVerifyListener listener) {
        if (listener != null) {
            listener.onStartLoad();
        }
        MemberAPI.getInstance().sendPaymentPasswordUpdateVerifyCode(new SendPaymentPasswordUpdateVerifyCodeBody(),
                new ApiObserver<>(context, new RequestCallback<EmptyResultResponse>() {
                    @Override
                    public void onRequestDone(String apiPath) {
                        if (listener != null) {
                            listener.onFinishLoad();
                        }
                    }

                    @Override
                    public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onFailure(showDialog, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onRequestSuccess(EmptyResultResponse body) {
                        if (listener != null) {
                            // On success the listener receives the server message rm from the
                            // empty-result response.
                            listener.onSuccess(body.getRm());
                        }
                    }
                }));
    }

    @Override
    public void updatePaymentPasswordVerify(Context context, String password, String verifyCode,
                                            UpdatePaymentPasswordVerifyListener listener) {
        if (listener != null) {
            listener.onStartLoad();
        }
        // The password and verification code travel together in one params object, in that
        // constructor order.
        UpdatePaymentPasswordVerifyBody.Params params = new UpdatePaymentPasswordVerifyBody.Params(password, verifyCode);
        MemberAPI.getInstance().updatePaymentPasswordVerify(new UpdatePaymentPasswordVerifyBody(params),
                new ApiObserver<>(context, new RequestCallback<EmptyResultResponse>() {
                    @Override
                    public void onRequestDone(String apiPath) {
                        if (listener != null) {
                            listener.onFinishLoad();
                        }
                    }

                    @Override
                    public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onFailure(showDialog, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onRequestSuccess(EmptyResultResponse body) {
                        if (listener != null) {
                            listener.onSuccess(body.getRm());
                        }
                    }
                }));
    }

    /**
     * Private variant of the payment password update. On failure it shows a dialog and the
     * listener only receives load start and finish. On success it runs the keyguard check with the
     * new password and then navigates to the route named by R.string.paymentPasswordUpdatedRoute,
     * instead of calling the listener back.
     */
    private void performUpdatePaymentPasswordRequest(Context context, String oldPassword, String newPassword,
                                                     LoadListener listener) {
        if (listener != null) {
            listener.onStartLoad();
        }
        UpdatePaymentPasswordBody.Params params = new UpdatePaymentPasswordBody.Params();
        params.setNew_password(newPassword);
        params.setOld_password(oldPassword);
        MemberAPI.getInstance().updatePaymentPassword(new UpdatePaymentPasswordBody(params),
                new ApiObserver<>(context, new RequestCallback<EmptyResultResponse>() {
                    @Override
                    public void onRequestDone(String apiPath) {
                        if (listener != null) {
                            listener.onFinishLoad();
                        }
                    }

                    @Override
                    public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                        // Failures go to a shared dialog helper; the LoadListener has no failure
                        // callback to receive them.
                        Utility.showRequestFailureDialog(context, showDialog, errorMsg);
                    }

                    @Override
                    public void onRequestSuccess(EmptyResultResponse body) {
                        // Navigation happens only once checkKeyguardSetting invokes its callback.
                        // For status 0 that means waiting for the user's dialog choice, and for a
                        // status outside 0 to 2 no navigation occurs.
                        checkKeyguardSetting(context, newPassword, () -> {
                            // CLEAR_TOP combined with SINGLE_TOP brings back an existing instance
                            // of the target activity and drops the activities above it, instead of
                            // stacking a new copy.
                            RouterBuilder.getInstance()
                                    .build(context.getString(R.string.paymentPasswordUpdatedRoute))
                                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .navigation(context);
                        });
                    }
                }));
    }

    protected void performResetPasswordRequest(Context context, String verificationCode, String newPassword,
                                               final MemberResetPasswordListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        ResetPasswordBody.Params params = new ResetPasswordBody.Params();
        // Only the new password is placed in the params and passed through getPassword.
        params.setNew_password(getPassword(newPassword));
        // The verification code is given to the body constructor beside the params, not stored
        // inside them.
        ResetPasswordBody body = new ResetPasswordBody(params, verificationCode);
        MemberAPI.getInstance().resetPassword(body, new ApiObserver<>(context, new RequestCallback<EmptyResultResponse>() {
            @Override
            public void onRequestSuccess(EmptyResultResponse body) {
                if (listener != null) {
                    listener.onSuccess(body);
                }
            }

            @Override
            public void onRequestDone(String apiPath) {
                if (listener != null) {
                    listener.onRequestDone();
                }
            }

            @Override
            public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(showDialog, errorCode, errorMsg);
                }
            }
        }));
    }

    protected void performUpdateMemberPasswordRequest(Context context, String oldPassword, String newPassword,
                                                      MemberUpdatePasswordListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        UpdateMemberPasswordBody.Params params = new UpdateMemberPasswordBody.Params();
        // Old and new passwords both pass through getPassword, so the server compares values
        // transformed in the same way.
        params.setOld_password(getPassword(oldPassword));
        params.setNew_password(getPassword(newPassword));
        UpdateMemberPasswordBody body = new UpdateMemberPasswordBody(params);
        MemberAPI.getInstance().updateMemberPassword(body, new ApiObserver<>(context, new RequestCallback<EmptyResultResponse>() {
            @Override
            public void onRequestSuccess(EmptyResultResponse body) {
                if (listener != null) {
                    // On success the listener receives only the server message rm.
                    listener.onSuccess(body.getRm());
                }
            }

            @Override
            public void onRequestDone(String apiPath) {
                if (listener != null) {
                    listener.onRequestDone();
                }
            }

            @Override
            public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(showDialog, errorCode, errorMsg);
                }
            }
        }));
    }

    protected void performUpdateMemberMobileRequest(Context context, String mobile, String password,
                                                    MemberUpdateMobileListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        UpdateMemberMobileBody.Params params = new UpdateMemberMobileBody.Params();
        params.setMobile(mobile);
        // The mobile number is sent as given; only the password passes through getPassword.
        params.setPassword(getPassword(password));
        UpdateMemberMobileBody body = new UpdateMemberMobileBody(params);
        MemberAPI.getInstance().updateMemberMobile(body, new ApiObserver<>(context, new RequestCallback<EmptyResultResponse>() {
            @Override
            public void onRequestSuccess(EmptyResultResponse body) {
                if (listener != null) {
                    listener.onSuccess(body);
                }
            }

            @Override
            public void onRequestDone(String apiPath) {
                if (listener != null) {
                    listener.onRequestDone();
                }
            }

            @Override
            public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(showDialog, errorCode, errorMsg);
                }
            }
        }));
    }

    /**
     * This request has no load-finish step, because onRequestDone below is empty. The listener
     * therefore sees onVerificationStart followed by either onVerificationSuccess with rm or
     * onVerificationFailure.
     */
    protected void performVerifyMemberPasswordRequest(Context context, String password, final MemberVerifyListener listener) {
        if (listener != null) {
            listener.onVerificationStart();
        }
        VerifyMemberPasswordBody.Params params = new VerifyMemberPasswordBody.Params();
        params.setPassword(getPassword(password));
        VerifyMemberPasswordBody body = new VerifyMemberPasswordBody(params);
        MemberAPI.getInstance().verifyMemberPassword(body, new ApiObserver<>(context, new RequestCallback<EmptyResultResponse>() {
            @Override
            public void onRequestSuccess(EmptyResultResponse body) {
                if (listener != null) {
                    listener.onVerificationSuccess(body.getRm());
                }
            }

            @Override
            public void onRequestDone(String apiPath) {
            }

            @Override
            public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onVerificationFailure(showDialog, errorCode, errorMsg);
                }
            }
        }));
    }

    protected void performRegisterCheckRequest(Context context, MemberProfileDataBean data, MemberRegisterCheckListener listener) {
        // The caller's bean is modified in place: its password is replaced by getPassword's result
        // before the bean is wrapped. No onStart is sent in this flow, so the listener hears only
        // done, success or failure.
        data.setPassword(context, getPassword(data.getPassword()));
        RegisterCheckBody.Params params = new RegisterCheckBody.Params();
        params.setRegister_check(data);
        RegisterCheckBody body = new RegisterCheckBody(params);
        MemberAPI.getInstance().registerCheck(body, new ApiObserver<>(context, new RequestCallback<EmptyResultResponse>() {

            @Override
            public void onRequestSuccess(EmptyResultResponse body) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onRequestDone(String apiPath) {
                if (listener != null) {
                    listener.onRequestDone();
                }
            }

            @Override
            public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(showDialog, errorCode, errorMsg);
                }
            }
        }));
    }

    protected void performLoginRequest(Context context, String account, String password, MemberLoginListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        LoginBody.Params params = new LoginBody.Params();
        params.setAccount(account);
        params.setPassword(getPassword(password));
        LoginBody body = new LoginBody(params);
        MemberAPI.getInstance().login(body, new ApiObserver<>(context, new RequestCallback<LoginResponse>() {
            @Override
            public void onRequestSuccess(LoginResponse body) {
                if (listener != null) {
                    // Three values from the response data reach the listener: the member access
                    // token, the two-factor flag and the temporary access token. body.getData() is
                    // dereferenced without a check, so a success response must carry data.
                    listener.onLoginSuccess(body.getData().getMember_access_token(), body.getData().isTwo_factor_auth(), body.getData().getTemp_access_token());
                }
            }

            @Override
            public void onRequestDone(String apiPath) {
                if (listener != null) {
                    listener.onRequestDone();
                }
            }

            @Override
            public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(showDialog, errorCode, errorMsg);
                }
            }
        }));
    }

    protected void performRegisterRequest(Context context, MemberProfileDataBean data, String source, MemberRegisterListener listener) {
        // Same in-place password rewrite as the register check, so the bean passed in keeps the
        // transformed value after the call.
        data.setPassword(context, getPassword(data.getPassword()));
        RegisterBody.Params params = new RegisterBody.Params();
        params.setRegister(data);
        // Only the exact, case-sensitive source "Facebook" adds a binding block. Any other value,
        // including null (TextUtils.equals returns false for it), registers without one.
        if (TextUtils.equals(source, "Facebook")) {
            BindThirdPartyBean bindThirdPartyBean = new BindThirdPartyBean();
            bindThirdPartyBean.setSource(source);
            FacebookVerifyData verifyData = new FacebookVerifyData();
            // The current token from FacebookLoginHelper is read at request time and packaged into
            // the verify-data map of the binding.
            verifyData.setFacebookToken(FacebookLoginHelper.getCurrentToken());
            bindThirdPartyBean.setVerify_data(verifyData.getVerifyDataMap());
            params.setBind_third_party(bindThirdPartyBean);
        }
        RegisterBody body = new RegisterBody(params);
        MemberAPI.getInstance().register(body, new ApiObserver<>(context, new RequestCallback<RegisterResponse>() {
            @Override
            public void onRequestSuccess(RegisterResponse body) {
                if (listener != null) {
                    listener.onSuccess(body.getData());
                }
            }

            @Override
            public void onRequestDone(String apiPath) {
                if (listener != null) {
                    listener.onRequestDone();
                }
            }

            @Override
            public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(showDialog, errorCode, errorMsg);
                }
            }
        }));
    }

    @Override
    public void initPaymentPassword(Context context, String password, InitPaymentPasswordCallback listener) {
        if (listener != null) {
            listener.onStartLoad();
        }
        InitPaymentPasswordBody.Params params = new InitPaymentPasswordBody.Params();
        // The payment password is sent exactly as given, without getPassword.
        params.setPassword(password);
        MemberAPI.getInstance().initPaymentPassword(new InitPaymentPasswordBody(params),
                new ApiObserver<>(context, new RequestCallback<EmptyResultResponse>() {
                    @Override
                    public void onRequestDone(String apiPath) {
                        if (listener != null) {
                            listener.onFinishLoad();
                        }
                    }

                    @Override
                    public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                        // Failures show a dialog and are not reported to the listener, which sees
                        // onStartLoad, onFinishLoad and, on success, onSuccess.
                        Utility.showRequestFailureDialog(context, showDialog, errorMsg);
                    }

                    @Override
                    public void onRequestSuccess(EmptyResultResponse body) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                }));
    }

    @Override
    public void resetPaymentPassword(Context context, String oldPassword, String newPassword, ResetPaymentPasswordCallback listener) {
        // Delegates to the private reset method, which sends the member password through
        // getPassword and runs the keyguard check before onSuccess.
        performResetPaymentPasswordRequest(context, oldPassword, newPassword, listener);
    }

    @Override
    public void verifyPaymentPassword(final Context context, final String password,
                                      final VerifyPaymentPasswordListener listener, final boolean needCheckKeyguard) {
        // needCheckKeyguard decides whether a successful verification passes through
        // checkKeyguardSetting before the listener's onSuccess.
        performVerifyPaymentPasswordRequest(context, password, listener, needCheckKeyguard);
    }

    @Override
    public void checkPaymentPassword(Context context, CheckPaymentPasswordCallback listener) {
        performCheckPaymentPasswordRequest(context, listener);
    }

    private void performCheckPaymentPasswordRequest(Context context, CheckPaymentPasswordCallback listener) {
        if (listener != null) {
            listener.onStartLoad();
        }
        MemberAPI.getInstance().checkPaymentPassword(new CheckPaymentPasswordBody(), new ApiObserver<>(context, new RequestCallback<EmptyResultResponse>() {
            @Override
            public void onRequestDone(String apiPath) {
                if (listener != null) {
                    listener.onFinishLoad();
                }
            }

            @Override
            public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                // Only this one error code becomes listener.onFailure(); every other failure is
                // shown as a dialog and the listener gets no failure call. For example, errorCode
                // MEMBER_PAYMENT_PASSWORD_IS_NOT_EXIST leads to onFailure(), while any other code
                // leads to the dialog alone.
                if (TextUtils.equals(errorCode, MEMBER_PAYMENT_PASSWORD_IS_NOT_EXIST)) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                } else {
                    Utility.showRequestFailureDialog(context, showDialog, errorMsg);
                }
            }

            @Override
            public void onRequestSuccess(EmptyResultResponse body) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        }));
    }

    /**
     * Public update path: success goes straight to the listener, with no keyguard check and no
     * navigation, unlike performUpdatePaymentPasswordRequest. Failures are still shown only as a
     * dialog.
     */
    @Override
    public void updatePaymentPassword(final Context context, final String oldPassword, final String newPassword, final UpdatePaymentPasswordCallback listener) {
        if (listener != null) {
            listener.onStartLoad();
        }
        UpdatePaymentPasswordBody.Params params = new UpdatePaymentPasswordBody.Params();
        params.setNew_password(newPassword);
        params.setOld_password(oldPassword);
        MemberAPI.getInstance().updatePaymentPassword(new UpdatePaymentPasswordBody(params),
                new ApiObserver<>(context, new RequestCallback<EmptyResultResponse>() {
                    @Override
                    public void onRequestDone(String apiPath) {
                        if (listener != null) {
                            listener.onFinishLoad();
                        }
                    }

                    @Override
                    public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                        Utility.showRequestFailureDialog(context, showDialog, errorMsg);
                    }

                    @Override
                    public void onRequestSuccess(EmptyResultResponse body) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                }));
    }

    private void performVerifyPaymentPasswordRequest(Context context, String password,
                                                     final VerifyPaymentPasswordListener listener, final boolean needCheckKeyguard) {
        if (listener != null) {
            listener.onStartLoad();
        }
        VerifyPaymentPasswordBody.Params params = new VerifyPaymentPasswordBody.Params();
        params.setPassword(password);
        VerifyPaymentPasswordBody body = new VerifyPaymentPasswordBody(params);
        MemberAPI.getInstance().verifyPaymentPassword(body, new ApiObserver<>(context, new RequestCallback<EmptyResultResponse>() {
            @Override
            public void onRequestSuccess(EmptyResultResponse body) {
                // With needCheckKeyguard set, onSuccess is deferred until the keyguard check calls
                // back, which may wait on the user's dialog choice. The check also runs when the
                // listener is null, so it may still store the password.
                if (needCheckKeyguard) {
                    checkKeyguardSetting(context, password, () -> {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void onRequestDone(String apiPath) {
                if (listener != null) {
                    listener.onFinishLoad();
                }
            }

            @Override
            public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(showDialog, errorCode, errorMsg);
                }
            }
        }));
    }

    /**
     * Uses the stored keyguard status to decide whether the just-accepted payment password should
     * be kept on the device, then calls listener.onCheckFinish. Callers put their own success step
     * inside that callback, so their flow continues only through a branch that invokes it.
     */
    @Override
    public void checkKeyguardSetting(final Context context, String password, final KeyguardSettingCheckCallback listener) {
        int keyguardStatus = MemberHelper.getMemberPaymentKeyguardStatus(context);
        // 0: not chosen yet, 1: enabled, 2: disabled; any other status leaves the callback uncalled
        switch (keyguardStatus) {
            case 0:
                // Status 0 asks the user only when the device reports keyguard as available.
                // Otherwise the callback runs at once and no status is stored, so the next call
                // lands in this branch again.
                if (KeyguardHelper.getInstance().checkKeyguardAvailable(context)) {
                    Utility.showTwoButtonCommonDialog(context,
                            context.getString(AppConfig.getInstance().getStringResId("g_hint")),
                            context.getString(AppConfig.getInstance().getStringResId("memberpaymentpwd_a_fastauth")),
                            context.getString(AppConfig.getInstance().getStringResId("memberpaymentpwd_a_enable")),
                            (view) -> {
                                // Choosing enable records the enabled status and saves the
                                // password; choosing the other button records the disabled status
                                // and saves nothing, and either choice then finishes the check.
                                // For example, with status 0, keyguard available and the user
                                // tapping enable, the status is set to enabled, the password is
                                // saved and onCheckFinish runs.
                                MemberHelper.setMemberPaymentKeyguardStatus(context, true);
                                MemberHelper.setMemberPaymentPassword(context, password);
                                if (listener != null) {
                                    listener.onCheckFinish();
                                }
                            },
                            context.getString(AppConfig.getInstance().getStringResId("memberpaymentpwd_a_disable")),
                            (view) -> {
                                MemberHelper.setMemberPaymentKeyguardStatus(context, false);
                                if (listener != null) {
                                    listener.onCheckFinish();
                                }
                            });
                } else {
                    if (listener != null) {
                        listener.onCheckFinish();
                    }
                }
                break;
            case 1:
                // When already enabled, the stored payment password is overwritten with the one
                // passed in, so it follows the latest change or verification.
                MemberHelper.setMemberPaymentPassword(context, password);
                if (listener != null) {
                    listener.onCheckFinish();
                }
                break;
            case 2:
                // When disabled, nothing is stored and the check simply finishes.
                if (listener != null) {
                    listener.onCheckFinish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getMemberCardCodeInfo(Context context, GetMemberCardCodeInfoListener listener) {
        performGetMemberCardRequest(context, listener);
    }

    private void performGetMemberCardRequest(Context context, GetMemberCardCodeInfoListener listener) {
        if (listener != null) {
            listener.onStartLoad();
        }
        MemberAPI.getInstance().getMemberCard(new GetMemberCardBody(), new ApiObserver<>(context, new RequestCallback<GetMemberCardResponse>() {
            @Override
            public void onRequestSuccess(GetMemberCardResponse body) {
                if (listener != null) {
                    // Only card_info, nested under data and code_info, reaches the listener. data
                    // and code_info are dereferenced without checks.
                    listener.getMemberCardCode(body.getData().getCode_info().getCard_info());
                }
            }

            @Override
            public void onRequestDone(String apiPath) {
                if (listener != null) {
                    listener.onFinishLoad();
                }
            }

            @Override
            public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                // Failures only show a dialog; the listener gets load start and finish but no
                // failure callback.
                Utility.showRequestFailureDialog(context, showDialog, errorMsg);
            }
        }));
    }

    @Override
    public void verifyMobileBarcode(Context context, String mobileBarcode, VerifyMobileBarcodeListener listener) {
        if (listener != null) {
            listener.onStartLoad();
        }
        VerifyMobileBarcodeBody.RequestBody requestBody = new VerifyMobileBarcodeBody.RequestBody(mobileBarcode);
        // This request goes through EinvoiceCarrierAPI rather than MemberAPI.
        EinvoiceCarrierAPI.getInstance().verifyMobileBarcode(new VerifyMobileBarcodeBody(requestBody),
                new ApiObserver<>(context, new RequestCallback<VerifyMobileBarcodeResponse>() {
                    @Override
                    public void onRequestDone(String apiPath) {
                        if (listener != null) {
                            listener.onFinishLoad();
                        }
                    }

                    @Override
                    public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onFailure(showDialog, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onRequestSuccess(VerifyMobileBarcodeResponse body) {
                        // A response that reaches the success hook with an empty payload is
                        // reported as a failure, with showDialog forced to true and the response's
                        // own rc and rm. With a payload, onSuccess receives the barcode's isExist
                        // flag, so isExist false gives onSuccess(false).
                        if (!body.isPayloadEmpty()) {
                            if (listener != null) {
                                listener.onSuccess(body.getPayload().getMobile_barcode().isExist());
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailure(true, body.getRc(), body.getRm());
                            }
                        }
                    }
                }));
    }

    private void performResetPaymentPasswordRequest(Context context, String oldPassword, String newPassword,
                                                    final ResetPaymentPasswordCallback listener) {
        if (listener != null) {
            listener.onStartLoad();
        }
        ResetPaymentPasswordBody.Params params = new ResetPaymentPasswordBody.Params();
        // The old member password passes through getPassword, while the new payment password is
        // sent as given.
        params.setMember_password(getPassword(oldPassword));
        params.setNew_payment_password(newPassword);
        MemberAPI.getInstance().resetPaymentPassword(new ResetPaymentPasswordBody(params),
                new ApiObserver<>(context, new RequestCallback<EmptyResultResponse>() {
                    @Override
                    public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                        Utility.showRequestFailureDialog(context, showDialog, errorMsg);
                    }

                    @Override
                    public void onRequestSuccess(EmptyResultResponse body) {
                        // The keyguard check receives the new payment password, so that is the
                        // value saved when the status is, or becomes, enabled.
                        checkKeyguardSetting(context, newPassword, () -> {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        });
                    }

                    @Override
                    public void onRequestDone(String apiPath) {
                        if (listener != null) {
                            listener.onFinishLoad();
                        }
                    }
                }));
    }

    protected void performRegisterWithThirdPartyCrmDataRequest(Context context, MemberProfileDataBean data, Object thirdPartyCrmData,
                                                               String source, MemberRegisterWithThirdPartyCrmDataListener listener) {
        // Same in-place password rewrite on the caller's bean as in performRegisterRequest.
        data.setPassword(context, getPassword(data.getPassword()));
        RegisterWithThirdPartyCrmDataBody.Params params = new RegisterWithThirdPartyCrmDataBody.Params();
        params.setRegister(data);
        // The CRM payload is attached as-is next to the registration bean.
        params.setThirdPartyCrmData(thirdPartyCrmData);
        // Same exact-match binding rule as performRegisterRequest: only the source "Facebook" adds
        // the token-bearing block.
        if (TextUtils.equals(source, "Facebook")) {
            BindThirdPartyBean bindThirdPartyBean = new BindThirdPartyBean();
            bindThirdPartyBean.setSource(source);
            FacebookVerifyData verifyData = new FacebookVerifyData();
            verifyData.setFacebookToken(FacebookLoginHelper.getCurrentToken());
            bindThirdPartyBean.setVerify_data(verifyData.getVerifyDataMap());
            params.setBind_third_party(bindThirdPartyBean);
        }
        RegisterWithThirdPartyCrmDataBody body = new RegisterWithThirdPartyCrmDataBody(params);
        MemberAPI.getInstance().registerWithThirdPartyCrmData(body, new ApiObserver<>(context, new RequestCallback<RegisterWithThirdPartyCrmDataResponse>() {
            @Override
            public void onRequestSuccess(RegisterWithThirdPartyCrmDataResponse body) {
                if (listener != null) {
                    // On success the listener receives only body.getData() from the response.
                    listener.onSuccess(body.getData());
                }
            }

            @Override
            public void onRequestDone(String apiPath) {
                if (listener != null) {
                    listener.onRequestDone();
                }
            }

            @Override
            public void onRequestFailure(boolean showDialog, String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(showDialog, errorCode, errorMsg);
                }
            }
        }));
    }
}
