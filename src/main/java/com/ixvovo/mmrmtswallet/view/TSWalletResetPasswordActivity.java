/*
 * Hosts a form to reset the payment password. It asks for the login password as verification, then
 * a new payment password and its confirmation, followed by a hint label and a confirm button.
 * setupForm builds the items and bindViewModel hands them to ResetPaymentPasswordViewModel, which
 * validates and submits them. The activity only forwards the submit click and reacts to integer
 * events from the view model, each mapped to one route. Event 4 passes the new payment password on
 * to the path in the intent's "route_path" extra.
 */
package com.ixvovo.mmrmtswallet.view;

import tw.com.beyondplaza.vip.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import appconfig.AppConfig;

import app.adapter.DividerField;
import app.adapter.ImageCardField;
import app.adapter.LabelField;
import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.TSWalletReflectHelper;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmtswallet.helper.TSWalletFormKitHelper;
import com.ixvovo.wmaformview.FormView;

import paymentpassword.reset.ResetPaymentPasswordViewModel;

import app.form.FormAdapter;

import router.RouterBuilder;


public class TSWalletResetPasswordActivity extends BaseActivity {

    private FormView formView;
    private ImageView logoImage;

    /**
     * Owns validation and submission; the activity observes its title resource and its event
     * stream.
     */
    private ResetPaymentPasswordViewModel viewModel;

    /**
     * Kept as fields so bindViewModel can bind them and event 4 can read the new password input.
     */
    private PasswordItem loginPasswordItem;
    private PasswordItem paymentPasswordItem;
    private PasswordItem confirmPasswordItem;

