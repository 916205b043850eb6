/*
 * Runs the wallet's payment password screen. onCreate reads which function the caller wants, sets
 * up a reset-password link that passes the same function on, and builds a form with one password
 * field and a submit button. Submitting first validates the form locally, then asks
 * MemberReflectHelper to verify the password with the server. Only success reaches onVerified,
 * which routes by function and always finishes the screen; a failure leaves the screen open for
 * another try.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;

import com.ixvovo.beyondplaza.helper.WalletBundleKey;
import com.ixvovo.beyondplaza.helper.WalletFormKitHelper;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;

import app.adapter.DividerField;
import app.adapter.ImageCardField;

import app.ui.binding.WalletAuthPasswordBinding;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

import app.form.FormAdapter;

/**
 * The wallet's payment password check (route wallet_router_wallet_auth_password, and the module's
 * verifyPasswordPage / route_confirm_card): the password is verified by the server, then the
 * "function" extra picks where to go: the card list, the pay code, back to settings with quick
 * unlock on, or back to the card page that pays an order.
 */
public class WalletAuthPasswordActivity extends BaseActivity {

    private WalletAuthPasswordBinding binding;
    private PasswordItem passwordItem;
    /**
     * The caller's choice of what follows a successful check; it is read once in onCreate and
     * consulted in onVerified.
     */
    private int function;

    @Override
    protected int getContentView() {
        // The layout comes from the view binding below, so no layout resource id is given.
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = WalletAuthPasswordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Without extras, function stays 0, and a missing key also gives 0 because
            // Bundle.getInt defaults to 0. Whichever case of onVerified matches 0 then applies.
            function = getIntent().getExtras().getInt(WalletBundleKey.FUNCTION);
        }
        setNavTitleText(R.string.walletauthpwd_title);
        binding.authPasswordLogo.setImageResource(R.mipmap.img_common_form_logo_n);
        binding.forgetPwdButton.setText(R.string.walletupdatepwd_b_resetpwd);
        // after the reset the member goes on to what this screen guards (WalletBundleKey: the
        // card list through the wallet's jump control, or the pay code)
        binding.forgetPwdButton.setOnClickListener(v -> RouterBuilder.getInstance()
                .build(getString(R.string.router_wallet_reset_password))
                .withInt("function", function).navigate(mContext));
        initForm();
    }

    private void initForm() {
        // getDimensionPixelOffset truncates to whole pixels and getDimensionPixelSize rounds. The
        // first value pads the button text vertically, and the second insets the button from the
        // form's sides.
        int buttonPadding = getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        int itemPadding = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        FormAdapter form = new FormAdapter();
        BaseFormKitHelper formKitHelper = new WalletFormKitHelper(mContext);
        // The cast relies on the wallet helper's default payment password item being a
        // PasswordItem. Its input is what onSubmitClicked sends for verification, and an empty
        // field fails form validation with the message set here.
        passwordItem = (PasswordItem) formKitHelper.getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(R.string.walletsettingpwd_pwd)
                .setHint(R.string.walletsettingpwd_p_pwd)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.walletsettingpwd_pwd));
        // The click handler receives the form so that it can validate every item before any
        // request is sent.
        ImageCardField submitButton = new ImageCardField(mContext)
                .setTitleRes(R.string.walletauthpwd_b_ok)
                .setTitleTextColor(ContextCompat.getColor(mContext, R.color.wallet_button_text))
                .setTitleTextSize(R.dimen.m)
                .setContentPadding(0, buttonPadding, 0, buttonPadding)
                .setContainerPadding(itemPadding, 0, itemPadding, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.wallet_button))
                .setOnClickListener(v -> onSubmitClicked(form));
        form.addItem(passwordItem);
        form.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        form.addItem(submitButton);
        binding.formView.setAdapter(form);
    }

    private void onSubmitClicked(FormAdapter form) {
        // An invalid form shows the collected empty-field message and stops here, so no request is
        // sent without a password.
        if (!form.isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(form), null);
            return;
        }
        // The entered password goes to the server through MemberReflectHelper, and the progress
        // dialog shows between onStartLoad and onFinishLoad.
        MemberReflectHelper.getInstance().verifyPaymentPassword(mContext, passwordItem.getInputString(),
                new BaseMemberReflectHelper.VerifyPaymentPasswordListener() {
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
                        onVerified();
                    }

                    @Override
                    public void onFailure(boolean isNetworkError, String code, String message) {
                        // Only the network flag and the message are shown. The screen stays open
                        // so the member can retry.
                        Utility.showRequestFailureDialog(mContext, isNetworkError, message);
                    }
                }, false);
    }

    private void onVerified() {
        // the request's own end comes after this screen has finished, when the dialog can no longer be closed
        dismissProgressDialog();
        // Each branch opens the next screen, updates a stored setting, or sets RESULT_OK. finish
        // runs afterwards in every case, so this screen never stays on the back stack after a
        // successful check.
        switch (function) {
            case WalletBundleKey.CARD_LIST:
                RouterBuilder.getInstance().build(getString(R.string.router_wallet_card_list)).navigate(mContext);
                break;
            case WalletBundleKey.QRCODE:
                RouterBuilder.getInstance().build(getString(R.string.router_wallet_code)).navigate(mContext);
                break;
            case WalletBundleKey.BACK_TO_SETTING_HOME:
                // Stores quick unlock as on. No screen is opened, so finish returns to whatever
                // opened this one.
                MemberHelper.setMemberPaymentKeyguardStatus(mContext, true);
                break;
            case 3:
                // paying an order: the card page hands the chosen card back (action 2)
                RouterBuilder.getInstance().build(getString(R.string.class_ts_wallet_card_page))
                        .withInt("action", 2)
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigate(mContext);
                break;
            default:
                // Any other function only reports success to a caller that started this screen for
                // a result.
                setResult(RESULT_OK);
                break;
        }
        finish();
    }
}
