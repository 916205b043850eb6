/*
 * Lets the user replace the mobile number of a pending registration and returns the new number to
 * the caller. On create it reads a temporary token from the intent, then builds a form with one
 * phone field, a divider and an update button. Tapping update checks the form is complete, or else
 * shows a dialog listing empty fields. When it is complete, the typed number and the token go to
 * MemberAPI.updateRegisterMobile. A successful response finishes with RESULT_OK and the number in
 * the "member_register_verify_mobile" extra, and every completion dismisses the progress dialog.
 */
package com.ixvovo.mmrmmember;

import android.app.Activity;
import android.content.Intent;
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
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmember.model.backend.auth.UpdateRegisterMobileBody;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaformview.FormView;

import appconfig.AppConfig;

import app.form.FormAdapter;

import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.ImageCardField;

import java.util.ArrayList;

public class RegisterUpdatingMobileActivity extends BaseActivity {

    private FormView formView;
    private ImageView logoImage;
    private ImageCardField updateButton;

    private EditTextField mobileItem;
    private FormAdapter adapter;
    /**
     * Set only when a request is sent, so the returned value is the number that was submitted even
     * if the field changes afterwards.
     */
    private String mobile = "";
    /**
     * Stays empty when the intent lacks the extra or carries an empty string, and is sent as is in
     * that case.
     */
    private String tempToken = "";
    /**
     * Shared by every update request. Only a success ends the activity, while a failure shows a
     * dialog and leaves the form open for another attempt.
     */
    private RequestCallback requestCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse result) {
            finishWithMobile();
        }

        @Override
        public void onRequestDone(String httpStatusMessage) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean showRetryBtn, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, showRetryBtn, errorMessage);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_register_updating_mobile;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token must be read before any request can be built, since requestUpdate passes it
        // into the body.
        readIntentToken();
        initViews();
        setupHeader();
        setupForm();
    }

    private void initViews() {
        formView = findViewById(R.id.registerUpdatingMobileFormView);
        logoImage = findViewById(R.id.registerUpdatingMobileLogoImage);
    }

    private void setupHeader() {
        setNavTitleText(AppConfig.getInstance().getStringId("memberregisterupdatemobile_title"));
        logoImage.setImageResource(AppConfig.getInstance().getDrawableId("img_common_form_logo_n"));
    }

    private void onUpdateButtonClick(final View v) {
        attemptUpdate();
    }

    protected String getMobile() {
        return mobile;
    }

    protected void readIntentToken() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            final String token = getIntent().getExtras().getString("member_register_updating_mobile_temp_token");
            if (!TextUtils.isEmpty(token)) {
                tempToken = token;
            }
        }
    }

    protected void setupForm() {
        final BaseFormKitHelper<MemberProfileDataBean> formKitHelper = new MemberFormKit(mContext, new ArrayList<>());
        final int formPadding = getResources().getDimensionPixelSize(R.dimen.formButtonMargin);
        final int itemPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.formButtonPadding);
        adapter = new FormAdapter();
        mobileItem = formKitHelper.getDefaultSettingMobileItem(DrawableFactory.getInstance().roundedBox())
                .setTitleText(AppConfig.getInstance().getStringId("memberregisterupdatemobile_mobile"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringId("memberregisterupdatemobile_mobile")))
                .setHint(AppConfig.getInstance().getStringId("memberregisterupdatemobile_p_mobile"))
                .setInputType(InputType.TYPE_CLASS_PHONE);
        // setAutofillHints exists only from API 26, so older devices get the field without
        // autofill hints.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mobileItem.getEditText().setAutofillHints("newUsername", "phoneNumber");
        }
        updateButton = new ImageCardField(mContext)
                .setTitleRes(AppConfig.getInstance().getStringId("memberregisterupdatemobile_b_update"))
                .setTitleTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_text")))
                .setTitleTextSize(R.dimen.formButtonTextSize)
                .setContentPadding(0, itemPadding, 0, itemPadding)
                .setContainerPadding(formPadding, 0, formPadding, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_btn_background_inside_main_background")))
                .setOnClickListener(this::onUpdateButtonClick);
        adapter.addItem(mobileItem);
        adapter.addItem(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.formDividerHeight)));
        adapter.addItem(updateButton);
        formView.setAdapter(adapter);
    }

    protected void attemptUpdate() {
        // An incomplete form never reaches the network, and the dialog text is built from the
        // adapter's empty items.
        if (!adapter.isComplete()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(adapter), null);
        } else {
            requestUpdate();
        }
    }

    protected void finishWithMobile() {
        final Intent intent = new Intent();
        // The caller reads the updated number from this extra together with RESULT_OK.
        intent.putExtra("member_register_verify_mobile", getMobile());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    protected void requestUpdate() {
        mobile = mobileItem.getInputString();
        final UpdateRegisterMobileBody.Params params = new UpdateRegisterMobileBody.Params();
        params.setMobile(mobile);
        // The token travels beside the params in the body rather than inside them.
        final UpdateRegisterMobileBody body = new UpdateRegisterMobileBody(params, tempToken);
        // Shown before the call. The callback's onRequestDone dismisses it on both success and
        // failure.
        showProgressDialog();
        MemberAPI.getInstance().updateRegisterMobile(body, new ApiObserver<>(mContext, requestCallback));
    }
}
