/*
 * Runs the registration verification step: the user enters the code sent to a mobile number, can
 * resend it after a countdown, and may switch to another number. onCreate reads the temporary
 * token and mobile from the intent, builds the form, then starts the countdown. Each API call adds
 * its listener's class name to pendingRequests and removes it in onRequestDone, and
 * checkRequestsFinished waits for that list to empty. A successful verify stores the access token
 * and chains a read-terms request. Once all calls are done and a login is present,
 * onRegisterComplete registers push, logs sign_up and shows a dialog that leads home.
 */
package com.ixvovo.mmrmmember;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterVerifyResponse;
import com.ixvovo.mmrmmember.model.backend.auth.ResendRegisterVerifyBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmtermapi.model.MyReadTermBody;
import com.ixvovo.mmrmtermapi.model.MyReadTermResponse;
import com.ixvovo.mmrmtermapi.model.TermInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import app.form.FormAdapter;
import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.ImageCardField;
import app.adapter.LabelField;
import router.RouterBuilder;
import stream.ListStream;
import term.api.TermApi;

public class RegisterVerifyActivity extends BaseActivity {

    private FormAdapter formAdapter;
    private FormView formView;
    private ImageView logoImageView;
    private EditTextField verifyCodeItem;
    private LabelField footerView;
    private ImageCardField verifyButton, resendButton, updateMobileButton;
    private CountDownTimer resendTimer;
    /**
     * message holds the rm text of the verify response and becomes the success dialog text;
     * tempToken and mobile start as empty strings and are replaced only by non-empty extras.
     */
    private String tempToken, mobile, message;
    /**
     * Decides in initForm whether the update-mobile button and its spacer are added.
     */
    private boolean updateMobileEnabled;
    /**
     * Holds the listener class names of requests in flight; duplicates are allowed, so two resends
     * add two entries and each onRequestDone removes just one.
     */
    private List<String> pendingRequests = new ArrayList<>();

    private RequestCallback registerVerifyListener = new RequestCallback<RegisterVerifyResponse>() {
        @Override
        public void onRequestDone(String APIName) {
            // Removing this listener's name and then checking lets the progress dialog close only
            // once every queued request has reported done.
            pendingRequests.remove(APIName);
            checkRequestsFinished();
        }

        @Override
        public void onRequestFailure(boolean isTokenExpire, String TAG, String rm) {
            Utility.showRequestFailureDialog(mContext, isTokenExpire, rm);
        }

        @Override
        public void onRequestSuccess(RegisterVerifyResponse response) {
            // Kept for getMessage, which supplies the text of the registration success dialog.
            message = response.getRm();
            // 儲存會員資訊呼叫
            MemberHelper.setMemberAccessToken(mContext, response.getData());
            MemberModuleEventHelper.getInstance().memberRegisterSuccess();

            // The terms request reads the access token stored just above, so it must come after
            // setMemberAccessToken; it also adds its own entry to pendingRequests, so completion
            // also waits for it to report done.
            requestReadTerms();
        }
    };

    private RequestCallback resendVerifyListener = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestDone(String APIName) {
            pendingRequests.remove(APIName);
            checkRequestsFinished();
        }

