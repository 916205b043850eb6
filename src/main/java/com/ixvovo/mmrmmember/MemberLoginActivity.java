/*
 * Shows the member login screen and carries a login from user input through to the main screen.
 * onCreate builds three parts: a form with account and password fields and a login button, a row
 * of accessory text buttons, and an optional third-party section. The buttons in the last two are
 * filtered from the button configuration by allowed id lists. Account login runs through
 * validateAndLogin and login2, and Facebook login runs through startFacebookLogin and
 * loginWithThirdParty. Both success paths store the access token, register for push and call
 * requestReadTerms, and the shared pendingRequests list keeps the progress dialog up until
 * checkLoginCompleted finds it empty.
 */
package com.ixvovo.mmrmmember;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.ImageCardField;
import app.adapter.DividerField;
import app.backdrop.DrawableFactory;
import app.button.ButtonClickHandler;
import button.LoginAccessoryButtonIds;
import app.button.LoginThirdPartyButtonIds;
import app.drawable.ProgressDrawableFactory;
import app.ui.buttons.ButtonGridView;
import app.ui.buttons.ImageOptionItem;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvovo.mmrm3rdlogin.ThirdPartyLogin;
import com.ixvovo.mmrm3rdlogin.model.LoginWithThirdPartyListener;
import com.ixvovo.mmrm3rdlogin.model.backend.ThirdPartySourceEnum;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmmember.helper.FacebookLoginHelper;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;
import com.ixvovo.mmrmmember.model.local.FacebookVerifyData;
import com.ixvovo.mmrmtermapi.model.MyReadTermBody;
import com.ixvovo.mmrmtermapi.model.MyReadTermResponse;
import com.ixvovo.mmrmtermapi.model.TermInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import term.api.TermApi;

import app.form.FormAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stream.ListStream;

import router.RouterBuilder;

import collection.CollectionUtils;

public class MemberLoginActivity extends BaseActivity {

    private ButtonHelper buttonHelper;
    private FormView loginForm;
    private FormView thirdPartyForm;

    private ImageView logoImage;
    private LinearLayout accessoryLayout;

    /**
     * Adapter for the account form; validateAndLogin reads its validity through getFormAdapter, so
     * setupLoginForm must have set it first.
     */
    private FormAdapter formAdapter;

    private AccountItem accountItem;
    private PasswordItem passwordItem;
    private ImageCardField loginButton;
    /**
     * Kept from the last startFacebookLogin so onActivityResult can pass the sign-in result back
     * to it; null until a Facebook login has begun.
     */
    private FacebookLoginHelper facebookLoginHelper;

    /**
     * Keys of requests still running: "login" for the account request and the term listener's
     * class name for the terms request. Entries are added when a request starts and removed when
     * it is done, and the login only completes once the list is empty.
     */
    private final List<String> pendingRequests = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_member_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up first because initHeader and the setup methods write into them; the
        // button helper must exist before setupAccessoryButtons and setupThirdPartyLogin read it.
        initViews();
        initButtonHelper();
        initHeader();

