/*
 * Starts an SMS password reset from the account field alone. The screen is built through view
 * binding: getContentViewWithViewBinding inflates the layout and stores binding, which setupHeader
 * and setupForm then use for the logo and the form view. Send validates the form and posts a
 * ForgetPasswordSMSBody through MemberApi. On success the router opens the verify screen with the
 * account and the temporary token from the response, and the done hook closes the progress dialog
 * in either case.
 */
package com.ixvovo.mmrmmember;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmemberdataapi.model.backend.ForgetPasswordSMSBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.ForgetPasswordSMSResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;

import appconfig.AppConfig;
import databinding.ActivityForgetPasswordSmsBinding;
import app.form.FormAdapter;
import app.adapter.DividerField;
import app.adapter.ImageCardField;
import app.adapter.LabelField;
import member.MemberApi;
import router.RouterBuilder;
import app.backdrop.DrawableFactory;

public class ForgetPasswordSMSActivity extends BaseActivity {

    /**
     * Assigned only in getContentViewWithViewBinding and null until then, so that method must run
     * before setupHeader and setupForm touch the views.
     */
    protected ActivityForgetPasswordSmsBinding binding;
    protected ImageCardField sendButton;
    protected AccountItem accountItem;
    protected LabelField noteItem;

    /**
     * On success, the account text goes under member_forget_password_verify_mobile and the
     * response data under member_forget_password_verify_temp_token, with the verifyTitle title.
     */
    private RequestCallback forgetPasswordCallback = new RequestCallback<ForgetPasswordSMSResponse>() {

        @Override
        public void onRequestSuccess(ForgetPasswordSMSResponse response) {
            RouterBuilder.getInstance().withTitle(
                    getString(R.string.verifyTitle))
                    .withString("member_forget_password_verify_mobile",
                            accountItem.getInputString())
                    .withString("member_forget_password_verify_temp_token",
                            response.getData())
                    .navigate();
        }

        @Override
        public void onRequestFailure(boolean force, String code, String message) {
            Utility.showRequestFailureDialog(mContext, force, message);
        }

        @Override
        public void onRequestDone(String tag) {
            // Runs after success or failure, so the dialog opened in submitForgetPassword is
            // always closed here.
            dismissProgressDialog();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.forget_password_sms_layout;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        // Inflates the generated binding and returns its root as the screen's content view.
        binding = ActivityForgetPasswordSmsBinding.inflate(getLayoutInflater());

        return  binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupHeader();
        setupForm();
    }

    private void setupForm() {
        BaseFormKitHelper<MemberProfileDataBean> memberFormKit = new MemberFormKit(mContext, new ArrayList<>());
        int paddingSideMargin = getResources().getDimensionPixelSize(R.dimen.sideMargin);
        int offsetMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.offsetMargin);
        FormAdapter formAdapter = new FormAdapter();

        accountItem = memberFormKit.getDefaultAccountItem(
                DrawableFactory.getInstance().roundedBox());
        // The empty-field message uses the same string id as the title, so a blank account
        // produces a message naming the account field.
        accountItem.setTitleText(
                AppConfig.getInstance().getStringId("memberforgetpwd_account"))
                .setHint(AppConfig.getInstance().getStringId(
                        "memberforgetpwd_p_account"))
                .setEmptyErrorMessage(
                        Utility.getItemEmptyErrorText(
                                mContext,
                                AppConfig.getInstance().getStringId(
                                        "memberforgetpwd_account")));

        // When the remote flag is set, the account field's format validator is cleared.
        if (AppConfig.getInstance().getRemoteConfig().isAuthRelatedFormValidationDisabledForOldData()) {
            accountItem.clearFormatValidator();
        }

        noteItem = new LabelField(mContext)
                .setLabelTextRes(AppConfig.getInstance().getStringId(
                        "memberforgetpwd_note"))
                .setLabelTextSize(R.dimen.labelTextSize)
                .setLabelTextColor(ContextCompat.getColor(mContext,
                        AppConfig.getInstance().getColorId("background_text_second")))
                .setPadding2(offsetMargin, 0, offsetMargin, 0);

        sendButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId("memberforgetpwd_b_send"))
                .setTitleTextColor(ContextCompat.getColor(
                        mContext,
                        AppConfig.getInstance().getColorId(
                                "common_btn_background_inside_main_text")))
                .setTitleTextSize(R.dimen.buttonTextSize)
                .setContentPadding(0, offsetMargin, 0, offsetMargin)
                .setBackgroundColor(ContextCompat.getColor(mContext,
                        AppConfig.getInstance().getColorId("common_btn_background_inside_main_background")))
                .setContainerPadding(paddingSideMargin, 0, paddingSideMargin, 0)
                .setOnClickListener(v -> onSendClicked(formAdapter, v));

        // Display order is account, spacer, note, spacer, send button, and both spacers use
        // spacerHeight.
        formAdapter.addItem(accountItem);
        formAdapter.addItem(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.spacerHeight)));
        formAdapter.addItem(noteItem);
        formAdapter.addItem(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.spacerHeight)));
        formAdapter.addItem(sendButton);
        binding.formView.setAdapter(formAdapter);
    }

    private void setupHeader() {
        setNavTitleText(AppConfig.getInstance().getStringId("memberforgetpwd_title"));

        binding.logoView.setImageResource(
                AppConfig.getInstance().getDrawableId("img_common_form_logo_n"));
    }

    private void onSendClicked(FormAdapter formAdapter, View rootView) {
        validateAndSubmit(formAdapter);
    }

    /**
     * Protected so subclasses can reuse it. An invalid form shows the adapter's empty-error
     * message; otherwise the request is sent.
     */
    protected void validateAndSubmit(FormAdapter formAdapter) {
        if (!formAdapter.isValid()) {
            Utility.showCommonDialog(mContext,
                    Utility.getFormEmptyErrorMessage(formAdapter),
                    null);
        } else {
            submitForgetPassword();
        }
    }

    private void submitForgetPassword() {
        // The body params take the context along with the account text.
        ForgetPasswordSMSBody.Params param = new ForgetPasswordSMSBody.Params(
                mContext,
                accountItem.getInputString());
        ForgetPasswordSMSBody body = new ForgetPasswordSMSBody(param);
        showProgressDialog();
        MemberApi.getInstance().forgetPasswordSms(
                body, new ApiObserver<>(mContext, forgetPasswordCallback));
    }
}
