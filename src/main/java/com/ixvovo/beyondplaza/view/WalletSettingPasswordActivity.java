/*
 * Collects a new wallet payment password twice, checks it locally, and registers it through
 * MemberReflectHelper. The form is a FormAdapter of two password items, a hint label and an OK
 * button; the button runs an empty-field check, then a payment-password validation, and submits
 * only when the resulting message is empty. After a successful save the keyguard setting is
 * checked with the same password, and only when that check calls back does the screen navigate.
 * The "setting_home" extra, read in onCreate before the form is built, decides whether navigation
 * returns to the settings home or to the wallet control page.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;

import com.ixvovo.beyondplaza.helper.WalletFormKitHelper;
import com.ixvovo.beyondplaza.helper.WalletHelper;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;

import app.adapter.DividerField;
import app.adapter.ImageCardField;
import app.adapter.LabelField;

import app.ui.binding.WalletSettingPasswordBinding;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

import app.form.FormAdapter;

public class WalletSettingPasswordActivity extends BaseActivity{

    /**
     * Stays false unless the launching intent carries a true "setting_home" extra; read once in
     * readExtras and used only after the password has been saved.
     */
    private boolean fromSettingHome = false;

    private PasswordItem paymentPasswordItem;
    private PasswordItem confirmPasswordItem;

    private WalletSettingPasswordBinding settingPasswordBinding;

    @Override
    protected int getContentView() {
        // No layout resource id; the content view comes from the binding root returned by
        // getContentViewWithViewBinding.
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        settingPasswordBinding = WalletSettingPasswordBinding.inflate(getLayoutInflater());
        return settingPasswordBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        initTitle();
        initForm();
    }

    private void readExtras(){
        if(getIntent() != null && getIntent().getExtras() != null) {
            // Bundle.getBoolean yields false for a missing key, so an intent without the extra
            // behaves like one with false.
            fromSettingHome = getIntent().getExtras().getBoolean("setting_home");
        }
    }

    private void initTitle(){
        setNavTitleText(R.string.walletsettingpwd_title);
        settingPasswordBinding.settingPasswordLogo.setImageResource(R.mipmap.img_common_form_logo_n);
    }

    private void initForm(){
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        int dpMargin = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);

        FormAdapter adapter = new FormAdapter();
        BaseFormKitHelper baseFormKitHelper = new WalletFormKitHelper(mContext);

        // Both fields share the payment-password preset, differing only in title, hint and the
        // empty-field message built from each title.
        paymentPasswordItem = (PasswordItem) baseFormKitHelper.getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(R.string.walletsettingpwd_pwd)
                .setHint(R.string.walletsettingpwd_p_pwd)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.walletsettingpwd_pwd));
        confirmPasswordItem = (PasswordItem) baseFormKitHelper.getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(R.string.walletsettingpwd_pwdconfirm)
                .setHint(R.string.walletsettingpwd_p_pwdconfirm)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.walletsettingpwd_pwdconfirm));
        LabelField labelField = new LabelField(mContext)
                .setLabelTextRes(R.string.walletsettingpwd_f_hint)
                .setLabelTextSize(R.dimen.s)
                .setLabelTextColor(ContextCompat.getColor(mContext, R.color.background_text_second))
                .setPadding2(padding, 0, padding, 0);
        ImageCardField cardField = new ImageCardField(mContext)
                .setTitleRes(R.string.walletsettingpwd_b_ok)
                .setTitleTextColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_main_text))
                .setTitleTextSize(R.dimen.m)
                .setContentPadding(0, padding, 0, padding)
                .setContainerPadding(dpMargin, 0, dpMargin, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_main_background))
                .setOnClickListener(v -> {
                    onConfirmClicked(adapter, v);
                });

        // Items appear in insertion order: the two fields separated by a 10-size divider, then
        // 20-size gaps around the hint label before the OK button.
        adapter.addItem(paymentPasswordItem);
        adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));
        adapter.addItem(confirmPasswordItem);
        adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        adapter.addItem(labelField);
        adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        adapter.addItem(cardField);

        settingPasswordBinding.settingPasswordForm.setAdapter(adapter);
    }

    private void onConfirmClicked(FormAdapter adapter, View v){
        StringBuilder errorMessage = new StringBuilder();
        // Only one message is produced: if any item is empty the empty-form message is used and
        // the password rules are not checked; otherwise WalletHelper checks the two inputs, with
        // the inconsistency text passed in for it to use.
        if (!adapter.isAllFilled()) {
            errorMessage.append(Utility.getFormEmptyErrorMessage(adapter));
        } else {
            errorMessage.append(WalletHelper.paymentPasswordValidation(mContext,
                    paymentPasswordItem.getInputString(),
                    confirmPasswordItem.getInputString(),
                    getString(R.string.walletsettingpwd_e_inconsistpwd)));
        }

        // An empty message means every check passed; for example, two filled fields that pass
        // validation give "" and go to submitPassword, while any message opens a dialog and
        // nothing is sent.
        if (!TextUtils.isEmpty(errorMessage.toString())) {
            Utility.showCommonDialog(mContext, errorMessage.toString(), null);
        } else {
            submitPassword();
        }
    }

    private void submitPassword(){
        // Captured once so the same value is used for the save and the later keyguard check.
        String password = paymentPasswordItem.getInputString();
        // onStartLoad and onFinishLoad bracket the request with the progress dialog.
        MemberReflectHelper.getInstance().initPaymentPassword(mContext, password, new BaseMemberReflectHelper.InitPaymentPasswordCallback() {
                    @Override
                    public void onStartLoad() {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinishLoad() { dismissProgressDialog(); }

                    @Override
                    public void onSuccess() {
                        // Navigation waits for the keyguard check to call back, so the screen is
                        // not left before that check has finished.
                        MemberReflectHelper.getInstance().checkKeyguardSetting(mContext, password, ()->navigateAfterPasswordInit() );
                    }

                    private void navigateAfterPasswordInit() {
                        if (fromSettingHome) {
                            // Both routes use CLEAR_TOP with SINGLE_TOP, returning to an existing
                            // instance of the target screen and dropping the screens above it
                            // rather than pushing another copy.
                            RouterBuilder.getInstance()
                                    .build(getString(R.string.router_setting_home))
                                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .navigate(mContext);
                        } else {
                            RouterBuilder.getInstance()
                                    .build(getString(R.string.wallet_router_jump_control))
                                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .navigate(mContext);
                        }
                    }
                });
    }
}
