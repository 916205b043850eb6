/*
 * Lets a user who has started a password reset enter the numeric code sent to them, then moves on
 * to the reset page. onCreate reads a temporary token and a mobile number from the intent, builds
 * a form of code field, footer label, verify button and resend button, and starts a resend
 * countdown. Verify checks the form, posts the code together with the temporary token, and on
 * success routes to the reset-password page carrying the same token. Resend restarts the countdown
 * and asks the backend for a new code, showing the server's message on success.
 */
package com.ixvovo.mmrmmember;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.ResendForgetVerifyBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import appconfig.AppConfig;
import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.ImageCardField;
import router.RouterBuilder;
import app.backdrop.DrawableFactory;

import java.util.ArrayList;

public class ForgetPasswordVerifyActivity extends BaseActivity {
    /**
     * Read once in onCreate; the mobile number is shown in the footer and the temporary token goes
     * with every request and is forwarded to the reset page.
     */
    private String mobile;
    private String tempToken;
    private FormView          formView;
    private ImageView         logoImage;
    private EditTextField     verifyCodeItem;
    private ImageCardField    verifyButton;
    private ImageCardField    resendButton;
    /**
     * Kept so onDestroy can cancel it; each call to startResendCountdown with a positive setting
     * replaces it.
     */
    private CountDownTimer    resendTimer;
    

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Order matters: extras are read before setupForm because the footer formats the mobile
        // number, views are bound before applyTitleAndLogo uses logoImage, and the form must exist
        // before the countdown touches resendButton.
        readIntentExtras();
        bindViews();
        applyTitleAndLogo();
        setupForm();
        startResendCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // the resend button after the screen is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    private void startResendCountdown() {
        Integer resendSeconds = AppConfig.getInstance().getSetting().getMemberVerifyResendSeconds();
        // A setting of zero or less skips the countdown, and resend is enabled at once in the else
        // branch.
        if (resendSeconds > 0) {
            // Length is in milliseconds with one tick per second, so a 60-second setting runs for
            // 60000 ms.
            resendTimer = new CountDownTimer(resendSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the remaining time: 59400 ms left shows as 59.
                    int secondsLeft = (int) (millisUntilFinished / 1000);
                    resendButton.setTitleText(getString(AppConfig.getInstance().getStringId("memberforgetpwdverify_b_seconds"), String.valueOf(secondsLeft)));
                    // Resend does nothing until the countdown has finished
                    resendButton.setOnClickListener(v -> {});
                }

                @Override
                public void onFinish() {
                    resendButton.setTitleText(getString(AppConfig.getInstance().getStringId("memberforgetpwdverify_b_resend")));
                    // Only once the time is up does a click reach onResendClick.
                    resendButton.setOnClickListener(v -> onResendClick(v));
                }
            }.start();
        } else {
            resendButton.setTitleText(getString(AppConfig.getInstance().getStringId("memberforgetpwdverify_b_resend")));
            resendButton.setOnClickListener(v -> onResendClick(v));
        }
    }

    private void bindViews() {
        formView  = findViewById(R.id.forgetPasswordVerifyFormView);
        logoImage = findViewById(R.id.forgetPasswordVerifyLogo);
    }

    private void readIntentExtras() {
        // When the intent or its extras are absent, both fields are left unset; when extras exist,
        // a missing or empty value becomes an empty string.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String tempToken = getIntent().getExtras().getString("member_forget_password_verify_temp_token");
            String mobile    = getIntent().getExtras().getString("member_forget_password_verify_mobile");
            if (!TextUtils.isEmpty(tempToken)) {
                this.tempToken = tempToken;
            } else {
                this.tempToken = "";
            }
            if (!TextUtils.isEmpty(mobile)) {
                this.mobile = mobile;
            } else {
                this.mobile = "";
            }
        }
    }

    private void setupForm() {
        // The helper is used only to get a preconfigured verify-code field, and it is built with
        // an empty list.
        BaseFormKitHelper<MemberProfileDataBean> formKitHelper = new MemberFormKit(this.mContext, new ArrayList<>());
        int itemMarginPadding    = getResources().getDimensionPixelSize(R.dimen.itemMarginPadding);
        int innerItemMarginPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.innerItemMarginPadding);
        app.form.FormAdapter formAdapter = new app.form.FormAdapter();

        
        // Numeric-only input, and the empty-field message is built from the same title string so
        // the error names this field.
        verifyCodeItem = formKitHelper
                .getDefaultSettingVerifyCodeItem(DrawableFactory.getInstance().roundedBox())
                .setTitleText(AppConfig.getInstance().getStringId("memberforgetpwdverify_verifycode"))
                .setHint(AppConfig.getInstance().getStringId("memberforgetpwdverify_p_verifycode"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringId("memberforgetpwdverify_verifycode")))
                .setInputType(InputType.TYPE_CLASS_NUMBER);

        
        // Footer text is formatted with the mobile number read from the intent.
        app.adapter.LabelField labelField = new app.adapter.LabelField(mContext)
                .setLabelText(getString(AppConfig.getInstance().getStringId("memberforgetpwdverify_footer"), mobile))
                .setLabelTextSize(R.dimen.footerTextSize)
                .setPadding2(innerItemMarginPadding, 0, innerItemMarginPadding, 0)
                .setLabelTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_text_second")));

        
        // The click handler captures formAdapter so every field can be validated before
        // submitting.
        verifyButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId("memberforgetpwdverify_b_verify"))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_text")))
                .setTitleTextSize(R.dimen.buttonTextSize)
                .setContentPadding(0, innerItemMarginPadding, 0, innerItemMarginPadding)
                .setContainerPadding(itemMarginPadding, 0, itemMarginPadding, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(v -> onVerifyClick(formAdapter, v));

        
        // No click listener is set here; startResendCountdown attaches one, a no-op while counting
        // down or onResendClick when the countdown ends.
        resendButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId("memberforgetpwdverify_b_resend"))
                .setTitleTextColor(AppConfig.getInstance().getColor("common_btn_background_inside_second_text"))
                .setTitleTextSize(R.dimen.buttonTextSize)
                .setContentPadding(0, innerItemMarginPadding, 0, innerItemMarginPadding)
                .setContainerPadding(itemMarginPadding, 0, itemMarginPadding, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_second_background")));


        // Items show in the order added: code field, footer, verify button, resend button, with
        // spacing dividers between.
        formAdapter.addItem(verifyCodeItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.dividerHeight)));
        formAdapter.addItem(labelField);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.dividerHeight)));
        formAdapter.addItem(verifyButton);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.itemMarginPadding)));
        formAdapter.addItem(resendButton);
        formView.setAdapter(formAdapter);
    }

    private void applyTitleAndLogo() {
        setNavTitleText(AppConfig.getInstance().getStringId("memberforgetpwdverify_title"));
        logoImage.setImageResource(AppConfig.getInstance().getDrawableId("img_common_form_logo_n"));
    }

    private void onVerifyClick(app.form.FormAdapter formAdapter, View view) {
        // An invalid form shows one dialog with the empty-field message and sends nothing.
        if (!formAdapter.isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(formAdapter), null);
            return;
        } submitVerify();
    }

    private void onResendClick(View view) {
        resendVerifyCode();
    }

    private void submitVerify() {
        ForgetPasswordVerifyBody.Params passwordVerifyParams = new ForgetPasswordVerifyBody.Params();
        // The request body pairs the typed code with the temporary token from the intent.
        passwordVerifyParams.setVerify_code(verifyCodeItem.getInputString());
        ForgetPasswordVerifyBody passwordVerifyBody = new ForgetPasswordVerifyBody(passwordVerifyParams, tempToken);
        // The progress dialog is dismissed in verifyCallback.onRequestDone.
        showProgressDialog();
        MemberAPI.getInstance().forgetPasswordVerify(passwordVerifyBody, new ApiObserver<>(mContext, verifyCallback));
    }

    private void requestResendVerify() {
        ResendForgetVerifyBody resendVerifyBody = new ResendForgetVerifyBody(tempToken);
        showProgressDialog();
        MemberAPI.getInstance().resendForgetVerify(resendVerifyBody, new ApiObserver<>(mContext, resendCallback));
    }

    /**
     * The response carries no data; on success the temporary token from the intent is passed on to
     * the reset-password route.
     */
    private RequestCallback<EmptyResultResponse> verifyCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            RouterBuilder.getInstance().build(getString(R.string.resetPasswordRoute))
                    .withString("member_reset_password_temp_token", tempToken)
                    .navigation();
        }

        @Override
        public void onRequestDone(String apiName) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isAuthError, String apiName, String rm) {
            Utility.showRequestFailureDialog(mContext, isAuthError, rm);
        }
    };

    /**
     * On success the server's message from getRm is shown in a common dialog; the progress dialog
     * is dismissed in onRequestDone.
     */
    private RequestCallback<EmptyResultResponse> resendCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            Utility.showCommonDialog(mContext, response.getRm(), null);
        }

        @Override
        public void onRequestDone(String apiName) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isAuthError, String apiName, String rm) {
            Utility.showRequestFailureDialog(mContext, isAuthError, rm);
        }
    };

    /**
     * The countdown restarts before the request is sent, so the resend button goes back to its
     * timed state while the new code is requested.
     */
    protected void resendVerifyCode() {
        startResendCountdown();
        requestResendVerify();
    }
}
