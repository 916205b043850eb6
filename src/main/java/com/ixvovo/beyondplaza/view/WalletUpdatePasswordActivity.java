/*
 * Screen for changing the wallet payment password, with old, new and confirm fields, a submit
 * button and a button that routes to the reset-password page. On submit the form is first checked
 * as a whole, then the new and confirmation inputs are compared through WalletHelper; any error
 * text is shown in a dialog and stops the flow. Otherwise the old and new passwords go to
 * MemberReflectHelper with a progress dialog around the request. On success a keyguard check runs
 * before returning to the settings home route.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.adapter.DividerField;
import app.adapter.ImageCardField;
import app.backdrop.DrawableFactory;
import app.ui.binding.WalletUpdatePasswordBinding;

import appconfig.AppConfig;

import app.form.FormAdapter;

import router.RouterBuilder;

import com.ixvovo.beyondplaza.helper.WalletFormKitHelper;
import com.ixvovo.beyondplaza.helper.WalletHelper;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;

import tw.com.beyondplaza.vip.R;

public class WalletUpdatePasswordActivity extends BaseActivity {
    /**
     * Assigned only in getContentViewWithViewBinding; initViews and initForm read it, so that
     * method has to run before them.
     */
    private WalletUpdatePasswordBinding binding;

    private ImageCardField submitButton;
    /**
     * Kept as fields so onSubmitClicked and updatePassword can read the inputs after the form is
     * built.
     */
    private PasswordItem oldPasswordItem;
    private PasswordItem newPasswordItem;
    private PasswordItem confirmPasswordItem;

    @Override
    protected int getContentView() {
        // The layout is supplied by getContentViewWithViewBinding, not by a layout id.
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = WalletUpdatePasswordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters only in that both steps need binding to be set already.
        initViews();
        initForm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name each time the screen comes to the foreground, not just on
        // creation.
        setGACurrentScreen(getString(R.string.screen_wallettsupdatepwd));
    }

    private void initViews() {
        setNavTitleText(R.string.walletupdatepwd_title);
        binding.logoImage.setImageResource(R.mipmap.img_common_form_logo_n);

        binding.resetButton.setText(R.string.walletupdatepwd_b_resetpwd);
        binding.resetButton.setTextColor(ContextCompat.getColor(mContext, R.color.background_text_second));
        // The reset button validates nothing and opens the reset page directly.
        binding.resetButton.setOnClickListener(this::onResetClicked);
    }

    private void initForm() {
        // Vertical padding inside the submit button; itemPadding is its side padding within the
        // form.
        int buttonPadding =  mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        int itemPadding = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);

        final FormAdapter form = new FormAdapter();
        // WalletFormKitHelper supplies all three payment-password items with the same rounded box
        // background, and each then gets its own title, hint and empty-field message.
        BaseFormKitHelper formKitHelper = new WalletFormKitHelper(mContext);

        oldPasswordItem = (PasswordItem) formKitHelper.getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(R.string.walletupdatepwd_oldpwd)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.walletupdatepwd_oldpwd))
                .setHint(R.string.walletupdatepwd_p_oldpwd);

        // A format check is added only to the old-password field, and only when old-data
        // validation is not disabled in settings and the format error string is non-empty.
        if (!AppConfig.getInstance().getSettings().isAuthRelatedFormValidationDisabledForOldData()
                && !TextUtils.isEmpty(getString(R.string.wallet_wrong_payment_pwd_format))) {
            oldPasswordItem.setRegexPattern(getString(R.string.wallet_payment_pwd_regex));
            oldPasswordItem.setRegexErrorMessage(getString(R.string.wallet_wrong_payment_pwd_format));
        }

        newPasswordItem = (PasswordItem) formKitHelper.getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(R.string.walletupdatepwd_newpwd)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.walletupdatepwd_newpwd))
                .setHint(R.string.walletupdatepwd_p_newpwd);

        confirmPasswordItem = (PasswordItem) formKitHelper.getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(R.string.walletupdatepwd_confirmnewpwd)
                .setHint(R.string.walletupdatepwd_p_confirmnewpwd)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.walletupdatepwd_confirmnewpwd));

        // The final form is passed into the click handler, so submit validates the same adapter
        // shown on screen.
        submitButton = new ImageCardField(mContext)
                .setTitleRes(R.string.walletupdatepwd_b_ok)
                .setTitleTextColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_main_text))
                .setTitleTextSize(R.dimen.m)
                .setContentPadding(0, buttonPadding, 0, buttonPadding)
                .setContainerPadding(itemPadding, 0, itemPadding, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_main_background))
                .setOnClickListener((View view) -> {
                    onSubmitClicked(form, view);
                });

        // Field order sets on-screen order: old, new, confirm, then submit, with 10, 10, 20 and 20
        // spacers after each.
        form.addField(oldPasswordItem);
        form.addField(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));
        form.addField(newPasswordItem);
        form.addField(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));
        form.addField(confirmPasswordItem);
        form.addField(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        form.addField(submitButton);
        form.addField(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));

        binding.formList.setAdapter(form);
    }

    private void onSubmitClicked(FormAdapter form, View view) {
        String errorMessage = "";

        // The new and confirmation inputs are compared only after the whole form passes, so form
        // errors are reported first.
        if (!form.isValid())
            errorMessage += Utility.getFormEmptyErrorMessage(form);
        else
            errorMessage += WalletHelper.paymentPasswordValidation(mContext, newPasswordItem.getInputString(), confirmPasswordItem.getInputString(), getString(R.string.walletupdatepwd_e_inconsistpwd));

        // A non-empty message shows a dialog and returns; updatePassword runs only when both
        // checks produced no text.
        if (!TextUtils.isEmpty(errorMessage)) {
            Utility.showCommonDialog(mContext, errorMessage, null);
            return;
        }

        updatePassword();
    }
    private void onResetClicked(View view) {
        openResetPasswordPage();
    }

    private void updatePassword() {
        String oldPassword = oldPasswordItem.getInputString();
        // final because the success callback reuses it for the keyguard check.
        final String newPassword = newPasswordItem.getInputString();
        MemberReflectHelper.getInstance().updatePaymentPassword(mContext, oldPassword, newPassword,
                new BaseMemberReflectHelper.UpdatePaymentPasswordCallback() {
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
                        // Navigation waits until the keyguard check calls back, so leaving the
                        // screen always follows that check.
                        MemberReflectHelper.getInstance().checkKeyguardSetting(mContext, newPassword, () -> {
                            navigateToHome();
                        });
                    }

                    private void navigateToHome() {
                        // CLEAR_TOP with SINGLE_TOP returns to an existing settings home instance
                        // and closes the activities above it instead of stacking a new copy.
                        RouterBuilder.getInstance().build(mContext.getString(R.string.router_setting_home))
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigation(mContext);
                    }
                });
    }

    protected void openResetPasswordPage() {
        // The route comes from resources, and the reset page receives the int extra function set
        // to 1.
        RouterBuilder.getInstance().build(getString(R.string.wallet_router_wallet_reset_password))
                .withInt("function", 1)
                .navigation(mContext);
    }
}
