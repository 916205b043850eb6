/*
 * Lets a member change the wallet payment password through a form with old, new and confirmed
 * password fields and a confirm button. onCreate binds the views, sets up the header with a reset
 * link and builds the form. Tapping confirm validates the form and sends the old and new passwords
 * only if no error text results. After a successful update, the keyguard setting is checked with
 * the new password before routing to the success screen. The reset link picks a reset route based
 * on the style in the local config.
 */
package com.ixvovo.mmrmtswallet.view;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.DividerField;
import app.adapter.ImageCardField;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmtswallet.helper.TSWalletFormKitHelper;
import com.ixvovo.mmrmtswallet.helper.TSWalletLocalConfigHelper;
import com.ixvovo.mmrmtswallet.helper.WalletHelper;
import com.ixvovo.wmaformview.FormView;

import route.RouteRequest;

import router.RouterBuilder;

import tswallet.R;

import app.form.FormAdapter;

public class TSWalletUpdatePasswordActivity extends BaseActivity {

    private FormView formView;
    private ImageView logoImage;
    private TextView resetButton;
    private ImageCardField confirmButton;

    /**
     * The three password fields are kept so that validation and submission can read their input
     * after the form is built.
     */
    private PasswordItem oldPasswordItem;
    private PasswordItem newPasswordItem;
    private PasswordItem confirmPasswordItem;

    @Override
    protected int getContentView() {
        return R.layout.activity_tswalletupdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setupHeader();
        setupForm();
    }

    private void bindViews() {
        formView = findViewById(R.id.vTSWalletUpdatePassword_fv_main);
        logoImage = findViewById(R.id.vTSWalletUpdatePassword_iv_logo);
        resetButton = findViewById(R.id.vTSWalletUpdatePassword_tv_reset);
    }

    private void setupForm() {
        int formInternalPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_form_internal_padding);
        int formBorderPadding = getResources().getDimensionPixelSize(R.dimen.common_form_border_padding);
        FormAdapter formAdapter = new FormAdapter();
        BaseFormKitHelper formKitHelper = new TSWalletFormKitHelper(mContext);

        // Each field starts from the helper's default payment password item, then gets its title,
        // the error text used when it is left empty, and its hint.
        oldPasswordItem = (PasswordItem) formKitHelper.getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(AppConfig.getInstance().getText("tswalletupdatepwd_oldpwd"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getText("tswalletupdatepwd_oldpwd")))
                .setHint(AppConfig.getInstance().getText("tswalletupdatepwd_p_oldpwd"));

        // 密碼格式驗證設定:
        // 如果 enable, 表示沿用舊資料密碼規則, 不做格式驗證
        // 如果 disable, 則驗證密碼格式
        if (!AppConfig.getInstance().getFeatureConfig().isAuthRelatedFormValidationDisabledForOldData()){
            if (!TextUtils.isEmpty(getString(R.string.REGEX_PAYMENT_PASSWORD_ALERT))){
                oldPasswordItem.setRegexPattern(getString(R.string.REGEX_PAYMENT_PASSWORD));
                oldPasswordItem.setRegexErrorMessage(getString(R.string.REGEX_PAYMENT_PASSWORD_ALERT));
            }
        }

        newPasswordItem = (PasswordItem) formKitHelper.getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(AppConfig.getInstance().getText("tswalletupdatepwd_newpwd"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getText("tswalletupdatepwd_newpwd")))
                .setHint(AppConfig.getInstance().getText("tswalletupdatepwd_p_newpwd"));

        confirmPasswordItem = (PasswordItem) formKitHelper.getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(AppConfig.getInstance().getText("tswalletupdatepwd_confirmnewpwd"))
                .setHint(AppConfig.getInstance().getText("tswalletupdatepwd_p_confirmnewpwd"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getText("tswalletupdatepwd_confirmnewpwd")));


