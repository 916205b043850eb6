/*
 * Shows the member portal: a column of configured main buttons and, when configured, a third-party
 * login section over a full background image. The target route, flags, bundle, link and scheme
 * from the launching intent are kept. When the activity receives a new intent while logged in, it
 * returns them to its caller and finishes. Third-party login stores the token, registers for push
 * and requests read terms. pendingRequests holds the progress dialog up until that terms request
 * ends, and then checkLoginCompleted logs the event and opens the main screen if a login is
 * recorded.
 */
package com.ixvovo.mmrmmember;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter.ImageCardField;
import app.adapter.DividerField;
import button.PortalMainButtonIds;
import app.button.PortalThirdPartyButtonIds;
import app.button.ButtonClickHandler;
import app.ui.buttons.ButtonGridView;
import app.ui.buttons.ImageOptionItem;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.ixvovo.mmrm3rdlogin.ThirdPartyLogin;
import com.ixvovo.mmrm3rdlogin.model.LoginWithThirdPartyListener;
import com.ixvovo.mmrm3rdlogin.model.backend.ThirdPartySourceEnum;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmmember.helper.FacebookLoginHelper;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;
import com.ixvovo.mmrmmember.model.local.FacebookVerifyData;
import com.ixvovo.mmrmnetwork.model.LinkBean;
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

public class MemberPortalActivity extends BaseActivity {

    private ButtonHelper buttonHelper;
    /**
     * Destination details taken from the launching intent in readIntentExtras and handed back in
     * onNewIntent.
     */
    private Bundle targetBundle;
    /**
     * Zero means no flags were passed, since getInt returns 0 when the key is absent; zero is then
     * left out of the result.
     */
    private int targetActivityFlags;
    private String targetRoute;
    /**
     * Held as an object and converted back to JSON when returned.
     */
    private LinkBean targetLink;
    private String targetScheme;
    private FacebookLoginHelper facebookLoginHelper;
    /**
     * Keys of running requests; only the terms request adds one, under readTermListener's class
     * name.
     */
    private final List<String> pendingRequests = new ArrayList<>();

    private ConstraintLayout rootLayout;
    private FormView formView;
    private ImageView backgroundImage;

    @Override
    protected int getContentView() {
        return R.layout.activity_member_portal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the extras and the button helper first, because setupMainButtons depends on the
        // helper.
        readIntentExtras();
        initViews();
        setupNavigation();
        setupMainButtons();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Acts only once a login is recorded; otherwise the new intent is ignored and the portal
        // stays open.
        if (LoginChecker.isLogin(mContext)) {
            // Each target is copied only when it carries a value, so the caller sees the same keys
            // it sent; a request with only target_route returns only target_route.
            Intent result = new Intent();
            if (!TextUtils.isEmpty(targetRoute)) {
                result.putExtra("target_route", targetRoute);
            }
            if (targetActivityFlags != 0) {
                result.putExtra("target_activity_flags", targetActivityFlags);
            }
            if (targetBundle != null) {
                result.putExtra("target_activity_bundle", targetBundle);
            }
            if (targetLink != null) {
                // The link goes back as JSON, the same form readIntentExtras parsed it from.
                result.putExtra("target_link", new Gson().toJson(targetLink));
            }
            if (!TextUtils.isEmpty(targetScheme)) {
                result.putExtra("target_scheme", targetScheme);
            }

            setResult(RESULT_OK, result);
            finish();
        }
    }

    private void readIntentExtras() {
        buttonHelper = AppConfig.getInstance().getButtonHelper();

        // Without extras, all targets stay null or zero and onNewIntent returns an empty result.
        if (getIntent() != null && getIntent().getExtras() != null) {
            targetRoute = getIntent().getExtras().getString("target_route");
            targetActivityFlags = getIntent().getExtras().getInt("target_activity_flags");
            targetBundle = getIntent().getExtras().getBundle("target_activity_bundle");
            targetScheme = getIntent().getExtras().getString("target_scheme");

            String jsonLink = getIntent().getExtras().getString("target_link");
            // Parsed only when non-empty; a missing link leaves targetLink null.
            if (!TextUtils.isEmpty(jsonLink)) {
                targetLink = new Gson().fromJson(jsonLink, LinkBean.class);
            }
        }
    }

