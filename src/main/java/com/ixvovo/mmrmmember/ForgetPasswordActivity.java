/*
 * Starts a password reset from the member's account, a chosen security question and its answer.
 * setupForm builds the three fields from the member form kit, and a remote-config flag can switch
 * off their format checks. The picker stores the chosen question both as display text and as an
 * enum value from MemberSecurityQuestionHelper. Send validates the adapter and posts a
 * ForgetPasswordBody. On success the router opens a verify screen with the account and the
 * temporary token from the response. The progress dialog opens before the request and closes in
 * the callback's done hook.
 */
package com.ixvovo.mmrmmember;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmmember.helper.MemberSecurityQuestionHelper;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordBody;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordResponse;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import app.util.AppUtils;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import appconfig.AppConfig;
import app.form.FormAdapter;
import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.ImageCardField;
import app.adapter.LabelField;
import app.adapter.PickerFormItem;
import router.RouterBuilder;
import app.backdrop.DrawableFactory;

public class ForgetPasswordActivity extends BaseActivity {

    private ImageView logoImageView;
    private FormView formView;
    private AccountItem accountItem;
    private PickerFormItem securityQuestionItem;
    private EditTextField answerItem;
    private LabelField noteItem;
    private ImageCardField sendButton;

    /**
     * On success, under the verifyTitle title, the account field text is passed as
     * member_forget_password_verify_mobile and the response data as
     * member_forget_password_verify_temp_token.
     */
    private RequestCallback forgetPasswordCallback = new RequestCallback<ForgetPasswordResponse>() {

        @Override
        public void onRequestSuccess(ForgetPasswordResponse response) {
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
            // Closes the dialog on every finish, whether success or failure, without counting
            // other requests.
            dismissProgressDialog();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.forget_password_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setupHeader();
        setupForm();
    }

    private void bindViews() {
        formView = findViewById(R.id.forgetPasswordFormView);
        logoImageView = findViewById(R.id.forgetPasswordLogoView);
    }

    private void setupForm() {
        BaseFormKitHelper memberFormKit = new MemberFormKit(mContext, new ArrayList<>());
        int paddingSideMargin = getResources().getDimensionPixelSize(R.dimen.sideMargin);
        int offsetMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.offsetMargin);
        // Fetched once here. The same list is shown by the picker and indexed by the selection
        // handler, so a row position maps to the same question in both.
        List<String> securityQuestions = MemberReflectHelper.getInstance().getMemberSecurityQuestionOptions();
        FormAdapter formAdapter = new FormAdapter();

        accountItem = memberFormKit.getDefaultAccountItem(
                DrawableFactory.getInstance().roundedBox());
        // The empty-field message and title use the same string id, so a blank account produces a
        // message naming the account field.
        accountItem.setEmptyErrorMessage(
                Utility.getItemEmptyErrorText(
                        mContext,
                        AppConfig.getInstance().getStringId(
                                "memberforgetpwd_account")))
                .setTitleText(AppConfig.getInstance().getStringId(
                        "memberforgetpwd_account"))
                .setHint(AppConfig.getInstance().getStringId(
                        "memberforgetpwd_p_account"));

        // When the flag is on, the account field's format validator is cleared. The same flag is
        // read again below for the answer field.
        if (AppConfig.getInstance().getRemoteConfig().isAuthRelatedFormValidationDisabledForOldData()) {
            accountItem.clearFormatValidator();
        }

        // Its required message names the question field, and a tap opens the picker with the
        // options fetched above.
        securityQuestionItem = memberFormKit.getDefaultSettingPickerItem(
                        DrawableFactory.getInstance().roundedBox())
                .setTitleRes(AppConfig.getInstance().getStringId(
                        "memberforgetpwd_securityquestion"))
                .setInputHintRes(AppConfig.getInstance().getStringId(
                        "memberforgetpwd_p_securityquestion"))
                .setRequiredMessage(
                        Utility.getItemEmptyErrorText(
                                mContext,
                                AppConfig.getInstance().getStringId(
                                        "memberforgetpwd_securityquestion")))
                .setOnClickListener((picker)->showSecurityQuestionPicker(securityQuestions, picker));

        // setInputType comes last in the chain, so plain text is applied after the kit's defaults
        // for this item.
        answerItem = memberFormKit.getSecurityQuestionAnswerItem(
                        DrawableFactory.getInstance().roundedBox())
                .setTitleText(AppConfig.getInstance().getStringId(
                        "memberforgetpwd_securityquestionanswer"))
                .setHint(AppConfig.getInstance().getStringId(
                        "memberforgetpwd_p_securityquestionanswer"))
                .setEmptyErrorMessage(
                        Utility.getItemEmptyErrorText(
                                mContext,
                                AppConfig.getInstance().getStringId(
                                        "memberforgetpwd_securityquestionanswer")))
                .setInputType(InputType.TYPE_CLASS_TEXT);

        // When validation is disabled for old data, the answer's regex and its message are both
        // set to empty strings. The enabled case keeps the defaults from the form kit.
        if (AppConfig.getInstance().getRemoteConfig().isAuthRelatedFormValidationDisabledForOldData()) {
            answerItem.setRegexPattern("");
            answerItem.setRegexErrorMessage("");
        }

        // The note text takes the secondary text color and is inset by offsetMargin on both sides.
        noteItem = new LabelField(mContext)
                .setLabelTextRes(
                        AppConfig.getInstance().getStringId(
                                "memberforgetpwd_note"))
                .setLabelTextSize(R.dimen.labelTextSize)
                .setLabelTextColor(ContextCompat.getColor(mContext,
                        AppConfig.getInstance().getColorId("background_text_second")))
                .setPadding2(offsetMargin, 0, offsetMargin, 0);

        sendButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId(
                        "memberforgetpwd_b_send"))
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
        formAdapter.addItem(accountItem);
        // Dividers of sideMargin height separate the three input fields, and dividers of
        // spacerHeight surround the note, so changing either dimension changes only those gaps.
        formAdapter.addItem(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.sideMargin)));
        formAdapter.addItem(securityQuestionItem);
        formAdapter.addItem(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.sideMargin)));
        formAdapter.addItem(answerItem);
        formAdapter.addItem(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.spacerHeight)));
        formAdapter.addItem(noteItem);
        formAdapter.addItem(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.spacerHeight)));
        formAdapter.addItem(sendButton);
        formView.setAdapter(formAdapter);
    }

    private void setupHeader() {
        setNavTitleText(AppConfig.getInstance().getStringId(
                "memberforgetpwd_title"));
        logoImageView.setImageResource(
                AppConfig.getInstance().getDrawableId("img_common_form_logo_n"));
    }

    /**
     * Only index1 is read because the picker gets a single options list. For options A, B and C
     * with the second row picked, index1 is 1, the field shows B, and its default value becomes
     * the enum the helper maps B to. The field is then made non-editable, so its text changes only
     * through the picker.
     */
    private void onSecurityQuestionSelected(List<String> options, PickerFormItem pickerFormItem, int index1, int index2, int index3, View rootView) {
        String question = options.get(index1);
        pickerFormItem.setInputText(question);
        pickerFormItem.setDefaultValue(MemberSecurityQuestionHelper.getSecurityQuestionEnum(mContext, question));
        pickerFormItem.setEditable(false);
    }

    private void showSecurityQuestionPicker(List<String> options, PickerFormItem pickerFormItem) {
        // Hides the keyboard first so it does not cover the picker; the cast requires mContext to
        // be an Activity.
        AppUtils.hideSoftInput((Activity) mContext);
        pickerFormItem.showOptions(
                pickerFormItem.getTitleText(),
                mContext.getString(AppConfig.getInstance().getStringId("g_ok")),
                mContext.getString(AppConfig.getInstance().getStringId("g_cancel")),
                options,
                new ArrayList<>(),
                (index1,index2,index3,rootView)->onSecurityQuestionSelected(options,pickerFormItem,index1,index2,index3,rootView));
    }

    private void onSendClicked(FormAdapter formAdapter, View rootView) {
        // An invalid form shows the adapter's empty-error message, and nothing is sent.
        if (!formAdapter.isValid()) {
            Utility.showCommonDialog(mContext,
                    Utility.getFormEmptyErrorMessage(formAdapter),
                    null);
            return;
        }
        submitForgetPassword();
    }

    private void submitForgetPassword() {
        // Sends the account text, the picker's stored value (or an empty string when none is set)
        // and the answer text.
        ForgetPasswordBody.Params param = new ForgetPasswordBody.Params(
                accountItem.getInputString(),
                securityQuestionItem.getValueOrEmpty(),
                answerItem.getInputString());
        ForgetPasswordBody body = new ForgetPasswordBody(param);
        // The dialog opened here is closed by forgetPasswordCallback's onRequestDone.
        showProgressDialog();
        MemberAPI.getInstance().forgetPassword(
                body, new ApiObserver<>(mContext, forgetPasswordCallback));
    }
}
