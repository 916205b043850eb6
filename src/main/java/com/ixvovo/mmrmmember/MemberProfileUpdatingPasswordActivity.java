/*
 * Shows a change-password form with old, new and confirm-new fields and an update button. onCreate
 * binds views, sets the title and logo, then builds the form. Tapping update validates every form
 * item and, only when all pass, sends the old and new passwords through
 * MemberReflectHelper.updateMemberPassword. The callbacks of that call open and close the progress
 * dialog and show the result. On success, the result dialog's button closes the screen.
 */
package com.ixvovo.mmrmmember;

import appconfig.AppConfig;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.adapter.ImageCardField;
import app.adapter.DividerField;
import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;

import app.form.FormAdapter;

/**
 * 會員中心_修改密碼
 */
public class MemberProfileUpdatingPasswordActivity extends BaseActivity {

    private FormView formView;
    private ImageView logoImageView;
    private FormAdapter formAdapter;

    /**
     * The confirm field is never sent; its value only matters through the equality check attached
     * to newPasswordItem.
     */
    private PasswordItem oldPasswordItem;
    private PasswordItem newPasswordItem;
    private PasswordItem confirmPasswordItem;
    private ImageCardField updateButton;

    @Override
    protected int getContentView() {
        return R.layout.activity_member_profile_updating_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        initTitleAndLogo();
        buildForm();
    }

    protected FormAdapter getFormAdapter() {
        return formAdapter;
    }

    protected void buildForm() {
        // The kit is used as a raw type, so each field it returns is cast to PasswordItem.
        BaseFormKitHelper formKitHelper = new MemberFormKit(mContext, new ArrayList<>());
        int horizonPadding = getResources().getDimensionPixelSize(R.dimen.padding_horizon_default);
        int buttonVerticalPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.button_vertical_padding);

        formAdapter = new FormAdapter();
        // 舊密碼
        oldPasswordItem = (PasswordItem) formKitHelper.getDefaultSettingPasswordItem(DrawableFactory.getInstance().roundedBox())
                .setTitleText(AppConfig.getInstance().getStringId("memberprofileupdatepwd_oldpwd"))
                .setHint(AppConfig.getInstance().getStringId("memberprofileupdatepwd_p_oldpwd"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringId("memberprofileupdatepwd_oldpwd")));

        // When this setting is on, the old-password field's regex pattern and message are replaced
        // with empty strings. The new-password field keeps its format message either way.
        if (AppConfig.getInstance().getSettings().isAuthRelatedFormValidationDisabledForOldData()) {
            oldPasswordItem.setRegexErrorMessage("")
                    .setRegexPattern("");
        }

        // setAutofillHints exists only from API 26, so older devices skip it; the old field is
        // tagged as the current password.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            oldPasswordItem.getEditText().setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
        }

        // 新密碼
        newPasswordItem = (PasswordItem) formKitHelper.getDefaultSettingPasswordItem(DrawableFactory.getInstance().roundedBox())
                .setTitleText(AppConfig.getInstance().getStringId("memberprofileupdatepwd_newpwd"))
                .setHint(AppConfig.getInstance().getStringId("memberprofileupdatepwd_p_newpwd"))
                .setRegexErrorMessage(getString(AppConfig.getInstance().getStringId("g_e_formincorrectpwdformat")))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringId("memberprofileupdatepwd_newpwd")));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both new-password fields use the literal hint "newPassword" so autofill treats them
            // as a password being created.
            newPasswordItem.getEditText().setAutofillHints("newPassword");
        }

        // 新密碼確認
        confirmPasswordItem = (PasswordItem) formKitHelper.getDefaultSettingPasswordItem(DrawableFactory.getInstance().roundedBox())
                .setTitleText(AppConfig.getInstance().getStringId("memberprofileupdatepwd_newpwdconfirm"))
                .setHint(AppConfig.getInstance().getStringId("memberprofileupdatepwd_p_newpwdconfirm"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringId("memberprofileupdatepwd_newpwdconfirm")));
        // 新密碼與確認新密碼須相符
        newPasswordItem.setValidateEqualItem(confirmPasswordItem);
        // The mismatch message belongs to newPasswordItem, which holds the equality link to the
        // confirm field.
        newPasswordItem.setValidateNotEqualMessage(getString(AppConfig.getInstance().getStringId("memberprofileupdatepwd_e_inconsistpwd")));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            confirmPasswordItem.getEditText().setAutofillHints("newPassword");
        }

        // 修改按鈕
        updateButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId("memberprofileupdatepwd_b_update"))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_text")))
                .setTitleTextSize(R.dimen.button_text_size)
                .setContentPadding(0, buttonVerticalPadding, 0, buttonVerticalPadding)
                .setContainerPadding(horizonPadding, 0, horizonPadding, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(v -> {
                    onUpdateButtonClick(v);
                });

        // Items render in this order, with larger gaps between the fields and a smaller one before
        // the button.
        formAdapter.addItem(oldPasswordItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.padding_horizon_default)));
        formAdapter.addItem(newPasswordItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.padding_horizon_default)));
        formAdapter.addItem(confirmPasswordItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelSize(R.dimen.padding_vertical_s)));
        formAdapter.addItem(updateButton);

        formView.setAdapter(formAdapter);
    }

    private void bindViews() {
        formView = findViewById(R.id.update_password_form_view);
        logoImageView = findViewById(R.id.update_password_logo);
    }

    private void initTitleAndLogo() {
        setNavTitleText(AppConfig.getInstance().getStringId("memberprofileupdatepwd_title"));
        logoImageView.setImageResource(AppConfig.getInstance().getDrawableId("img_common_form_logo_n"));
    }

    private void onUpdateButtonClick(View view) {
        validateAndUpdate();
    }

    protected void validateAndUpdate() {
        // isValid covers the empty-field checks, the regex on the new password and the new/confirm
        // equality check.
        boolean formValid = getFormAdapter().isValid();

        StringBuilder errorMsgStringBuilder = new StringBuilder();

        if (!formValid) {
            // The only possible error text is the form message plus a newline. A valid form leaves
            // the builder empty, and the update goes ahead.
            errorMsgStringBuilder.append(Utility.getFormEmptyErrorMessage(getFormAdapter()))
                    .append("\n");
        }

        String errorMsg = errorMsgStringBuilder.toString();
        if (!TextUtils.isEmpty(errorMsg)) {
            Utility.showCommonDialog(mContext, errorMsg, null);
            return;
        }

        updatePassword();
    }

    private void updatePassword() {
        // The helper's listener drives the progress dialog through onStart and onRequestDone;
        // failures go to the shared failure dialog.
        MemberReflectHelper.getInstance().updateMemberPassword(mContext, oldPasswordItem.getInputString(), newPasswordItem.getInputString(), new BaseMemberReflectHelper.MemberUpdatePasswordListener() {
            @Override
            public void onFailure(boolean isNetWorkConnection, String errCode, String errMsg) {
                Utility.showRequestFailureDialog(mContext, isNetWorkConnection, errMsg);
            }

            @Override
            public void onRequestDone() {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(String message) {
                showUpdateResultDialog(message);
            }
        });
    }

    protected void showUpdateResultDialog(String message) {
        // The dialog's button finishes the activity, returning the member to the previous screen
        // only after they acknowledge the message.
        Utility.showCommonDialog(mContext, message, this::onCancelButtonClick);
    }

    private void onCancelButtonClick(View view) {
        finish();
    }

}
