/*
 * Settings home screen. Each resume refreshes the login/logout label and the member-void entry's
 * visibility, then rebuilds the menu from the configured setting-home buttons whose ids
 * SettingButtonId lists. Menu clicks go to ButtonActionHandler; its wallet and TapPay callbacks
 * run a login check and then a payment-password check, then either open the matching setting
 * dialog or route to a password page. These nested requests share loadingKeys so the progress
 * dialog stays up while any of them is running. The member-void entry fetches the member_void
 * brief term before routing, and logout asks for confirmation first.
 */
package com.ixvovo.mmrmsetting;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.TSWalletReflectHelper;
import com.ixvovo.mmrmbase.helper.TapPayReflectHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.TermInformationBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import settingbutton.SettingButtonId;
import app.button2.ButtonActionHandler;

import app.adapter.DividerField;
import app.adapter.TextItemView;

import app.util.PageLoadListener;

import settingstyle.ItemBackgroundProvider;

import settingtext.SettingTextRes;

import router.RouterBuilder;

import term.api.TermApi;

import app.form.FormAdapter;

import stream.ListStream;

public class SettingHomeActivity extends BaseActivity {
    private FormView menuView;
    private TextView loginLogoutView;
    private TextView memberVoidView;

    private ButtonHelper buttonHelper;
    private FloatingButtonHelper floatingButtonHelper;

