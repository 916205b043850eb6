/*
 * Completes a two-step login by submitting the numeric code sent to the user's mobile, then saves
 * the session and the user's registration-terms record before opening the post-login page.
 * onCreate reads a temporary access token and mobile number from the intent, builds the code form
 * and starts a resend countdown. A successful verify stores the returned access token, registers
 * for push, and issues a terms request authenticated by that token. Each request adds an entry to
 * pendingRequests before it is sent and removes one in its done handler; navigateIfAllDone
 * dismisses the progress dialog and navigates only when the list is empty and the user counts as
 * logged in.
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

import com.google.firebase.FirebaseApp;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;
import com.ixvovo.mmrmmember.model.backend.auth.LoginVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.LoginVerifyResponse;
import com.ixvovo.mmrmmember.model.backend.auth.ResendLoginVerifyBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmtermapi.model.MyReadTermBody;
import com.ixvovo.mmrmtermapi.model.MyReadTermResponse;
import com.ixvovo.mmrmtermapi.model.TermInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import appconfig.AppConfig;
import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.ImageCardField;
import app.adapter.LabelField;
import router.RouterBuilder;
import app.backdrop.DrawableFactory;
import stream.ListStream;
import term.api.TermApi;

import java.util.ArrayList;
import java.util.List;

public class LoginVerifyActivity extends BaseActivity {
    /**
     * Temporary token from the intent, sent with the verify and resend requests; the access token
     * stored after login is a separate value.
     */
    private String            tempAccessToken;
    private String            mobile;
    private FormView          formView;
    private ImageView         logoImage;
    private EditTextField     verifyCodeItem;
    private ImageCardField    verifyButton;
    private ImageCardField    resendButton;
    private LabelField        footer;
    /**
     * Kept so onDestroy can cancel it; each countdown start with a positive setting replaces it.
     */
    private CountDownTimer    resendTimer;
    // Callback class names of requests still running; the next page opens once this is empty
    private List<String>      pendingRequests = new ArrayList<>();

    

    @Override
    protected int getContentView() {
        return R.layout.activity_login_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound first so applyTitleAndLogo can use logoImage, extras are read before
        // setupForm so the footer can show the mobile number, and the form must exist before the
        // countdown sets resendButton.
        bindViews();
        readIntentExtras();
        applyTitleAndLogo();
        setupForm();
        startResendCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the resend button after the screen is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    

    private void applyTitleAndLogo() {
        setNavTitleText(AppConfig.getInstance().getStringId("memberloginverify_title"));
        logoImage.setImageResource(AppConfig.getInstance().getDrawableId("img_common_form_logo_n"));
        // The logo is hidden when the configured drawable does not exist.
        if (!Utility.checkResourceImageExist(mContext, AppConfig.getInstance().getDrawableId("img_common_form_logo_n"))) {
            logoImage.setVisibility(View.GONE);
        }
    }

    private void onVerifyClick(app.form.FormAdapter formAdapter, View view) {
        // An invalid form shows one dialog with the empty-field message and sends nothing.
        if (!formAdapter.isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(formAdapter), null);
            return;
        }
        submitLoginVerify();
    }

    private void onResendClick(View view) { resendVerifyCode(); }

    private void submitLoginVerify() {
        // The request body pairs the typed code with the temporary token from the intent.
        LoginVerifyBody.Params verifyParams = new LoginVerifyBody.Params(verifyCodeItem.getInputString());
        LoginVerifyBody verifyBody = new LoginVerifyBody(verifyParams, tempAccessToken);
        showProgressDialog();
        // Listed before sending, so navigateIfAllDone sees this request as pending until its done
        // handler runs.
        pendingRequests.add(loginVerifyCallback.getClass().getName());
        MemberAPI.getInstance().loginVerify(verifyBody, new ApiObserver<>(mContext, loginVerifyCallback));
    }

    private void requestReadTerms() {
        // Asks only for terms of type register; the double-brace initialiser builds an anonymous
        // ArrayList holding that one entry.
        MyReadTermBody.Params readTermParams = new MyReadTermBody.Params(new ArrayList<String>() {
            {add("register");}
        });
        // Uses the member access token saved in loginVerifyCallback.onRequestSuccess, so this
        // request must be built after that save.
        MyReadTermBody readTermBody = new MyReadTermBody(readTermParams, MemberHelper.getMemberAccessToken(mContext));
        showProgressDialog();
        pendingRequests.add(readTermCallback.getClass().getName());
        TermApi.getInstance().requestMyReadTerm(readTermBody, new ApiObserver<>(mContext, readTermCallback));
    }

    private void requestResendLoginVerify() {
        // Resend is authorised by the temporary token, not the member access token.
        ResendLoginVerifyBody resendBody = new ResendLoginVerifyBody(tempAccessToken);
        showProgressDialog();
        pendingRequests.add(resendCallback.getClass().getName());
        MemberAPI.getInstance().resendLoginVerify(resendBody, new ApiObserver<>(mContext, resendCallback));
    }

    private void startResendCountdown() {
        Integer resendSeconds = AppConfig.getInstance().getSetting().getMemberVerifyResendSeconds();
        // A setting of zero or less skips the countdown, and resend is enabled at once in the else
        // branch.
        if (resendSeconds > 0) {
            // Length is in milliseconds with one tick per second, so a 30-second setting runs for
            // 30000 ms.
            resendTimer = new CountDownTimer(resendSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the remaining time: 29400 ms left shows as 29.
                    int secondsLeft = (int) (millisUntilFinished / 1000);
                    resendButton.setTitleText(getString(AppConfig.getInstance().getStringId("memberloginverify_b_seconds"), String.valueOf(secondsLeft)));
                    // Resend does nothing until the countdown has finished
                    resendButton.setOnClickListener(v -> {});
                }

                @Override
                public void onFinish() {
                    resendButton.setTitleText(getString(AppConfig.getInstance().getStringId("memberloginverify_b_resend")));
                    // Only once the time is up does a click reach onResendClick.
                    resendButton.setOnClickListener(v -> onResendClick(v));
                }
            }.start();
        } else {
            resendButton.setTitleText(getString(AppConfig.getInstance().getStringId("memberloginverify_b_resend")));
            resendButton.setOnClickListener(v -> onResendClick(v));
        }
    }

    private void navigateIfAllDone() {
        // Called from every done handler; while any request is still listed it does nothing, and
        // the progress dialog stays up.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            // When the user does not count as logged in, only the dialog is dismissed and the
            // screen stays open.
            if (LoginChecker.isLogin(mContext)) {
                // The login event is logged only when at least one FirebaseApp is initialised.
                if (!FirebaseApp.getApps(mContext).isEmpty()) {
                    getFirebaseAnalytics().logEvent("login", new Bundle());
                }
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target page in the
                // task and removes the activities above it, this one included.
                RouterBuilder.getInstance().build(getString(R.string.afterLoginRoute))
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigation(mContext);
            }
        }
    }

    

    private RequestCallback<LoginVerifyResponse> loginVerifyCallback = new RequestCallback<LoginVerifyResponse>() {
        @Override
        public void onRequestSuccess(LoginVerifyResponse response) {
            // The new access token is saved before requestReadTerms, which builds its request body
            // from the saved token.
            MemberHelper.setMemberAccessToken(mContext, response.getData());
            PushModuleReflectHelper.getInstance().registerPushToken(mContext);
            // The terms request adds its own pending entry here, so navigation also waits for it
            // to finish.
            requestReadTerms();
        }

        @Override
        public void onRequestDone(String apiName) {
            // Removes the entry for the reported apiName, then checks again whether every request
            // has finished.
            pendingRequests.remove(apiName);
            navigateIfAllDone();
        }

        @Override
        public void onRequestFailure(boolean isAuthError, String apiName, String rm) {
            Utility.showRequestFailureDialog(mContext, isAuthError, rm);
        }
    };

    private RequestCallback<MyReadTermResponse> readTermCallback = new RequestCallback<MyReadTermResponse>() {
        @Override
        public void onRequestSuccess(MyReadTermResponse response) {
            // Takes the first term whose type is register and stores its terms; if the response
            // has none, nothing is saved.
            ListStream.of(response.getData())
                    .filter(datum -> isRegisterTerm(datum))
                    .findFirst()
                    .ifPresent(registerTerm -> saveReadTerm(registerTerm));
        }

        private boolean isRegisterTerm(TermInformationBean datum) {
            return TextUtils.equals("register", datum.getType());
        }

        private void saveReadTerm(TermInformationBean registerTerm) {
            MemberHelper.setMemberAlreadyReadTerm(mContext, registerTerm.getTerms());
        }

        @Override
        public void onRequestDone(String apiName) {
            // The login-success event is raised in the done handler, before this request leaves
            // pendingRequests and navigation is checked.
            MemberModuleEventHelper.getInstance().memberLoginSuccess();
            pendingRequests.remove(apiName);
            navigateIfAllDone();
        }

        // A failed terms lookup shows no dialog.
        @Override
        public void onRequestFailure(boolean isAuthError, String apiName, String rm) {

        }
    };

    

    /**
     * Success shows the server's message; the done handler also goes through navigateIfAllDone,
     * which dismisses the progress dialog once nothing is pending.
     */
    private RequestCallback<EmptyResultResponse> resendCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            Utility.showCommonDialog(mContext, response.getRm(), null);
        }

        @Override
        public void onRequestDone(String apiName) {
            pendingRequests.remove(apiName);
            navigateIfAllDone();
        }

        @Override
        public void onRequestFailure(boolean isAuthError, String apiName, String rm) {
            Utility.showRequestFailureDialog(mContext, isAuthError, rm);
        }
    };

    

    private void bindViews() {
        formView = (FormView) findViewById(R.id.loginVerifyFormView);
        logoImage = (ImageView) findViewById(R.id.loginVerifyLogo);
    }

    private void readIntentExtras() {
        // Both fields start as empty strings and are replaced only by non-empty extras, so the
        // footer and request bodies never get null.
        mobile          = "";
        tempAccessToken = "";
        if (getIntent() != null && getIntent().getExtras() != null) {
            String token  = getIntent().getExtras().getString("login_verify_temp_access_token");
            String mobile = getIntent().getExtras().getString("login_verify_mobile");
            if (!TextUtils.isEmpty(token)) {
                tempAccessToken = token;
            }
            if (!TextUtils.isEmpty(mobile)) {
                this.mobile = mobile;
            }
        }
    }

    private void setupForm() {
        // The helper is used only to get a preconfigured verify-code field, and it is built with
        // an empty list.
        BaseFormKitHelper<MemberProfileDataBean> formKitHelper = new MemberFormKit(this.mContext, new ArrayList<>());
        int itemMarginPadding      = getResources().getDimensionPixelSize(R.dimen.itemMarginPadding);
        int innerItemMarginPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.innerItemMarginPadding);
        app.form.FormAdapter formAdapter = new app.form.FormAdapter();

        
        // Numeric-only input, and the empty-field message is built from the same title string so
        // the error names this field.
        verifyCodeItem = formKitHelper
                .getDefaultSettingVerifyCodeItem(DrawableFactory.getInstance().roundedBox())
                .setTitleText(AppConfig.getInstance().getStringId("memberloginverify_verifycode"))
                .setHint(AppConfig.getInstance().getStringId("memberloginverify_p_verifycode"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringId("memberloginverify_verifycode")))
                .setInputType(InputType.TYPE_CLASS_NUMBER);

        
        // Footer text is formatted with the mobile number read from the intent.
        footer = new LabelField(mContext)
                .setLabelText(getString(AppConfig.getInstance().getStringId("memberloginverify_footer"), mobile))
                .setLabelTextSize(R.dimen.footerTextSize)
                .setLabelTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_text_second")))
                .setPadding2(innerItemMarginPadding, 0, innerItemMarginPadding, 0);

        
        // The click handler captures formAdapter so every field can be validated before
        // submitting.
        verifyButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId("memberloginverify_b_verify"))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_text")))
                .setTitleTextSize(R.dimen.buttonTextSize)
                .setContentPadding(0, innerItemMarginPadding, 0, innerItemMarginPadding)
                .setContainerPadding(itemMarginPadding, 0, itemMarginPadding, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(v -> onVerifyClick(formAdapter, v));

        
        // No click listener is set here; startResendCountdown attaches one, a no-op while counting
        // down or onResendClick when the countdown ends.
        resendButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId("memberloginverify_b_resend"))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_second_text")))
                .setTitleTextSize(R.dimen.buttonTextSize)
                .setContentPadding(0, innerItemMarginPadding, 0, innerItemMarginPadding)
                .setContainerPadding(itemMarginPadding, 0, itemMarginPadding, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_second_background")));

        
        // Items show in the order added: code field, footer, verify button, resend button, with
        // spacing dividers between.
        formAdapter.addItem(verifyCodeItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.dividerHeight)));
        formAdapter.addItem(footer);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.dividerHeight)));
        formAdapter.addItem(verifyButton);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.itemMarginPadding)));
        formAdapter.addItem(resendButton);
        formView.setAdapter(formAdapter);
    }

    /**
     * The countdown restarts before the request is sent, so the resend button goes back to its
     * timed state while the new code is requested.
     */
    protected void resendVerifyCode() {
        startResendCountdown();
        requestResendLoginVerify();
    }
}
