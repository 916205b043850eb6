/*
 * Lets a member set a new password using a temporary token passed in the intent. onCreate reads
 * the token, then builds a form with a password field, a confirmation field and a reset button.
 * Clicking reset first runs form validation, and only when it passes calls
 * MemberReflectHelper.resetPassword with the token and the first field's text. The listener shows
 * and hides progress around the call and shows failures in a dialog. On success it shows the
 * server message, and confirming that dialog navigates to the after-reset route.
 */
package com.ixvovo.mmrmmember;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.backdrop.DrawableFactory;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;

import app.form.FormAdapter;
import app.adapter.DividerField;
import app.adapter.ImageCardField;
import router.RouterBuilder;

public class ResetPasswordActivity extends BaseActivity {

    private FormAdapter formAdapter;
    private FormView formView;
    private ImageView logoImageView;
    private PasswordItem passwordItem, confirmPasswordItem;
    private ImageCardField resetButton;
    /**
     * Stays empty unless the intent carries a non-empty token under
     * member_reset_password_temp_token.
     */
    private String tempToken = "";

    @Override
    protected int getContentView() {
        return R.layout.mmrmmember_activity_reset_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The token is read before the form is built, but it is used only when the request is
        // sent.
        readIntentExtras();

        initViews();

        setupTitleAndImage();

        initForm();
    }

    private void initViews() {
        formView = (FormView) findViewById(R.id.formView_reset_pwd_form);
        logoImageView = (ImageView) findViewById(R.id.imageView_reset_pwd_logo);
    }

    private void setupTitleAndImage() {
        setNavTitleText(AppConfig.getInstance().getStringId("memberresetpwd_title"));

        logoImageView.setImageResource(AppConfig.getInstance().getDrawableId("img_common_form_logo_n"));
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String tempTokenVal = getIntent().getExtras().getString("member_reset_password_temp_token");
            if (!TextUtils.isEmpty(tempTokenVal)) {
                tempToken = tempTokenVal;
            }
        }
    }

    /**
     * Returns true when an error was found and shown, so callers send the request only when it
     * returns false.
     */
    protected boolean validateForm(FormAdapter formAdapter) {
        //表單 - 必填驗證
        String errorMsg = getFormError(formAdapter);
        if (!TextUtils.isEmpty(errorMsg)) {
            Utility.showCommonDialog(mContext, errorMsg, null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * An empty string means the form passed; otherwise it holds the adapter's empty-field message.
     */
    protected String getFormError(FormAdapter formAdapter) {
        String errorMsg = "";

        if (!formAdapter.isValid()) {
            errorMsg = Utility.getFormEmptyErrorMessage(formAdapter);
        }

        return errorMsg;
    }

    protected void initForm() {
        BaseFormKitHelper formKit = new MemberFormKit(mContext, new ArrayList<>());
        int formPaddingSize = getResources().getDimensionPixelSize(R.dimen.formSpacing);
        int commonPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.formPadding);

        formAdapter = new FormAdapter();

        // 產生表單欄位
        //region 新密碼
        passwordItem = (PasswordItem) formKit.getDefaultSettingPasswordItem(DrawableFactory.getInstance().roundedBox())
                .setTitleText(AppConfig.getInstance().getStringId("memberresetpwd_pwd"))
                .setHint(AppConfig.getInstance().getStringId("memberresetpwd_p_pwd"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringId("memberresetpwd_pwd")));
        //endregion

        //region 確認新密碼
        confirmPasswordItem = (PasswordItem) formKit.getDefaultSettingPasswordItem(DrawableFactory.getInstance().roundedBox())
                .setTitleText(AppConfig.getInstance().getStringId("memberresetpwd_pwdconfirm"))
                .setHint(AppConfig.getInstance().getStringId("memberresetpwd_p_pwdconfirm"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringId("memberresetpwd_pwdconfirm")));
        // The first field is given the confirmation field and a mismatch message to use in its
        // equality check.
        passwordItem.setValidateEqualItem(confirmPasswordItem);
        passwordItem.setValidateNotEqualMessage(getString(AppConfig.getInstance().getStringId("memberresetpwd_e_inconsistpwd")));
        //endregion

        //region 重設按鈕
        resetButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId("memberresetpwd_b_reset"))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_text")))
                .setTitleTextSize(R.dimen.buttonTextSize)
                .setContentPadding(0, commonPadding, 0, commonPadding)
                .setContainerPadding(formPaddingSize, 0, formPaddingSize, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(this::onSubmitClick);
        //endregion

        // 加入欄位
        formAdapter.addItem(passwordItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.formSpacing)));
        formAdapter.addItem(confirmPasswordItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelSize(R.dimen.dividerHeight)));
        formAdapter.addItem(resetButton);
        formView.setAdapter(formAdapter);
    }

    private void onSubmitClick(View v) {
        // The request goes out only when validateForm reports no error.
        if (!validateForm(formAdapter)) {
            requestResetPassword();
        }
    }

    protected void requestResetPassword() {
        //region Request
        MemberReflectHelper.getInstance().resetPassword(mContext, tempToken, passwordItem.getInputString(), new BaseMemberReflectHelper.MemberResetPasswordListener() {
            @Override
            public void onStart() {
                // onStart and onRequestDone bracket the call with the progress dialog.
                showProgressDialog();
            }

            @Override
            public void onRequestDone() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(EmptyResultResponse response) {
                // The success dialog's confirm action leads to navigateToHome through onDialogOk.
                Utility.showCommonDialog(mContext, response.getRm(), this::onDialogOk);
            }

            @Override
            public void onFailure(boolean isTokenExpire, String TAG, String rm) {
                Utility.showRequestFailureDialog(mContext, isTokenExpire, rm);
            }

            private void onDialogOk(View view) {
                navigateToHome();
            }
        });
        //endregion
    }

    protected void navigateToHome() {
        // Reuses the after-reset destination if it is already in the task, clearing the activities
        // above it instead of stacking a new instance.
        RouterBuilder.getInstance()
                .build(getString(R.string.member_route_after_reset_password))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate(mContext);
    }
}