    @Override
    protected int getContentView() {
        return R.layout.tswallet_reset_password_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: setupForm must create the password items before bindViewModel binds them
        // to the view model.
        bindViews();
        setupHeader();
        setupForm();
        bindViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.ga_reset_password));
    }

    @Override
    public void onBackPressed() {
        // The normal back handling runs first; the view model is then told of the cancel, if it
        // exists.
        super.onBackPressed();
        if (viewModel != null) {
            viewModel.onCancel();
        }
    }

    private void bindViews() {
        formView = findViewById(R.id.form_view);
        logoImage = findViewById(R.id.img_logo);
    }

    private void setupHeader() {
        setNavTitleText(AppConfig.getInstance().getStringId("tswalletresetpwd_title"));
        logoImage.setImageResource(AppConfig.getInstance().getDrawableId("img_common_form_logo_n"));
    }

    private void setupForm() {
        // getDimensionPixelOffset truncates to whole pixels while getDimensionPixelSize rounds and
        // gives at least 1 px for a nonzero size, so the two margins can differ by a pixel.
        final int outerMargin
                = mContext.getResources().getDimensionPixelOffset(R.dimen.outerMargin);
        final int innerMargin = getResources().getDimensionPixelSize(R.dimen.innerMargin);
        final FormAdapter adapter = new FormAdapter();
        BaseFormKitHelper baseFormKitHelper = new TSWalletFormKitHelper(mContext);

        // Login password item, later bound as the verification item; its empty-error text names
        // the field title.
        loginPasswordItem = (PasswordItem) baseFormKitHelper
                .getDefaultSettingPasswordItem(DrawableFactory.getInstance().getFormItemDrawable())
                .setTitleText(AppConfig.getInstance().getStringId("tswalletresetpwd_loginpwd"))
                .setHint(AppConfig.getInstance().getStringId("tswalletresetpwd_p_loginpwd"))
                .setEmptyErrorMessage(
                        Utility.getItemEmptyErrorText(mContext, getString(AppConfig.getInstance().getStringId("tswalletresetpwd_loginpwd")))
                );
        // New and confirm items both start from the payment-password defaults and differ only in
        // title, hint and empty-error text.
        paymentPasswordItem = (PasswordItem) baseFormKitHelper
                .getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().getFormItemDrawable())
                .setTitleText(AppConfig.getInstance().getStringId("tswalletresetpwd_pwd"))
                .setEmptyErrorMessage(
                        Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringId("tswalletresetpwd_pwd"))
                )
                .setHint(AppConfig.getInstance().getStringId("tswalletresetpwd_p_pwd"));
        confirmPasswordItem = (PasswordItem) baseFormKitHelper
                .getDefaultSettingPaymentPasswordItem(DrawableFactory.getInstance().getFormItemDrawable())
                .setTitleText(AppConfig.getInstance().getStringId("tswalletresetpwd_pwdconfirm"))
                .setHint(AppConfig.getInstance().getStringId("tswalletresetpwd_p_pwdconfirm"))
                .setEmptyErrorMessage(
                        Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringId("tswalletresetpwd_pwdconfirm"))
                );

        // Footer hint label, padded by outerMargin on both sides to line up with the form.
        LabelField footerLabel = new LabelField(mContext)
                .setLabelTextSize(R.dimen.aboveTitleSize)
                .setLabelTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_text_second")))
                .setPadding2(outerMargin, 0, outerMargin, 0)
                .setLabelTextRes(AppConfig.getInstance().getStringId("tswalletresetpwd_f_hint"));

        // Confirm button; a click passes the whole FormAdapter to the view model's submitForm.
        ImageCardField confirmButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId("tswalletresetpwd_b_confirm"))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_text")))
                .setCornerRadiusRes(R.dimen.commonButtonContentCornerRadius)
                .setContainerPadding(0, outerMargin, 0, outerMargin)
                .setContentPadding(innerMargin, 0, innerMargin, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(v -> onSubmitClick(adapter, v));


        // Add order sets screen order: innerMargin dividers between password items, midSpacing
        // dividers around the footer label.
        adapter.addItem(loginPasswordItem);
        adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.innerMargin)));
        adapter.addItem(paymentPasswordItem);
        adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.innerMargin)));
        adapter.addItem(confirmPasswordItem);
        adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.midSpacing)));
        adapter.addItem(footerLabel);
        adapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.midSpacing)));
        adapter.addItem(confirmButton);

        formView.setAdapter(adapter);
    }

    private void bindViewModel() {
        viewModel = getViewModelProvider().get(ResetPaymentPasswordViewModel.class);
        observeDefaultLiveData(viewModel);

        // The launching intent goes to the view model before the items are bound to it.
        viewModel.handleIntent(getIntent());
        viewModel.bindVerificationItem(loginPasswordItem);
        viewModel.bindNewPasswordItem(paymentPasswordItem);
        viewModel.bindConfirmPasswordItem(confirmPasswordItem);
        // The title LiveData feeds the left navigation icon; onNavIconChanged ignores null values.
        viewModel.getTitleResId().observe(this, this::onNavIconChanged);
        viewModel.getEventLiveData().observe(this, this::handleEvent);
    }

    private void handleEvent(SingleEvent event) {
        // The content is cast to Integer; a null skips the switch, so no route is opened.
        Integer eventId = (Integer) event.getContentIfNotHandled();
        if (eventId != null) {
            switch (eventId) {
                case 1:
                    openForgotPasswordPage();
                    break;
                case 2:
                    openRegisterPage();
                    break;
                case 3:
                    openCardPage();
                    break;
                case 4:
                    // Event 4 reads the current text of the new payment password field, not the
                    // confirmation field.
                    routeWithPassword(paymentPasswordItem.getInputString());
                    break;
                case 5:
                    openErrorPage();
                default:
                    break;
            }
        }
    }

    private void onSubmitClick(FormAdapter adapter, View v) {
        if (viewModel != null) {
            viewModel.submitForm(adapter);
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onNavIconChanged(Integer iconResId) {
        if (iconResId != null) {
            // Each non-null icon adds a left button whose click runs onBackPressed, so the view
            // model's onCancel also runs.
            addNavLeftButtonImage(iconResId, this::onBackClick);
        }
    }

    private void openForgotPasswordPage() {
        // With CLEAR_TOP and SINGLE_TOP, if the target is already in the task, the activities
        // above it are finished and the existing instance gets the intent through onNewIntent
        // instead of being recreated.
        RouterBuilder.getInstance()
                .build(getString(R.string.route_forgot_password))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }

    private void openCardPage() {
        // The card page path comes from the reflect helper, and action 2 is passed in the extras;
        // the same clear-top flags apply.
        RouterBuilder.getInstance()
                .build(TSWalletReflectHelper.getInstance().getWalletTSCardPagePath(mContext))
                .withInt("action", 2)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }

    private void openRegisterPage() {
        RouterBuilder.getInstance()
                .build(getString(R.string.route_register))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }

    private void openErrorPage() {
        RouterBuilder.getInstance()
                .build(getString(R.string.route_error))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }

    private void routeWithPassword(String password) {
        // The target comes from the launching intent's "route_path" extra, which receives function
        // 6 and the new payment password as a string extra.
        RouterBuilder.getInstance()
                .build(getIntent().getStringExtra("route_path"))
                .withInt("function", 6)
                .withString("payment_password", password)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }
}