        // The confirm button is a form row that shares the adapter with the inputs; its click runs
        // validateForm against that adapter.
        confirmButton = new ImageCardField(mContext);
        confirmButton.setTitleText(AppConfig.getInstance().getText("tswalletupdatepwd_b_ok"))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_btn_background_inside_main_text")))
                .setTitleTextSize(R.dimen.footer_subtitle_text)
                .setContentPadding(0, formInternalPadding, 0, formInternalPadding)
                .setContainerPadding(formBorderPadding, 0, formBorderPadding, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_btn_background_inside_main_background")))
                .setOnClickListener(v -> validateForm(formAdapter, v));

        // Form order: the old, new and confirm fields with small dividers between them, then a
        // large gap, the button, and another large gap below it.
        formAdapter.addItem(oldPasswordItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_form_border_padding)));
        formAdapter.addItem(newPasswordItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_form_border_padding)));
        formAdapter.addItem(confirmPasswordItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_section_spacing_large)));
        formAdapter.addItem(confirmButton);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_section_spacing_large)));

        formView.setAdapter(formAdapter);
    }

    private void validateForm(FormAdapter formAdapter, View v) {
        StringBuilder stringBuilder = new StringBuilder();
        // Empty fields are reported first. The new and confirm comparison runs only when every
        // field is filled, so only one kind of error is shown at a time.
        if (!formAdapter.isAllFilled()) {
            stringBuilder.append(Utility.getFormEmptyErrorMessage(formAdapter));
        } else {
            // The helper returns error text for the new and confirmed passwords, using the given
            // message when they differ; empty text means they passed.
            String pwErrorMsg = WalletHelper.paymentPasswordValidation(mContext,
                    newPasswordItem.getInputString(),
                    confirmPasswordItem.getInputString(),
                    getString(AppConfig.getInstance().getText("tswalletupdatepwd_e_inconsistpwd")));

            stringBuilder.append(pwErrorMsg);
        }

        // Any error text stops here with a plain dialog; the update is sent only when the combined
        // text is empty.
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            Utility.showCommonDialog(mContext,
                    stringBuilder.toString(),
                    null);
            return;
        }

        submitPasswordUpdate();
    }

    private void setupHeader() {
        setNavTitleText(AppConfig.getInstance().getText("tswalletupdatepwd_title"));
        logoImage.setImageResource(AppConfig.getInstance().getImageRes("img_common_form_logo_n"));
        resetButton.setText(AppConfig.getInstance().getText("tswalletupdatepwd_b_resetpwd"));
        resetButton.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        resetButton.setOnClickListener(v -> onResetClick(v));
    }

    private void onResetClick(View v) {
        resetPaymentPassword();
    }

    /**
     * Reads both inputs at submit time. The progress dialog follows the helper's start and finish
     * calls.
     */
    private void submitPasswordUpdate() {
        String oldPassword = oldPasswordItem.getInputString();
        String newPassword = newPasswordItem.getInputString();

        MemberReflectHelper.getInstance().updatePaymentPassword(mContext, oldPassword, newPassword, new BaseMemberReflectHelper.UpdatePaymentPasswordCallback() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
            }

            @Override
            public void onFinishLoad() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess() {
                // The new password is passed to the keyguard check, and the success screen opens
                // only from that check's completion callback.
                MemberReflectHelper.getInstance().checkKeyguardSetting(mContext, newPassword, () -> showSuccessMessage());
            }

            private void showSuccessMessage() {
                // With these intent flags, if the success screen is already in the task, the
                // screens above it are closed and it is reused instead of being stacked again.
                RouterBuilder.getInstance()
                        .build(mContext.getString(R.string.func_success))
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigateFrom(mContext);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so returning from another screen restores this analytics screen
        // name.
        setGACurrentScreen(getString(R.string.ga_screen_name_setup_pin));
    }

    protected void resetPaymentPassword(){
        RouteRequest rr = null;
        // The styles "sms" and "login_password" pick different reset routes, and both routes get
        // function 1. Any other value leaves the request null, so tapping reset does nothing.
        if (TextUtils.equals(TSWalletLocalConfigHelper.getInstance().getResetPaymentPasswordStyle(), "sms")) {
            rr = RouterBuilder.getInstance().build(getString(R.string.router_wallet_sms2reset_password));
        }
        if (TextUtils.equals(TSWalletLocalConfigHelper.getInstance().getResetPaymentPasswordStyle(), "login_password")) {
            rr = RouterBuilder.getInstance().build(getString(R.string.router_wallet_login_password2reset_password));
        }
        if (rr != null){
            rr.withInt("function", 1).navigateFrom(mContext);
        }
    }
}
