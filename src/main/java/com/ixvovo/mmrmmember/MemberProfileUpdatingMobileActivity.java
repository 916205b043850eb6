/*
 * Lets the member change the mobile number by entering the new number and the current password.
 * initForm builds a single form from MemberFormKit's default mobile and password items plus an
 * update button. The button validates the form and, only when it is valid, passes both inputs to
 * MemberReflectHelper.updateMemberMobile. On success, the new number kept in mobileNumber goes to
 * the mobile-verification route.
 */
package com.ixvovo.mmrmmember;

import appconfig.AppConfig;

import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;

import app.form.FormAdapter;

import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.ImageCardField;

import router.RouterBuilder;

public class MemberProfileUpdatingMobileActivity extends BaseActivity {

    private FormAdapter formAdapter;
    private FormView formView;
    private ImageView logoView;
    private EditTextField mobileItem;
    private PasswordItem passwordItem;
    private ImageCardField updateButtonItem;
    /**
     * Captured at submit time, so onMobileUpdated forwards the exact number that was sent even if
     * the field is edited while the request runs.
     */
    private String mobileNumber;

    @Override
    protected int getContentView() {
        return R.layout.activity_member_profile_updating_mobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setupHeader();
        initForm();
    }

    private void bindViews() {
        formView = findViewById(R.id.updatingMobileForm);
        logoView = findViewById(R.id.updatingMobileLogo);
    }

    private void setupHeader() {
        setNavTitleText(AppConfig.getInstance().getText("memberprofileupdatemobile_title"));
        int logo = AppConfig.getInstance().getDrawableId("img_common_form_logo_n");
        logoView.setImageResource(logo);
    }

    protected void initForm() {
        // The kit gets an empty settings list and is used here only to build the default items.
        MemberFormKit friendlyForm = new MemberFormKit(mContext, new ArrayList<>());
        int leftRightMargin = getResources().getDimensionPixelSize(R.dimen.formItemSpacing);
        int btnPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.buttonVerticalPadding);
        formAdapter = new FormAdapter();

        mobileItem = friendlyForm.getDefaultSettingMobileItem(DrawableFactory.getInstance().roundedBox())
                .setTitleText(AppConfig.getInstance().getText("memberprofileupdatemobile_mobile"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext,
                        AppConfig.getInstance().getText("memberprofileupdatemobile_mobile")))
                .setHint(AppConfig.getInstance().getText("memberprofileupdatemobile_p_mobile"))
                .setInputType(InputType.TYPE_CLASS_PHONE);
        // Autofill hints need API 26 (Android O), hence this version check and the one for the
        // password field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mobileItem.getEditText().setAutofillHints("phoneNumber");
        }
        passwordItem = (PasswordItem) friendlyForm.getDefaultSettingPasswordItem(DrawableFactory.getInstance().roundedBox())
                .setTitleText(AppConfig.getInstance().getText("memberprofileupdatemobile_pwd"))
                .setHint(AppConfig.getInstance().getText("memberprofileupdatemobile_p_pwd"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext,
                        AppConfig.getInstance().getText("memberprofileupdatemobile_pwd")));

        // When this setting is on, the password regex and its message are cleared, leaving only
        // the empty-field check.
        if (AppConfig.getInstance().getSettings().isAuthRelatedFormValidationDisabledForOldData()) {
            passwordItem.setRegexErrorMessage("").setRegexPattern("");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            passwordItem.getEditText().setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
        }

        updateButtonItem = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getText("memberprofileupdatemobile_b_update"))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_text")))
                .setTitleTextSize(R.dimen.buttonTextSize)
                .setContentPadding(0, btnPadding, 0, btnPadding)
                .setContainerPadding(leftRightMargin, 0, leftRightMargin, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext,
                        AppConfig.getInstance().getColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(v -> onUpdateClick(v));

        // The on-screen order is mobile, spacer, password, spacer, button. Each spacer is
        // formItemSpacing pixels high.
        formAdapter.addItem(mobileItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelSize(R.dimen.formItemSpacing)));

        formAdapter.addItem(passwordItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelSize(R.dimen.formItemSpacing)));

        formAdapter.addItem(updateButtonItem);

        formView.setAdapter(formAdapter);
    }

    private void onUpdateClick(View v) {
        validateAndSubmit();
    }

    protected void validateAndSubmit() {
        // Reads through getFormAdapter, so a subclass that overrides it decides what is validated.
        boolean isValid = getFormAdapter().isValid();
        StringBuilder errorMessage = new StringBuilder();
        if (!isValid) {
            errorMessage.append(Utility.getFormEmptyErrorMessage(getFormAdapter()));
            // The text is appended only when the form is invalid, so the string is empty exactly
            // when the form passed and submission proceeds.
            errorMessage.append("\n");
        }
        String realErrorMessage = errorMessage.toString();
        if (!TextUtils.isEmpty(realErrorMessage)) {
            Utility.showCommonDialog(mContext, realErrorMessage, null);
        } else {
            submitMobileUpdate();
        }
    }

    private void submitMobileUpdate() {
        mobileNumber = mobileItem.getInputString();
        // The listener shows progress on start and hides it in onRequestDone. A failure shows a
        // dialog and leaves the form as it is.
        MemberReflectHelper.getInstance().updateMemberMobile(mContext, mobileNumber, passwordItem.getInputString(),
                new BaseMemberReflectHelper.MemberUpdateMobileListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(EmptyResultResponse response) {
                        onMobileUpdated();
                    }

                    @Override
                    public void onFailure(boolean login, String code, String message) {
                        Utility.showRequestFailureDialog(mContext, login, message);
                    }

                    @Override
                    public void onRequestDone() {
                        dismissProgressDialog();
                    }
                });
    }

    protected FormAdapter getFormAdapter() {
        return formAdapter;
    }

    protected void onMobileUpdated() {
        // The verify screen receives the new number under this extra key.
        RouterBuilder.getInstance()
                .path(getString(R.string.routeVerifyMobile))
                .putString("member_profile_updating_mobile_verify_mobile", mobileNumber)
                .go(mContext);
    }
}