    private void initViews() {
        rootLayout = findViewById(R.id.portal_root);
        formView = findViewById(R.id.portal_form);
        backgroundImage = findViewById(R.id.portal_background);
    }

    protected void setupNavigation() {
        // The transparent navigation bar lets the background image show behind it; the close
        // button acts like back.
        setNavTransparent();

        addNavLeftButtonImage(AppConfig.getInstance().getDrawableId("btn_nav_close_memberportal_n"), this::onCloseClick);
        backgroundImage.setImageResource(AppConfig.getInstance().getDrawableId("bg_login_bg_n_n"));
    }

    protected void setupMainButtons() {
        int paddingDefault = getResources().getDimensionPixelSize(R.dimen.portal_button_spacing);
        FormAdapter formAdapter = new FormAdapter();
        // Main and third-party buttons are filtered against their own id lists, so a button with
        // an id not in its list is left off the screen.
        List<ButtonBean> mainButtons = ListStream.of(buttonHelper.getMemberPortal().getMain_button())
                .filter(MemberPortalActivity::isMainButton)
                .toList();
        List<ButtonBean> thirdPartyButtons = ListStream.of(buttonHelper.getMemberPortal().getThird_party_button())
                .filter(MemberPortalActivity::isThirdPartyButton)
                .toList();

        // Each main button is followed by a spacer of the same portal spacing.
        ListStream.of(mainButtons).forEach((button) -> addMainButton(formAdapter, paddingDefault, button));

        // 第三方登入按鈕
        if (!CollectionUtils.isEmpty(thirdPartyButtons)) {
            formAdapter.addItem(new DividerField(mContext)
                    .setHeight(paddingDefault));
            formAdapter.addItem(createThirdPartyDivider());
            formAdapter.addItem(new DividerField(mContext)
                    .setHeight(getResources().getDimensionPixelSize(R.dimen.button_padding_horizontal)));

            formAdapter.addItem(new ButtonGridView(mContext, thirdPartyButtons, AppConfig.getInstance().getFeatureConfig().getMemberPortalThirdPartyLoginSectionStyle())
                    .setButtonClickListener(new ButtonGridView.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ButtonBean item) {
                            // If the handler calls onDone, Facebook sign-in starts.
                            ButtonClickHandler.onPortalThirdPartyButtonClick(mContext, item, new ButtonClickHandler.Callback() {
                                @Override
                                public void onDone() {
                                    startFacebookLogin();
                                }
                            });
                        }
                    }));
        }

        formView.setAdapter(formAdapter);
    }

    private static boolean isMainButton(ButtonBean buttonBean) {
        return PortalMainButtonIds.getButtonIdList().contains(buttonBean.getButton_id());
    }

    private static boolean isThirdPartyButton(ButtonBean buttonBean) {
        return PortalThirdPartyButtonIds.getButtonIdList().contains(buttonBean.getButton_id());
    }

    private void addMainButton(FormAdapter adapter, int paddingDefault, ButtonBean bean) {
        // The click goes to onMainButtonClick with this button's config.
        ImageCardField buttonItem = createMainButton(bean)
                .setOnClickListener((v) -> onMainButtonClick(bean, v));

        adapter.addItem(buttonItem);
        adapter.addItem(new DividerField(mContext)
                .setHeight(paddingDefault));
    }

    private ImageCardField createMainButton(ButtonBean bean) {
        // All main buttons share the same corner radius, padding and text size; icon, title and
        // colors come from each button's config.
        int cornerRadius = getResources().getDimensionPixelSize(R.dimen.button_corner_radius);
        int paddingVertical = getResources().getDimensionPixelSize(R.dimen.button_padding_vertical);
        int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.button_padding_horizontal);

        return new ImageCardField(mContext)
                .setIconResource(bean.getImage().getNormalResId(mContext))
                .setTitleText(bean.getTitle(mContext))
                .setTitleTextColor(bean.getTitle_color().getColor(mContext))
                .setBackgroundColor(bean.getBackground_color().getColor(mContext))
                .setCornerRadius2(cornerRadius)
                .setContentPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
                .setTitleTextSize(R.dimen.button_text_size);
    }

    private void onMainButtonClick(ButtonBean buttonBean, View v) {
        // Main buttons go through the portal handler; its onDone hook can also start Facebook
        // sign-in from here.
        ButtonClickHandler.onPortalButtonClick(mContext, buttonBean, new ButtonClickHandler.Callback() {
            @Override
            public void onDone() {
                startFacebookLogin();
            }
        });
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private ImageOptionItem createThirdPartyDivider() {
        return new ImageOptionItem(mContext)
                .setSideBackground(AppConfig.getInstance().getDrawableId("img_memberportal_line_n_n"))
                .setCenterImage(AppConfig.getInstance().getDrawableId("img_memberportal_or_n_n"));
    }

    /**
     * Wraps the token as Facebook verify data and starts the backend login.
     */
    protected void loginWithFacebookToken(String facebookAccessToken) {
        FacebookVerifyData verifyData = new FacebookVerifyData();
        verifyData.setFacebookToken(facebookAccessToken);
        loginWithThirdParty("Facebook", verifyData.getVerifyDataMap());
    }

    private void startFacebookLogin() {
        FacebookLoginHelper.FacebookLoginHelperListener facebookLoginHelperListener = new FacebookLoginHelper.FacebookLoginHelperListener() {
            @Override
            public void onSuccess(String token) {
                loginWithFacebookToken(token);
            }

            @Override
            public void onFailure() {
                // 無操作指令
            }
        };
        // Stored so onActivityResult can pass the sign-in result back to the helper.
        facebookLoginHelper = new FacebookLoginHelper(this, facebookLoginHelperListener).login();
    }

    // region ---第三方登入---

    private void loginWithThirdParty(@ThirdPartySourceEnum.SourceEnumDef String source, Map<String, Object> verifyData) {
        // onStart and onFinish show and dismiss the login progress; success moves on to the terms
        // request.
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
                // The token is stored before requestReadTerms, which sends it with the request.
                MemberHelper.setMemberAccessToken(mContext, memberInfo);
                PushModuleReflectHelper.getInstance().registerPushToken(mContext);

                requestReadTerms();
            }

            @Override
            public void onFailure(boolean networkError, String errorCode, String errorMessage) {
                // A member not yet known opens registration with the source to bind; other errors
                // show the failure dialog.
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
            // Records the terms of the first "register" entry as read; with no such entry, nothing
            // is stored.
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
            // Raised in the done callback, so an ignored terms failure does not by itself skip it.
            MemberModuleEventHelper.getInstance().memberLoginSuccess();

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
        MyReadTermBody.Params params = new MyReadTermBody.Params(new ArrayList<String>() {{
            add("register");
        }});
        MyReadTermBody readTermBody = new MyReadTermBody(params, MemberHelper.getMemberAccessToken(mContext));

        // Shown for the terms request; checkLoginCompleted dismisses it once pendingRequests is
        // empty.
        showProgressDialog();

        // Tracked under the listener's class name; onRequestDone removes the key the observer
        // reports.
        pendingRequests.add(readTermListener.getClass().getName());
        TermApi.getInstance().requestMyReadTerm(readTermBody, new ApiObserver<>(mContext, readTermListener));
    }

    private void checkLoginCompleted() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();

            // The main screen opens only if LoginChecker reports a login; if Firebase is set up,
            // the LOGIN event is logged first.
            if (LoginChecker.isLogin(mContext)) {
                if (!FirebaseApp.getApps(mContext).isEmpty()) {
                    getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.LOGIN, new Bundle());
                }

                RouterBuilder.getInstance()
                        .build(getString(R.string.route_main))
                        .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigate(mContext);
            }
        }
    }
    // endregion ---登入成功後續流程---

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-null only after startFacebookLogin, the one place it is set.
        if (facebookLoginHelper != null) {
            facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

}
