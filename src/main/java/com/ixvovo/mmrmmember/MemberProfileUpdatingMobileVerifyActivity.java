/*
 * Runs the screen where a member enters the numeric code sent to their new mobile number, submits
 * it for verification, and can ask for a fresh code. onCreate reads the number from the intent and
 * binds the views before building the form, because the footer text uses the number and the form
 * is attached to the bound FormView. The countdown starts last because it writes to resendButton,
 * which buildForm creates. The resend button switches between a countdown state that ignores taps
 * and an active state; each resend restarts the countdown and sends a resend request. A successful
 * verify shows the server message, and its dialog button routes to the main page.
 */
package com.ixvovo.mmrmmember;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import appconfig.AppConfig;

import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.ImageCardField;
import app.adapter.LabelField;
import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmember.model.backend.data.MemberVerifyBody;
import com.ixvovo.mmrmmember.model.backend.data.ResendMemberVerifyBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;

import router.RouterBuilder;
import app.form.FormAdapter;

/**
 * Keeps the form fields as members so the submit, countdown and listener code can read or relabel
 * them after buildForm has run.
 */
public class MemberProfileUpdatingMobileVerifyActivity extends BaseActivity {

    private FormView formView;
    private ImageView logoImageView;

    private EditTextField verifyCodeItem;
    private LabelField footerItem;
    private ImageCardField verifyButton;
    private ImageCardField resendButton;

    /**
     * Stays empty when the intent carries no usable number; the footer label is then formatted
     * with an empty string.
     */
    private String mobileNumber = "";

    // 倒數計時器
    private CountDownTimer resendTimer;

    /**
     * Created in buildForm, so getFormAdapter returns null before onCreate reaches that call.
     */
    private FormAdapter formAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_member_profile_updating_mobile_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: buildForm needs mobileNumber and formView, and initTitleAndLogo needs
        // logoImageView.
        loadMobileFromIntent();
        bindViews();
        initTitleAndLogo();
        buildForm();