        @Override
        public void onRequestFailure(boolean isTokenExpire, String TAG, String rm) {
            Utility.showRequestFailureDialog(mContext, isTokenExpire, rm);
        }

        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            // A resend only shows the server message and changes no login state.
            Utility.showCommonDialog(mContext, response.getRm(), null);
        }
    };

    private RequestCallback readTermListener = new RequestCallback<MyReadTermResponse>() {
        @Override
        public void onRequestDone(String APIName) {
            // memberLoginSuccess is fired from the done callback rather than from the success
            // callback.
            MemberModuleEventHelper.getInstance().memberLoginSuccess();
            pendingRequests.remove(APIName);
            checkRequestsFinished();
        }

        // Failures of the terms lookup are ignored: no dialog is shown and no term is stored.
        @Override
        public void onRequestFailure(boolean isTokenExpire, String TAG, String rm) {
        }

        @Override
        public void onRequestSuccess(MyReadTermResponse response) {
            // Only the first term whose type is "register" is saved; if none matches, nothing is
            // stored.
            ListStream.of(response.getData())
                    .filter(termInformationBean -> isRegisterTerm(termInformationBean))
                    .findFirst()
                    .ifPresent(this::saveTerm);
        }

        private boolean isRegisterTerm(TermInformationBean termInformationBean) {
            return TextUtils.equals("register", termInformationBean.getType());
        }

        private void saveTerm(TermInformationBean termInformationBean) {
            MemberHelper.setMemberAlreadyReadTerm(mContext, termInformationBean.getTerms());
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.mmrmmember_activity_register_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: extras must be read before initForm, which formats the footer with mobile
        // and checks updateMobileEnabled. The countdown must start after initForm, because it
        // rewrites resendButton.
        super.onCreate(savedInstanceState);

        initViews();
        readIntentExtras();
        setupTitleAndImage();
        initForm();
        startResendCountdown();
    }

    private void initViews() {
        formView = (FormView) findViewById(R.id.formView_register_verify_form);
        logoImageView = (ImageView) findViewById(R.id.imageView_register_verify_logo);
    }

    private void setupTitleAndImage() {
        setNavTitleText(AppConfig.getInstance().getStringId("memberregisterverify_title"));

        logoImageView.setImageResource(AppConfig.getInstance().getDrawableId("img_register_step_03_n"));
        // The image is set first and hidden only when the configured drawable resource cannot be
        // found, so the logo takes no space in that case.
        if (!Utility.checkResourceImageExist(mContext, AppConfig.getInstance().getDrawableId("img_register_step_03_n"))) {
            logoImageView.setVisibility(View.GONE);
        }
    }

    private void readIntentExtras() {
        message = "";
        mobile = "";
        tempToken = "";
        if (getIntent() != null && getIntent().getExtras() != null) {
            String tempTokenVal = getIntent().getExtras().getString("member_register_verify_temp_token");
            String mobileVal = getIntent().getExtras().getString("member_register_verify_mobile");
            // Defaults to true when extras exist but omit this key, whereas with no extras at all
            // the field keeps its false default.
            boolean updateMobile = getIntent().getExtras().getBoolean("member_register_verify_update_mobile", true);
            if (!TextUtils.isEmpty(tempTokenVal)) {
                tempToken = tempTokenVal;
            }
            if (!TextUtils.isEmpty(mobileVal)) {
                mobile = mobileVal;
            }
            updateMobileEnabled = updateMobile;
        }
    }

    /**
     * Builds the rows in display order and binds them to formView: code field, spacer, mobile
     * footer, spacer, verify button, spacer, resend button, then optionally a spacer and the
     * update-mobile button.
     */
    protected void initForm() {
        BaseFormKitHelper<MemberProfileDataBean> formKit = new MemberFormKit(mContext, new ArrayList<>());
        int formPaddingSize = getResources().getDimensionPixelSize(R.dimen.formSpacing);
        int commonPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.formPadding);

        formAdapter = new FormAdapter();

        // 產生表單欄位
        //region 驗證碼
        verifyCodeItem = formKit.getDefaultSettingVerifyCodeItem(DrawableFactory.getInstance().roundedBox())
                .setTitleText(AppConfig.getInstance().getStringId("memberregisterverify_verifycode"))
                .setHint(AppConfig.getInstance().getStringId("memberregisterverify_p_verifycode"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringId("memberregisterverify_verifycode")))
                .setInputType(InputType.TYPE_CLASS_NUMBER);
        //endregion

        //region 頁腳（手機號碼提示）
        footerView = new LabelField(mContext)
                .setLabelText(getString(AppConfig.getInstance().getStringId("memberregisterverify_footer"), mobile))
                .setLabelTextSize(R.dimen.footerTextSize)
                .setLabelTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_text_second")))
                .setPadding2(commonPadding, 0, commonPadding, 0);
        //endregion

        //region 確認按鈕
        verifyButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId("memberregisterverify_b_verify"))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_text")))
                .setTitleTextSize(R.dimen.buttonTextSize)
                .setContentPadding(0, commonPadding, 0, commonPadding)
                .setContainerPadding(formPaddingSize, 0, formPaddingSize, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(this::onVerifyClick);
        //endregion

        //region 重寄按鈕
        resendButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId("memberregisterverify_b_resend"))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_second_text")))
                .setTitleTextSize(R.dimen.buttonTextSize)
                .setContentPadding(0, commonPadding, 0, commonPadding)
                .setContainerPadding(formPaddingSize, 0, formPaddingSize, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_second_background")))
                .setOnClickListener(this::onResendClick);
        //endregion

        //region 更新手機號碼按鈕
        updateMobileButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId("memberregisterverify_b_updatemobile"))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_second_text")))
                .setTitleTextSize(R.dimen.buttonTextSize)
                .setContentPadding(0, commonPadding, 0, commonPadding)
                .setContainerPadding(formPaddingSize, 0, formPaddingSize, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_second_background")))
                .setOnClickListener(this::onUpdateMobileClick);
        //endregion

        // 加入欄位
        formAdapter.addItem(verifyCodeItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.dividerHeight)));
        formAdapter.addItem(footerView);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.dividerHeight)));
        formAdapter.addItem(verifyButton);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.formSpacing)));
        formAdapter.addItem(resendButton);
        if (updateMobileEnabled) {
            getFormAdapter().addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.formSpacing)));
            getFormAdapter().addItem(updateMobileButton);
        }
        formView.setAdapter(getFormAdapter());
    }

    /**
     * Reached from checkRequestsFinished once every request is done and LoginChecker reports a
     * login.
     */
    protected void onRegisterComplete() {
        //region 推播裝置註冊
        PushModuleReflectHelper.getInstance().registerPushToken(mContext);
        //endregion

        //region 記錄成功註冊 ga data
        if (!com.google.firebase.FirebaseApp.getApps(mContext).isEmpty()) {
            // sign_up is logged only when at least one FirebaseApp has been initialised, so
            // analytics is not touched without Firebase set up.
            getFirebaseAnalytics().logEvent("sign_up", new Bundle());
        }
        //endregion

        //region 成功註冊的 dialog
        Utility.showCommonDialog(mContext, getMessage(), this::onRegisterDialogConfirm);
        //endregion
    }

    /**
     * If the form adapter reports invalid input, its empty-field message is shown and no request
     * is sent.
     */
    protected void submitVerify() {
        //region 表單驗證
        if (!getFormAdapter().isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(getFormAdapter()), null);
            return;
        }
        //endregion

        requestRegisterVerify();
    }

    protected void resendVerify() {
        // The countdown restarts before the request, so the resend button is held on a no-op
        // listener while the new code is on its way.
        startResendCountdown();

        requestResendVerify();
    }

    protected void requestUpdateMobile() {
        // Opens the update-mobile screen with the same temporary token and request code 11;
        // onActivityResult picks up the new number under that code.
        RouterBuilder.getInstance().build(getString(R.string.member_route_updating_mobile))
                .withString("member_register_updating_mobile_temp_token", tempToken)
                .navigateForResult((Activity) mContext, 11);
    }

    private void requestRegisterVerify() {
        RegisterVerifyBody.Params params = new RegisterVerifyBody.Params();
        // The entered code is sent together with tempToken, which is empty if the intent supplied
        // none.
        params.setVerify_code(verifyCodeItem.getInputString());
        RegisterVerifyBody body = new RegisterVerifyBody(params, tempToken);

        //region Request
        showProgressDialog();
        // The name is added before the call, so the done callback finds an entry to remove.
        pendingRequests.add(registerVerifyListener.getClass().getName());
        MemberAPI.getInstance().registerVerify(body, new ApiObserver<>(mContext, registerVerifyListener));
        //endregion
    }

    private void requestResendVerify() {
        //region Request
        ResendRegisterVerifyBody body = new ResendRegisterVerifyBody(tempToken);
        showProgressDialog();
        pendingRequests.add(resendVerifyListener.getClass().getName());
        MemberAPI.getInstance().resendRegisterVerify(body, new ApiObserver<>(mContext, resendVerifyListener));
        //endregion
    }

    private void requestReadTerms() {
        //region Request
        MyReadTermBody.Params params = new MyReadTermBody.Params(new ArrayList<String>() {{
            add("register");
        }});
        MyReadTermBody body = new MyReadTermBody(params, MemberHelper.getMemberAccessToken(mContext));
        showProgressDialog();
        pendingRequests.add(readTermListener.getClass().getName());
        TermApi.getInstance().requestMyReadTerm(body, new ApiObserver<>(mContext, readTermListener));
        //endregion
    }

    //region 讀秒計時器，控制重寄按鈕
    private void startResendCountdown() {
        Integer resendSeconds = AppConfig.getInstance().getSettings().getMemberVerifyResendSeconds();
        if (resendSeconds > 0) {
            // Seconds are converted to milliseconds with one-second ticks; for example, 60 seconds
            // gives a 60000 ms timer.
            resendTimer = new CountDownTimer(resendSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 59400 ms left shows as 59.
                    int sec = (int)(millisUntilFinished / 1000);
                    resendButton.setTitleText(getString(AppConfig.getInstance().getStringId("memberregisterverify_b_seconds"), String.valueOf(sec)));
                    // Each tick reinstalls a no-op listener, which keeps resend disabled for the
                    // whole countdown.
                    resendButton.setOnClickListener(RegisterVerifyActivity::ignoreClick);
                }

                @Override
                public void onFinish() {
                    resendButton.setTitleText(getString(AppConfig.getInstance().getStringId("memberregisterverify_b_resend")));
                    // When the timer ends, the label resets and a click resends again.
                    resendButton.setOnClickListener(RegisterVerifyActivity.this::resendClick);
                }
            }.start();
        } else {
            // With zero or negative seconds there is no countdown, and resend works at once.
            resendButton.setTitleText(getString(AppConfig.getInstance().getStringId("memberregisterverify_b_resend")));
            resendButton.setOnClickListener(this::onRetryClick);
        }
    }

    private static void ignoreClick(View v) {
    }

    private void resendClick(View v) {
        resendVerify();
    }
    //endregion

    //region 等待所有 API Request 回應
    private void checkRequestsFinished() {
        //所有的 API Request 都被清除回應之後，才能開下一個 Activity
        if (pendingRequests.isEmpty()) {
            // The progress dialog is dismissed here. Completion then depends on LoginChecker, so a
            // resend-only round just closes the dialog unless a login already exists.
            dismissProgressDialog();

            if (LoginChecker.isLogin(mContext)) {
                onRegisterComplete();
            }
        }
    }
    //endregion

    protected FormAdapter getFormAdapter() {
        return formAdapter;
    }

    protected String getMessage() {
        return message;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 11:
                // Only an OK result with data updates mobile, and the footer text is then
                // reformatted with the returned number.
                if (resultCode == RESULT_OK && data != null) {
                    mobile = data.getStringExtra("member_register_verify_mobile");
                    footerView.setLabelText(getString(AppConfig.getInstance().getStringId("memberregisterverify_footer"), mobile));
                }
                break;
        }
    }

    private void onUpdateMobileClick(View v) {
        requestUpdateMobile();
    }

    private void onResendClick(View v) {
        resendVerify();
    }

    private void onVerifyClick(View v) {
        submitVerify();
    }

    private void onRegisterDialogConfirm(View view) {
        RouterBuilder.getInstance()
                .build(getString(R.string.member_route_home))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }

    private void onRetryClick(View v) {
        resendVerify();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops pending ticks from updating the resend button after the screen is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports this screen's name each time it becomes visible.
        setGACurrentScreen(getString(R.string.ga_member_register_verify));
    }
}