    // Pending loads; the progress dialog closes once this is empty
    private List<String> loadingKeys = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_setting_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: setupViewStyles dereferences loginLogoutView and memberVoidView, so
        // bindViews must run before it.
        bindViews();
        initHelpers();
        setupViewStyles();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every resume, so the screen reflects a login, a logout or a void done on
        // another page. The menu is rebuilt from scratch each time.
        updateLoginState();
        loadMenuButtons();
    }

    private void bindViews() {
        menuView = findViewById(R.id.setting_form_view);
        loginLogoutView = findViewById(R.id.setting_login_logout);
        memberVoidView = findViewById(R.id.setting_member_void);
    }

    private void initHelpers() {
        buttonHelper = AppConfig.getInstance().getButtonHelper();
        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    private void setupViewStyles() {
        //setNavTitleText
        setNavTitleText(AppConfig.getInstance().getStringId("settinghome_title"));
        //loginLogoutView
        loginLogoutView.setBackgroundColor(AppConfig.getInstance().getColor("common_form_entry_background"));
        loginLogoutView.setTextColor(AppConfig.getInstance().getColor("common_form_entry_main_text"));
        // The same handler serves both label states and always calls logout.
        loginLogoutView.setOnClickListener(this::onLoginLogoutClick);
        //memberVoidView
        memberVoidView.setText(SettingTextRes.getInstance().getMemberVoidEntryText());
        memberVoidView.setTextColor(AppConfig.getInstance().getColor("text_system_tint"));
        memberVoidView.setOnClickListener(this::onMemberVoidClick);
    }

    private void onLoginLogoutClick(View view) {
        logout();
    }

    /**
     * 會員註銷
     **/
    private void onMemberVoidClick(View view) {
        openMemberVoidTerms();
    }

    private void onLogoutConfirmed(View view) {
        // The session is cleared first, then the home route is opened with CLEAR_TOP | SINGLE_TOP,
        // which drops this screen and reuses an existing home instance.
        LoginChecker.logout(mContext);
        RouterBuilder.getInstance()
                .build(getString(R.string.route_home))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(mContext);
    }

    private static boolean isSupportedButton(ButtonBean bean) {
        // A button stays in the menu only if its id appears in this list; all other configured
        // buttons are dropped.
        List<Integer> buttonIdList = SettingButtonId.getButtonIdList();

        return buttonIdList.contains(bean.getButton_id());
    }

    private void onMenuButtonClick(ButtonBean bean) {
        // Only the wallet and TapPay actions come back to this activity through the callback. The
        // PageLoadListener ties ButtonActionHandler's loading to this screen's progress dialog.
        ButtonActionHandler.handleButtonClick(mContext, bean, new ButtonActionHandler.ButtonActionCallback() {
            @Override
            public void onWalletSettingClick() {
                // When no one is logged in, the wallet click does nothing here.
                if (LoginChecker.isLogin(mContext))
                    openWalletSetting();
            }

            @Override
            public void onTapPaySettingClick() {
                if (LoginChecker.isLogin(mContext))
                    openTapPaySetting();
            }
        }, new PageLoadListener() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    private void openWalletSetting() {
        LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
            @Override
            public void onStart() {
                showProgressDialog();
                // The class name is used as the key. The progress dialog can close only after this
                // key and any password-check key have both been removed.
                loadingKeys.add(LoginChecker.class.getName());
            }

            @Override
            public void onFinish() {
                // List.remove(Object) removes one occurrence. For example, the login check adds
                // its key, giving [LoginChecker]; its onStateLogin starts the password check,
                // giving [LoginChecker, helper class]. If the login check finishes first, one key
                // is still left, so the dialog stays until the password check's onFinishLoad
                // empties the list.
                loadingKeys.remove(LoginChecker.class.getName());
                dismissProgressIfDone();
            }

            @Override
            public void onStateLogin() {
                // A successful password check opens the wallet setting dialog. A failed one routes
                // to the wallet password page with setting_home set to true.
                MemberReflectHelper.getInstance().checkPaymentPassword(mContext, new BaseMemberReflectHelper.CheckPaymentPasswordCallback() {
                    @Override
                    public void onSuccess() {
                        TSWalletReflectHelper.getInstance().showWalletSettingDialog(mContext);
                    }

                    @Override
                    public void onFailure() {
                        RouterBuilder.getInstance()
                                .build(getString(R.string.router_wallet_setting_password))
                                .withBoolean("setting_home", true)
                                .navigation();
                    }

                    @Override
                    public void onStartLoad() {
                        showProgressDialog();
                        // The key is the runtime class name of the MemberReflectHelper instance,
                        // so the add here and the remove in onFinishLoad use the same string.
                        loadingKeys.add(MemberReflectHelper.getInstance().getClass().getName());
                    }

                    @Override
                    public void onFinishLoad() {
                        loadingKeys.remove(MemberReflectHelper.getInstance().getClass().getName());
                        dismissProgressIfDone();
                    }
                });
            }

            @Override
            public void onStateNonLogin() {

            }
        });
    }

    private void openTapPaySetting() {
        // This mirrors openWalletSetting, but the success path opens the TapPay setting dialog and
        // the failure path routes to the TapPay payment password page.
        LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
            @Override
            public void onStart() {
                showProgressDialog();
                loadingKeys.add(LoginChecker.class.getName());
            }

            @Override
            public void onFinish() {
                loadingKeys.remove(LoginChecker.class.getName());
                dismissProgressIfDone();
            }

            @Override
            public void onStateLogin() {
                MemberReflectHelper.getInstance().checkPaymentPassword(mContext, new BaseMemberReflectHelper.CheckPaymentPasswordCallback() {
                    @Override
                    public void onSuccess() {
                        TapPayReflectHelper.getInstance().showTapPaySettingDialog(mContext);
                    }

                    @Override
                    public void onFailure() {
                        RouterBuilder.getInstance()
                                .build(getString(R.string.route_tappay_payment_password))
                                .withBoolean("setting_home", true)
                                .navigation();
                    }

                    @Override
                    public void onStartLoad() {
                        showProgressDialog();
                        loadingKeys.add(MemberReflectHelper.getInstance().getClass().getName());
                    }

                    @Override
                    public void onFinishLoad() {
                        loadingKeys.remove(MemberReflectHelper.getInstance().getClass().getName());
                        dismissProgressIfDone();
                    }
                });
            }

            @Override
            public void onStateNonLogin() {

            }
        });
    }

    /**
     * A hidden button adds nothing. A visible one adds its row, then a divider of height
     * dividerSpace unless i is the last index of buttons. For example, three visible buttons give
     * row, divider, row, divider, row.
     */
    private void addMenuItem(int leftMargin, int rightMargin, FormAdapter formAdapter, List<ButtonBean> buttons, int dividerSpace, int i, ButtonBean bean) {
        if (!bean.isButtonHidden(mContext)) {
            // Padding is passed as (left, top, right, bottom). leftMargin therefore fills the
            // horizontal sides and rightMargin fills the vertical ones.
            TextItemView itemView = new TextItemView(mContext)
                    .setTitleText(bean.getTitle(mContext))
                    .setTitleTextSize(R.dimen.setting_item_text_size)
                    .setTitleColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_entry_main_text")))
                    .setWholeLayoutPadding(leftMargin, rightMargin, leftMargin, rightMargin)
                    .setRightIconVisible(true)
                    .setRightIconResource(AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_std_n"))
                    .setOnClickListener(() -> onMenuButtonClick(bean));

            // The background is requested from the provider once for each row.
            itemView.getWholeLayout().setBackground(ItemBackgroundProvider.getInstance().createItemBackground());

            formAdapter.addField(itemView);

            if (i != buttons.size() - 1) {
                formAdapter.addField(new DividerField(mContext)
                        .setHeight(dividerSpace));
            }
        }
    }

    /**
     * 登入狀態 UI 管理
     **/
    private void updateLoginState() {
        // One login check decides both the button label and whether the void entry is shown.
        boolean isLogin = LoginChecker.isLogin(mContext);

        String loginLogoutButtonText = getString(
                AppConfig.getInstance().getStringId(isLogin ? "settinghome_b_logout" : "settinghome_b_login"));

        loginLogoutView.setText(loginLogoutButtonText);

        // The member-void entry is shown only when the user is logged in and the font config does
        // not disable member void.
        memberVoidView.setVisibility(isLogin && !AppConfig.getInstance().getFontConfig().isDisableMemberVoid() ? View.VISIBLE : View.GONE);
    }

    private void loadMenuButtons() {
        FormAdapter formAdapter = new FormAdapter();

        // Unsupported buttons are filtered out before indexing, so the divider rule in addMenuItem
        // counts only supported buttons.
        List<ButtonBean> buttons = ListStream.of(buttonHelper.getSettingHome().getMain_button())
                .filter(SettingHomeActivity::isSupportedButton)
                .toList();
        int dividerSpace = getResources().getDimensionPixelSize(R.dimen.setting_divider_height);
        // Despite its name, rightMargin holds setting_item_padding_vertical.
        int rightMargin = getResources().getDimensionPixelSize(R.dimen.setting_item_padding_vertical);
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.setting_item_padding_horizontal);

        ListStream.of(buttons)
                .forEachIndexed((i, bean) -> addMenuItem(leftMargin, rightMargin, formAdapter, buttons, dividerSpace, i, bean));

        // Installing a new adapter replaces the previous menu, so rebuilding on each resume does
        // not duplicate rows.
        menuView.setAdapter(formAdapter);
    }

    private void dismissProgressIfDone() {
        // The dialog is dismissed only after every started load has removed its key.
        if (loadingKeys.isEmpty())
            dismissProgressDialog();
    }

    public void logout() {
        // The confirmation dialog appears only when LoginChecker.loginCheck returns true. Its
        // confirm button calls onLogoutConfirmed, and the cancel button only gets a label.
        if (LoginChecker.loginCheck(mContext, "")) {
            Utility.showTwoButtonCommonDialog(
                    mContext,
                    getString(
                            AppConfig.getInstance().getStringId("settinghome_a_logoutmsg")),
                    getString(
                            AppConfig.getInstance().getStringId("settinghome_a_logoutok")),
                    this::onLogoutConfirmed,
                    getString(
                            AppConfig.getInstance().getStringId("settinghome_a_logoutcancel")));

        }
    }

    public void openMemberVoidTerms() {
        // The progress dialog opened here is dismissed in onRequestDone.
        showProgressDialog();

        BriefTermBody.Params params = new BriefTermBody.Params();
        // Only the member_void type is requested, yet the response is still filtered by type below
        // before any term is used.
        params.setType(Collections.singletonList("member_void"));

        TermApi.getInstance().requestBriefTerm(
                new BriefTermBody(params),
                new ApiObserver<>(mContext, new RequestCallback<BriefTermResponse>() {
                    @Override
                    public void onRequestSuccess(@NonNull BriefTermResponse result) {
                        // The first entry whose type equals "member_void" is used.
                        // TextUtils.equals treats a null type as a non-match, so it does not
                        // throw. With no match, the missing-term dialog is shown.
                        ListStream.of(
                                result.getData())
                                .filter(term -> TextUtils.equals(term.getType(), "member_void"))
                                .findFirst()
                                .ifPresentOrElse(this::onMemberVoidTermFound,
                                        this::onMemberVoidTermMissing);
                    }

                    // Both handlers are private methods of this anonymous callback and are
                    // referenced through this:: from onRequestSuccess.
                    private void onMemberVoidTermFound(@NonNull TermInformationBean information) {
                        // An empty terms list shows the same missing-term dialog as no match at
                        // all. Otherwise only the first term is passed on, serialized to JSON by
                        // Gson under "term_term", together with read type 121.
                        if (!information.getTerms().isEmpty()) {
                            RouterBuilder.getInstance()
                                    .build(getString(R.string.route_member_void_term))
                                    .withString("term_term", new Gson().toJson(information.getTerms().get(0)))
                                    .withInt("term_read_type", 121)
                                    .navigation();
                        }
                        else
                            Utility.showCommonDialog(
                                    mContext,
                                    getString(SettingTextRes.getInstance().getMemberVoidTermMissingText()),
                                    null
                            );
                    }

                    private void onMemberVoidTermMissing() {
                        Utility.showCommonDialog(
                                mContext,
                                getString(SettingTextRes.getInstance().getMemberVoidTermMissingText()),
                                null
                        );
                    }

                    @Override
                    public void onRequestDone(@NonNull String apiFlag) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onRequestFailure(boolean isNetworkError, @NonNull String errorCode, @NonNull String errorMsg) {
                        // The error code is not used; only the network flag and the message are
                        // shown.
                        Utility.showRequestFailureDialog(mContext, isNetworkError, errorMsg);
                    }
                }));
    }

}