        setupLoginForm();
        setupAccessoryButtons();
        setupThirdPartyLogin();
    }

    private void initViews() {
        logoImage = findViewById(R.id.login_logo);
        loginForm = findViewById(R.id.login_form);
        accessoryLayout = findViewById(R.id.login_accessory_layout);
        thirdPartyForm = findViewById(R.id.login_third_party_form);
    }

    private void initButtonHelper() {
        buttonHelper = AppConfig.getInstance().getButtonHelper();
    }

    private void initHeader() {
        setNavTitleText(AppConfig.getInstance().getLocalizedString("memberlogin_title"));
        logoImage.setImageResource(AppConfig.getInstance().getDrawableId("img_common_form_logo_n"));
        accessoryLayout.setDividerDrawable(ProgressDrawableFactory.getInstance().getDividerDrawable());
    }

    protected FormAdapter getFormAdapter() {
        return formAdapter;
    }

    protected void setupLoginForm() {
        // Only used to create the two default items below, each with a rounded box background.
        BaseFormKitHelper formKit = new MemberFormKit(mContext, new ArrayList<>());
        // Vertical padding for the login button's content, applied at both top and bottom.
        int loginBgEdge = mContext.getResources().getDimensionPixelOffset(R.dimen.button_padding_vertical);
        int margin = getResources().getDimensionPixelSize(R.dimen.form_item_spacing);

        formAdapter = new FormAdapter();

        accountItem = formKit.getDefaultAccountItem(DrawableFactory.getInstance().roundedBox());
        accountItem.setTitleText(AppConfig.getInstance().getLocalizedString("memberlogin_account"))
                .setHint(AppConfig.getInstance().getLocalizedString("memberlogin_p_account"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getLocalizedString("memberlogin_account")));

        passwordItem = ((PasswordItem) formKit.getDefaultSettingPasswordItem(DrawableFactory.getInstance().roundedBox())
                .setTitleText(AppConfig.getInstance().getLocalizedString("memberlogin_pwd"))
                .setHint(AppConfig.getInstance().getLocalizedString("memberlogin_p_pwd"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getLocalizedString("memberlogin_pwd"))));

        // setAutofillHints exists only from API 26, so older devices skip the hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            passwordItem.getEditText().setAutofillHints("password");
        }

        // When the flag is on, the account item's format validator is removed and the password's
        // pattern and pattern message are blanked, leaving the empty-field checks configured
        // above.
        if (AppConfig.getInstance().getFeatureConfig().isAuthRelatedFormValidationDisabledForOldData()) {
            accountItem.clearFormatValidator();
            passwordItem.setRegexErrorMessage("")
                    .setRegexPattern("");
        }

        // The click goes to onLoginButtonClick, which runs validation and then the login request.
        loginButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getLocalizedString("memberlogin_b_login"))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_text")))
                .setTitleTextSize(R.dimen.button_text_size)
                .setContentPadding(0, loginBgEdge, 0, loginBgEdge)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(view -> onLoginButtonClick(view))
                .setContainerPadding(margin, 0, margin, 0);

        // Order on screen: account, small spacer, password, larger spacer before the button, then
        // the login button.
        formAdapter.addItem(accountItem);
        formAdapter.addItem(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.form_item_spacing)));
        formAdapter.addItem(passwordItem);
        formAdapter.addItem(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.form_button_spacing)));
        formAdapter.addItem(loginButton);

        loginForm.setAdapter(getFormAdapter());
    }

    protected void setupAccessoryButtons() {
        // Keeps only configured accessory buttons whose id is in LoginAccessoryButtonIds, in
        // config order; if the config lists three buttons and two ids match, two text buttons are
        // added.
        List<ButtonBean> accessoryButtons = ListStream.of(buttonHelper.getMemberLogin().getAccessory_button())
                .filter(MemberLoginActivity::isLoginAccessoryButton)
                .toList();

        if (!CollectionUtils.isEmpty(accessoryButtons)) {
            ListStream.of(accessoryButtons).forEach(this::addAccessoryButton);
        }
    }

    private static boolean isLoginAccessoryButton(ButtonBean buttonBean) {
        return LoginAccessoryButtonIds.getButtonIdList().contains(buttonBean.getButton_id());
    }

    private void addAccessoryButton(ButtonBean buttonBean) {
        TextView accessoryButton = createAccessoryButton(buttonBean);
        // Each click passes the button's own config to the shared handler, which decides what the
        // button does.
        accessoryButton.setOnClickListener(v -> addAccessoryButtonClick(buttonBean, v));
        accessoryLayout.addView(accessoryButton);
    }

    private void addAccessoryButtonClick(ButtonBean buttonBean, View view) {
        ButtonClickHandler.onLoginAccessoryButtonClick(mContext, buttonBean);
    }

    private void onLoginButtonClick(View view) {
        validateAndLogin();
    }

    protected void setupThirdPartyLogin() {
        // Filtered the same way, against LoginThirdPartyButtonIds.
        List<ButtonBean> thirdPartyButtons = ListStream.of(buttonHelper.getMemberLogin().getThird_party_button())
                .filter(MemberLoginActivity::isThirdPartyButton)
                .toList();

        // The whole section, including the 'or' divider, is built only when at least one
        // third-party button matches; otherwise thirdPartyForm gets no adapter.
        if (!CollectionUtils.isEmpty(thirdPartyButtons)) {
            // A local adapter separate from the login form's, so the third-party grid is not part
            // of the validation in validateAndLogin.
            FormAdapter formAdapter = new FormAdapter();
            formAdapter.addItem(createThirdPartyDivider());
            formAdapter.addItem(new DividerField(mContext)
                    .setHeight(getResources().getDimensionPixelSize(R.dimen.third_party_section_spacing)));

            ButtonGridView buttonGridView = new ButtonGridView(
                    mContext,
                    thirdPartyButtons,
                    AppConfig.getInstance().getFeatureConfig().getMemberLoginThirdPartyLoginSectionStyle()
            );
            buttonGridView.setButtonClickListener(this::onThirdPartyButtonClick);
            formAdapter.addItem(buttonGridView);

            thirdPartyForm.setAdapter(formAdapter);
        }
    }

    private static boolean isThirdPartyButton(ButtonBean buttonBean) {
        return LoginThirdPartyButtonIds.getButtonIdList().contains(buttonBean.getButton_id());
    }

    private void onThirdPartyButtonClick(ButtonBean buttonBean) {
        // If the handler calls onDone, Facebook sign-in starts.
        ButtonClickHandler.onLoginThirdPartyButtonClick(this.mContext, buttonBean, new ButtonClickHandler.Callback() {
            @Override
            public void onDone() {
                startFacebookLogin();
            }
        });
    }

    private void startFacebookLogin() {
        // On success, the Facebook token is wrapped into verify data and sent as a "Facebook"
        // third-party login; on failure, the screen is left as it is.
        FacebookLoginHelper.FacebookLoginHelperListener listener = new FacebookLoginHelper.FacebookLoginHelperListener() {
            @Override
            public void onSuccess(String token) {
                FacebookVerifyData facebookVerifyData = new FacebookVerifyData();
                facebookVerifyData.setFacebookToken(token);

                loginWithThirdParty("Facebook", facebookVerifyData.getVerifyDataMap());
            }

            @Override
            public void onFailure() {
                // 無操作指令
            }
        };
        // login() returns the helper, which is stored so onActivityResult can reach it.
        facebookLoginHelper = new FacebookLoginHelper(this, listener).login();
    }

    protected TextView createAccessoryButton(final ButtonBean accessoryButton) {
        int textColor;
        // The default secondary text color is used only when the configured color has neither a
        // name nor a hex value; either one alone is enough for the configured color to apply.
        if (TextUtils.isEmpty(accessoryButton.getTitle_color().getName())
                && TextUtils.isEmpty(accessoryButton.getTitle_color().getHex())) {
            textColor = ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_text_second"));
        } else {
            textColor = accessoryButton.getTitle_color().getColor(mContext);
        }
        TextView button = new TextView(mContext);
        button.setText(accessoryButton.getTitle(mContext));
        button.setTextColor(textColor);
        // The dimension is already in pixels, so it is applied as px to avoid scaling it a second
        // time.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(R.dimen.button_text_size));
        button.setGravity(Gravity.CENTER);
        // Zero width with weight 1 makes the accessory buttons share the row equally; with three
        // buttons, each takes a third.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        button.setLayoutParams(layoutParams);
        return button;
    }

    protected ImageOptionItem createThirdPartyDivider() {
        return new ImageOptionItem(mContext)
                .setSideBackground(AppConfig.getInstance().getDrawableId("img_login_line_n_n"))
                .setCenterImage(AppConfig.getInstance().getDrawableId("img_login_or_n_n"));
    }

    // region ---帳號密碼登入---

    protected void validateAndLogin() {
        boolean fieldsValid = getFormAdapter().isValid();
        StringBuilder validationErrorMessage = new StringBuilder();

        if (!fieldsValid) {
            // The appended newline makes the message non-empty whenever the form is invalid, so
            // the dialog below is shown even if the helper returns empty text.
            validationErrorMessage.append(Utility.getFormEmptyErrorMessage(getFormAdapter())).append("\n");
        }

        String errorMessage = validationErrorMessage.toString();

        // Only a fully valid form reaches the network login.
        if (!TextUtils.isEmpty(errorMessage)) {
            Utility.showCommonDialog(mContext, errorMessage, null);
        } else {
            login2();
        }
    }

    private void login2() {
        // Sends the account and password as typed; the listener tracks the request under the
        // "login" key.
        MemberReflectHelper.getInstance().login(mContext,
                accountItem.getInputString(),
                passwordItem.getInputString(),
                new BaseMemberReflectHelper.MemberLoginListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog();

                        // Registered when the request starts, so checkLoginCompleted cannot finish
                        // while it is in flight.
                        pendingRequests.add("login");
                    }

                    @Override
                    public void onLoginSuccess(String memberInfo, boolean isNeedVerify, String temporary_access_token) {
                        // When extra verification is needed, no token is stored here; the verify
                        // screen gets the typed account as the mobile number, plus the temporary
                        // token.
                        if (isNeedVerify) {
                            RouterBuilder.getInstance()
                                    .build(getString(R.string.route_login_verify))
                                    .withString("login_verify_mobile", accountItem.getInputString())
                                    .withString("login_verify_temp_access_token", temporary_access_token)
                                    .navigate(mContext);
                        } else {
                            // The token is stored first because requestReadTerms reads it back for
                            // the terms request.
                            MemberHelper.setMemberAccessToken(mContext, memberInfo);
                            PushModuleReflectHelper.getInstance().registerPushToken(mContext);

                            // Adds the terms entry to pendingRequests; if this runs before
                            // onRequestDone removes "login", the list never empties between the
                            // two requests and the dialog stays up.
                            requestReadTerms();
                        }
                    }

                    @Override
                    public void onRequestDone() {
                        // Once the list is empty, checkLoginCompleted dismisses the dialog and
                        // opens main only if LoginChecker reports a login.
                        pendingRequests.remove("login");
                        checkLoginCompleted();
                    }

                    @Override
                    public void onFailure(boolean networkError, String errorCode, String errorMessage) {
                        // The progress dialog is not dismissed here; that happens through
                        // onRequestDone and checkLoginCompleted.
                        Utility.showRequestFailureDialog(mContext, networkError, errorMessage);
                    }
                });
    }
    // endregion ---帳號密碼登入---

    // region ---第三方登入---

    private void loginWithThirdParty(@ThirdPartySourceEnum.SourceEnumDef String source, Map<String, Object> verifyData) {
        // Progress is shown and dismissed by onStart and onFinish; this path adds to
        // pendingRequests only through requestReadTerms on success.
        ThirdPartyLogin.loginWithThirdCRMData(source, verifyData, new LoginWithThirdPartyListener() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String memberInfo) {
                MemberHelper.setMemberAccessToken(mContext, memberInfo);
                PushModuleReflectHelper.getInstance().registerPushToken(mContext);

                requestReadTerms();
            }

            @Override
            public void onFailure(boolean networkError, String errorCode, String errorMessage) {
                // A missing member opens the register screen with the third-party source, so the
                // new account can be bound to it; any other failure shows the standard dialog.
                if (TextUtils.equals(errorCode, "THIRD_PARTY_LOGIN_ERROR_MEMBER_IS_NOT_EXIST")) {
                    RouterBuilder.getInstance()
                            .build(getString(R.string.route_register))
                            .withString("register_binding_third_party_source", source)
                            .start();
                } else {
                    Utility.showRequestFailureDialog(mContext, networkError, errorMessage);
                }
            }
        });
    }
    // endregion ---第三方登入---

    // region ---登入成功後續流程---

    private final RequestCallback<MyReadTermResponse> readTermListener = new RequestCallback<MyReadTermResponse>() {
        @Override
        public void onRequestSuccess(MyReadTermResponse response) {
            // Picks the first term of type "register" from the response and records its terms as
            // read; with no such term, nothing is stored.
            ListStream.of(response.getData())
                    .filter((bean) -> isRegisterTerm(bean))
                    .findFirst()
                    .ifPresent(this::markTermsRead);
        }

        @Override
        public void onRequestFailure(boolean networkError, String errorCode, String errorMessage) {
            // 無需回報錯誤
        }

        @Override
        public void onRequestDone(String repositoryKey) {
            // The login event is raised in the done callback rather than the success one, so a
            // failed terms lookup, whose failure is ignored, does not by itself hold it back.
            MemberModuleEventHelper.getInstance().memberLoginSuccess();

            // Removes the key reported by the observer, then checks whether login can complete.
            pendingRequests.remove(repositoryKey);
            checkLoginCompleted();
        }

        private static boolean isRegisterTerm(TermInformationBean bean) {
            return TextUtils.equals("register", bean.getType());
        }

        private void markTermsRead(TermInformationBean termInformationBean) {
            MemberHelper.setMemberAlreadyReadTerm(mContext, termInformationBean.getTerms());
        }
    };

    private void requestReadTerms() {
        // Asks only about the "register" term type, matching the filter in readTermListener.
        MyReadTermBody.Params params = new MyReadTermBody.Params(new ArrayList<String>() {{
            add("register");
        }});
        MyReadTermBody readTermBody = new MyReadTermBody(params, MemberHelper.getMemberAccessToken(mContext));

        // Shown here so the terms request has a progress dialog whichever login path called it.
        showProgressDialog();

        // The key is the listener's class name; the removal happens in readTermListener's
        // onRequestDone.
        pendingRequests.add(readTermListener.getClass().getName());
        TermApi.getInstance().requestMyReadTerm(readTermBody, new ApiObserver<>(mContext, readTermListener));
    }

    private void checkLoginCompleted() {
        // Acts only once no tracked request remains.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();

            if (LoginChecker.isLogin(mContext)) {
                navigateToMain();
            }
        }
    }

    protected void navigateToMain() {
        // The analytics LOGIN event is logged only when a FirebaseApp has been initialized.
        if (!FirebaseApp.getApps(mContext).isEmpty()) {
            getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.LOGIN, new Bundle());
        }

        // SINGLE_TOP with CLEAR_TOP reuses an existing main screen and closes the activities above
        // it in the task.
        RouterBuilder.getInstance()
                .build(getString(R.string.route_main))
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigate(mContext);
    }
    // endregion ---登入成功後續流程---

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Facebook helper can finish a sign-in it started; there is nothing to
        // forward before startFacebookLogin has run.
        if (facebookLoginHelper != null) {
            facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

}
