/*
 * Presents a form for resetting the wallet payment password: a login password, a new payment
 * password and its confirmation, a hint label and a confirm button, all rows of one FormAdapter.
 * Validation and submission are left to ResetPaymentPasswordViewModel, which is bound to the three
 * password items and receives the whole adapter on submit. The view model reports back through two
 * observed streams: a nav icon that installs the back button, and a one-shot result code that
 * picks one of four destinations. onCreate must build the form before observing, since the view
 * model binds to the items created there.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;

import com.ixvovo.beyondplaza.helper.WalletFormKitHelper;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.model.local.SingleEvent;

import app.adapter.DividerField;
import app.adapter.ImageCardField;
import app.adapter.LabelField;

import app.member.ResetPaymentPasswordViewModel;

import app.ui.binding.ResetPasswordBinding;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

import app.form.FormAdapter;

public class WalletResetPasswordActivity extends BaseActivity{

    private ResetPaymentPasswordViewModel viewModel;
    /**
     * Created in initForm and handed to the view model in observeViewModel; paymentPasswordItem is
     * read again when result code 3 forwards the typed password.
     */
    private PasswordItem loginPasswordItem, paymentPasswordItem, confirmPasswordItem;

    private ResetPasswordBinding resetPasswordBinding;

    @Override
    protected int getContentView() {
        // No layout resource id; the content view comes from the binding root returned by
        // getContentViewWithViewBinding.
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        resetPasswordBinding = ResetPasswordBinding.inflate(getLayoutInflater());
        return resetPasswordBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        // initForm has to precede observeViewModel: the bind calls there take the password items,
        // which stay null until initForm assigns them.
        initForm();
        observeViewModel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // viewModel is only assigned in observeViewModel, hence the null check before clearing its
        // state on leaving the screen.
        if (viewModel != null)
            viewModel.clearState();
    }

    private void initTitle(){
        setNavTitleText(R.string.walletresetpwd_title);
        resetPasswordBinding.resetPasswordLogo.setImageResource(R.mipmap.img_common_form_logo_n);
    }

    private void initForm(){
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        int dpMargin = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);

        FormAdapter adapter = new FormAdapter();
        BaseFormKitHelper baseFormKitHelper = new WalletFormKitHelper(mContext);

        // The login password uses the general password preset, while the two payment fields below
        // share the payment-password preset; each gets an empty-field message built from its own
        // title.
        loginPasswordItem = (PasswordItem) baseFormKitHelper.getDefaultSettingPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(R.string.walletresetpwd_loginpwd)
                .setHint(R.string.walletresetpwd_p_loginpwd)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, getString(R.string.walletresetpwd_loginpwd)));
        paymentPasswordItem = (PasswordItem) baseFormKitHelper.getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(R.string.walletresetpwd_pwd)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.walletresetpwd_pwd))
                .setHint(R.string.walletresetpwd_p_pwd);
        confirmPasswordItem = (PasswordItem) baseFormKitHelper.getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitleText(R.string.walletresetpwd_pwdconfirm)
                .setHint(R.string.walletresetpwd_p_pwdconfirm)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.walletresetpwd_pwdconfirm));
        LabelField labelField = new LabelField(mContext)
                .setLabelTextSize(R.dimen.s)
                .setLabelTextColor(ContextCompat.getColor(mContext, R.color.background_text_second))
                .setPadding2(padding, 0, padding, 0)
                .setLabelTextRes(R.string.walletresetpwd_f_hint);
        ImageCardField cardField = new ImageCardField(mContext)
                .setTitleRes(R.string.walletresetpwd_b_confirm)
                .setTitleTextColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_main_text))
                .setTitleTextSize(R.dimen.m)
                .setContentPadding(0, padding, 0, padding)
                .setContainerPadding(dpMargin, 0, dpMargin, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_main_background))
                .setOnClickListener(v -> {
                    submitForm(adapter, v);
                });

        // Insertion order is display order: each password field with a 10-size divider between
        // fields, then 20-size gaps around the hint label before the button.
        adapter.addItem(loginPasswordItem);
        adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));
        adapter.addItem(paymentPasswordItem);
        adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10)));
        adapter.addItem(confirmPasswordItem);
        adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        adapter.addItem(labelField);
        adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        adapter.addItem(cardField);

        resetPasswordBinding.resetPasswordForm.setAdapter(adapter);
    }

    private void observeViewModel(){
        observeDefaultLiveData(viewModel = getViewModelProvider().get(ResetPaymentPasswordViewModel.class));

        // The intent is parsed before the bindings and observers are set up, so the view model has
        // its launch arguments before results can arrive.
        viewModel.parseIntent(getIntent());

        viewModel.bindOldPassword(loginPasswordItem);
        viewModel.bindNewPassword(paymentPasswordItem);
        viewModel.bindConfirmPassword(confirmPasswordItem);

        viewModel.getNavIcon().observe(this, this::updateNavIcon);
        viewModel.getResult().observe(this, singleEvent -> handleResetEvent(singleEvent));
    }


    private void submitForm(FormAdapter adapter, View v) {
        if (viewModel != null) {
            viewModel.submit(adapter);
        }
    }

    private void onNavBackClicked(View v) {
        onBackPressed();
    }

    private void updateNavIcon(Integer icon) {
        if(icon != null) {
            // A null icon leaves the left nav button as it is; otherwise the image becomes a
            // button that acts like the system back press, including clearing the view model
            // state.
            addNavLeftButtonImage(icon, v -> onNavBackClicked(v));
        }
    }

    private void handleResetEvent(SingleEvent singleEvent){
        // getContentIfNotHandled can give null, in which case nothing happens; a code outside 1 to
        // 4 also leads nowhere.
        Integer code = (Integer)singleEvent.getContentIfNotHandled();
        if (code != null) {
            switch (code) {
                case 1: {
                    //前往10-安全設定首頁
                    routeToSettingHome();
                } break;
                case 2: {
                    //前往個人錢包管控中心
                    routeToWalletControl();
                } break;
                case 3: {
                    // The password is read when the event arrives, so what is forwarded is
                    // whatever is currently typed in the new payment password field.
                    String inputPwd = paymentPasswordItem.getInputString();
                    routeToPaymentAuth(inputPwd);
                } break;
                case 4: {
                    routeToWalletCode();
                } break;
            }
        }
    }

    private void routeToSettingHome(){
        // Each route uses CLEAR_TOP with SINGLE_TOP, so if the target screen is already in the
        // task, the screens above it, this one included, are removed and the existing instance is
        // reused instead of stacking a new copy.
        RouterBuilder.getInstance()
                .build(getString(R.string.router_setting_home))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }

    private void routeToPaymentAuth(String inputPwd) {
        // The destination is not fixed here: it is whatever path the launching intent carried
        // under "route_path", opened with function 3 and the new payment password as extras.
        RouterBuilder.getInstance().build(getIntent().getStringExtra("route_path"))
                .withInt("function", 3)
                .withString("payment_password", inputPwd)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }

    private void routeToWalletControl(){
        RouterBuilder.getInstance().build(getString(R.string.wallet_router_jump_control))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }

    private void routeToWalletCode(){
        RouterBuilder.getInstance().build(getString(R.string.router_wallet_code))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }
}