        // 頁面進入時啟動倒數（秒數 >0 倒數；否則可立即重送）
        startResendCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the running countdown so onTick and onFinish no longer relabel the button after
        // the screen is gone; it is null when the configured seconds were not positive.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    protected FormAdapter getFormAdapter() {
        return formAdapter;
    }

    /**
     * A missing intent, missing extras, or a null or empty extra leaves mobileNumber unchanged.
     */
    protected void loadMobileFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String mobile = getIntent().getExtras().getString("member_profile_updating_mobile_verify_mobile");
            if (TextUtils.isEmpty(mobile)) {
                return;
            }
            mobileNumber = mobile;
        }
    }

    protected void buildForm() {
        // The kit only supplies the preconfigured verify-code field; no member data is passed in.
        BaseFormKitHelper<MemberProfileDataBean> formKitHelper = new MemberFormKit(mContext, new ArrayList<>());
        int horizonPadding = getResources().getDimensionPixelSize(R.dimen.padding_horizon_default);
        int buttonVerticalPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.button_vertical_padding);

        // Each buildForm call replaces the adapter, and the new one is set on formView at the end.
        formAdapter = new FormAdapter();

        // 驗證碼輸入
        verifyCodeItem = formKitHelper.getDefaultSettingVerifyCodeItem(DrawableFactory.getInstance().roundedBox())
                .setTitleText(AppConfig.getInstance().getStringId("memberprofilemobileverify_verifycode"))
                .setHint(AppConfig.getInstance().getStringId("memberprofilemobileverify_p_verifycode"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringId("memberprofilemobileverify_verifycode")))
                .setInputType(InputType.TYPE_CLASS_NUMBER);

        // 說明標籤
        footerItem = new LabelField(mContext)
                .setLabelText(getString(AppConfig.getInstance().getStringId("memberprofilemobileverify_footer"), mobileNumber))
                .setLabelTextSize(R.dimen.footer_text_size)
                .setPadding2(buttonVerticalPadding, 0, buttonVerticalPadding, 0)
                .setLabelTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_text_second")));

        // 驗證按鈕
        verifyButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId("memberprofilemobileverify_b_verify"))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_text")))
                .setTitleTextSize(R.dimen.button_text_size)
                .setContentPadding(0, buttonVerticalPadding, 0, buttonVerticalPadding)
                .setContainerPadding(horizonPadding, 0, horizonPadding, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(v -> {
                    // Routes the tap through validateAndVerify, so an empty code never reaches the
                    // network.
                    onVerifyButtonClick(v);
                });

        //重送驗證碼按鈕
        resendButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId("memberprofilemobileverify_b_resend"))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_second_text")))
                .setTitleTextSize(R.dimen.button_text_size)
                .setContentPadding(0, buttonVerticalPadding, 0, buttonVerticalPadding)
                .setContainerPadding(horizonPadding, 0, horizonPadding, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_second_background")));

        // The order of addItem calls is the on-screen order: code field, gap, footer text, gap,
        // verify button, gap, resend button, bottom gap.
        formAdapter.addItem(verifyCodeItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.padding_vertical_s)));
        formAdapter.addItem(footerItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.padding_vertical_s)));
        formAdapter.addItem(verifyButton);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.padding_horizon_default)));
        formAdapter.addItem(resendButton);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.padding_horizon_default)));

        formView.setAdapter(formAdapter);
    }

    private void bindViews() {
        formView = findViewById(R.id.mobile_verify_form_view);
        logoImageView = findViewById(R.id.mobile_verify_logo);
    }

    private void initTitleAndLogo() {
        setNavTitleText(AppConfig.getInstance().getStringId("memberprofilemobileverify_title"));
        logoImageView.setImageResource(AppConfig.getInstance().getDrawableId("img_common_form_logo_n"));
    }

    private void onVerifyButtonClick(View view) {
        validateAndVerify();
    }

    protected void validateAndVerify() {
        // When any form item fails its check, for example an empty code, a dialog lists the
        // empty-field message and no request is made.
        if (!getFormAdapter().isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(getFormAdapter()), null);
            return;
        }
        submitVerifyCode();
    }

    private void submitVerifyCode() {
        // Only the typed code goes into the body; the mobile number is not sent from here.
        MemberVerifyBody.Params params = new MemberVerifyBody.Params();
        params.setVerify_code(verifyCodeItem.getInputString());
        MemberVerifyBody body = new MemberVerifyBody(params);
        // The progress dialog opened here is closed in verifyListener.onRequestDone.
        showProgressDialog();
        MemberAPI.getInstance().memberVerify(body, new ApiObserver<EmptyResultResponse>(mContext, verifyListener));
    }

    private void onResendButtonClick(View view) {
        resendAndRestartTimer();
    }

    protected void resendAndRestartTimer() {
        // The countdown restarts before the request goes out, so the button returns to its waiting
        // state at once, whatever the request's result.
        startResendCountdown();
        requestResendVerifyCode();
    }

    private void requestResendVerifyCode() {
        // The body is sent as constructed, with no fields set on it here.
        ResendMemberVerifyBody body = new ResendMemberVerifyBody();
        showProgressDialog();
        MemberAPI.getInstance().resendMemberVerify(body, new ApiObserver<>(mContext, resendListener));
    }

    private void startResendCountdown() {
        // The setting is in seconds. With 60, the timer runs for 60000 ms and ticks every 1000 ms.
        Integer sec = AppConfig.getInstance().getSettings().getMemberVerifyResendSeconds();
        if (sec > 0) {
            resendTimer = new CountDownTimer(sec * 1000, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 45300 ms left shows as 45.
                    int s = (int) (millisUntilFinished / 1000L);
                    resendButton.setTitleText(getString(AppConfig.getInstance().getStringId("memberprofilemobileverify_b_seconds"), String.valueOf(s)));
                    // Every tick reassigns the no-op listener, so taps during the countdown do
                    // nothing.
                    resendButton.setOnClickListener(MemberProfileUpdatingMobileVerifyActivity::ignoreClick);
                }

                @Override
                public void onFinish() {
                    resendButton.setTitleText(getString(AppConfig.getInstance().getStringId("memberprofilemobileverify_b_resend")));
                    // After the countdown ends, the label goes back to the resend text and taps
                    // resend again, which starts a new countdown.
                    resendButton.setOnClickListener(this::resendAndRestart);
                }

                private void resendAndRestart(View v) {
                    // Needs the outer-class qualifier because this code runs inside the anonymous
                    // CountDownTimer.
                    MemberProfileUpdatingMobileVerifyActivity.this.resendAndRestartTimer();
                }
            }.start();
        }
        else {
            // With zero or negative seconds, no timer is created and the button can resend
            // immediately.
            resendButton.setTitleText(getString(AppConfig.getInstance().getStringId("memberprofilemobileverify_b_resend")));
            resendButton.setOnClickListener(this::onResendButtonClick);
        }
    }

    /**
     * Shared by every verify request: success shows the server's message with navigation attached,
     * failure shows the standard failure dialog, and onRequestDone hides the progress dialog.
     */
    private final RequestCallback<EmptyResultResponse> verifyListener = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            showResultDialog(response.getRm());
        }

        @Override
        public void onRequestDone(String TAG) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetWorkConnection, String errCode, String errMsg) {
            Utility.showRequestFailureDialog(mContext, isNetWorkConnection, errMsg);
        }
    };

    /**
     * A successful resend only shows the server's message in a dialog without a button action, so
     * the member stays on this screen to enter the new code.
     */
    private final RequestCallback<EmptyResultResponse> resendListener = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            Utility.showCommonDialog(mContext, response.getRm(), null);
        }

        @Override
        public void onRequestDone(String TAG) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetWorkConnection, String errCode, String errMsg) {
            Utility.showRequestFailureDialog(mContext, isNetWorkConnection, errMsg);
        }
    };

    protected void showResultDialog(String message) {
        // The dialog's button callback is what moves the member on; the screen stays open until it
        // is pressed.
        Utility.showCommonDialog(mContext, message, this::navigateToMainAfterDialog);
    }

    private void navigateToMainAfterDialog(View v) {
        // With CLEAR_TOP and SINGLE_TOP, an existing main page in the task is brought forward and
        // the screens above it, including this one, are removed.
        RouterBuilder.getInstance()
                .build(getString(R.string.main_page_route))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }

    /**
     * Static no-op used as the resend button's listener while the countdown runs.
     */
    private static void ignoreClick(View view) {
        // no-op
    }
}
