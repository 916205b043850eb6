/*
 * Lets the user set the wallet payment password for the first time. It builds a two-field form,
 * checks locally that the form is complete and that both fields agree, then sends the password to
 * the member helper. On success it passes the same password to the keyguard setting check. When
 * that check calls back, it routes to the wallet settings page or the wallet home, depending on
 * the "setting_home" extra.
 */
package com.ixvovo.mmrmtswallet.view;

import tw.com.beyondplaza.vip.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmtswallet.helper.TSWalletFormKitHelper;
import com.ixvovo.mmrmtswallet.helper.WalletHelper;
import com.ixvovo.wmaformview.FormView;

import app.adapter.ImageCardField;
import app.adapter.LabelField;
import app.adapter.DividerField;
import app.form.FormAdapter;
import router.RouterBuilder;
import skin.SkinManager;

public class TSWalletSettingPasswordActivity extends BaseActivity {

    private ImageView imgLogo;
    private FormView formView;
    private PasswordItem pwdPassword;
    private PasswordItem pwdPasswordConfirm;
    private LabelField labelDescription;
    private ImageCardField btnActivateAccount;

    /**
     * False unless the intent carries "setting_home" as true; when true, success leads to settings
     * instead of home.
     */
    private boolean isSettingHome;

    @Override
    protected int getContentView() {
        return R.layout.activity_tswallet_setting_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first: setPageContent sets the logo on imgLogo, and loadForm
        // attaches its adapter to formView.
        initViews();
        initIntentArgs();
        setPageContent();
        loadForm();
    }

    private void initViews() {
        formView = findViewById(R.id.view_tswallet_setting_password_form_view);
        imgLogo = findViewById(R.id.view_tswallet_setting_password_form_logo);
    }

    private void initIntentArgs() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getBoolean gives false when the key is absent, so a missing extra sends the user to
            // wallet home.
            isSettingHome = getIntent().getExtras().getBoolean("setting_home");
        }
    }

    private void setPageContent() {
        setNavTitleText(SkinManager.getInstance().getStringId("tswalletsettingpwd_title"));
        imgLogo.setImageResource(SkinManager.getInstance().getDrawableId("img_common_form_logo_n"));
    }

    /**
     * Shows the password, confirmation, hint label and confirm button, separated by dividers.
     * Unlike the reset page, the hint text is fixed here at build time and needs no profile
     * request.
     */
    private void loadForm() {
        int horizontalMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.card_margin);
        int verticalMargin = getResources().getDimensionPixelSize(R.dimen.vertical_margin);
        final FormAdapter formAdapter = new FormAdapter();
        BaseFormKitHelper baseFormKitHelper = new TSWalletFormKitHelper(mContext);

        pwdPassword = (PasswordItem) baseFormKitHelper.getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(
                        SkinManager.getInstance().getStringId("tswalletsettingpwd_pwd")
                )
                .setHint(
                        SkinManager.getInstance().getStringId("tswalletsettingpwd_p_pwd")
                )
                .setEmptyErrorMessage(
                        Utility.getItemEmptyErrorText(mContext, SkinManager.getInstance().getStringId("tswalletsettingpwd_pwd"))
                );

        pwdPasswordConfirm = (PasswordItem) baseFormKitHelper.getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(
                        SkinManager.getInstance().getStringId("tswalletsettingpwd_pwdconfirm")
                )
                .setHint(
                        SkinManager.getInstance().getStringId("tswalletsettingpwd_p_pwdconfirm")
                )
                .setEmptyErrorMessage(
                        Utility.getItemEmptyErrorText(mContext, SkinManager.getInstance().getStringId("tswalletsettingpwd_pwdconfirm"))
                );

        labelDescription = new LabelField(mContext)
                .setLabelText(SkinManager.getInstance().getStringId("tswalletsettingpwd_f_hint"))
                .setLabelTextSize(R.dimen.font_small)
                .setLabelTextColor(androidx.core.content.ContextCompat.getColor(mContext, SkinManager.getInstance().getColorId("background_text_second")))
                .setPadding2(horizontalMargin, 0, horizontalMargin, 0);

        btnActivateAccount = new ImageCardField(mContext)
                .setTitleText(SkinManager.getInstance().getStringId("tswalletsettingpwd_b_ok"))
                .setTitleTextColor(androidx.core.content.ContextCompat.getColor(mContext, SkinManager.getInstance().getColorId("common_btn_background_inside_main_text")))
                .setTitleTextSize(R.dimen.font_large)
                .setContentPadding(0, horizontalMargin, 0, horizontalMargin)
                .setContainerPadding(verticalMargin, 0, verticalMargin, 0)
                .setBackgroundColor(androidx.core.content.ContextCompat.getColor(mContext, SkinManager.getInstance().getColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An incomplete form reports its empty-field message. Only a complete form
                        // goes on to compare the two passwords, supplying this page's
                        // inconsistent-password text for a mismatch. Any non-empty result is shown
                        // and stops the submit.
                        String errorMessage = "" + (!formAdapter.isComplete()
                                ? Utility.getFormEmptyErrorMessage(formAdapter)
                                : WalletHelper.paymentPasswordValidation(
                                        mContext,
                                        pwdPassword.getInputString(),
                                        pwdPasswordConfirm.getInputString(),
                                        getString(SkinManager.getInstance().getStringId("tswalletsettingpwd_e_inconsistpwd"))
                                ));

                        if (!TextUtils.isEmpty(errorMessage)) {
                            Utility.showCommonDialog(mContext, errorMessage, null);
                            return;
                        }

                        submitPaymentPassword();
                    }
                });

        formAdapter.addItem(pwdPassword);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.vertical_margin)));
        formAdapter.addItem(pwdPasswordConfirm);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset( R.dimen.between_objects)));
        formAdapter.addItem(labelDescription);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.between_objects)));
        formAdapter.addItem(btnActivateAccount);

        formView.setAdapter(formAdapter);
    }

    private void submitPaymentPassword() {
        // Read once into a final local so that the success lambda hands the keyguard check the
        // same password that was sent.
        final String payPwd = pwdPassword.getInputString();

        MemberReflectHelper.getInstance().initPaymentPassword(mContext, payPwd, new BaseMemberReflectHelper.InitPaymentPasswordCallback() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
            }

            @Override
            public void onFinishLoad() {
                // No progress bookkeeping list here: one request runs at a time, so the dialog is
                // hidden as soon as it finishes.
                dismissProgressDialog();
            }

            @Override
            public void onSuccess() {
                // Navigation waits for the keyguard check's callback rather than following the
                // init success directly. Both targets use CLEAR_TOP and SINGLE_TOP, so an existing
                // instance of the target is reused and the pages above it are removed.
                MemberReflectHelper.getInstance().checkKeyguardSetting(mContext, payPwd, () -> {
                    if (isSettingHome) {
                        RouterBuilder.getInstance().build(getString(R.string.f_tswallet_setting_category_name))
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigate(mContext);
                    } else {
                        RouterBuilder.getInstance().build(getString(R.string.f_tswallet_home_category_name))
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigate(mContext);
                    }
                });
            }
        });
    }
}
