/*
 * Second registration step, which shows the optional registration sections on top of
 * BaseRegisterActivity. It reads an optional member profile passed as JSON in the intent, styles
 * the step header and buttons from AppConfig, and calls goToStep(11) on create. Tapping the next
 * button validates the form through showFormError, and goToStep(13) runs only when no error is
 * reported. The sections come from FormsHelper's optional registration list and are cached in a
 * field.
 */
package com.ixvovo.mmrmmember;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FormsHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmbase.model.local.RegistrationFormSection;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.FormView;

import appconfig.AppConfig;

import java.util.ArrayList;
import java.util.List;

import textstyle.TextStyler;

public class RegisterOptionalActivity extends BaseRegisterActivity {

    private FormView formView;
    private ImageView stepImage;
    private LinearLayout nextButton;
    private TextView skipText;
    private TextView registerText;

    /**
     * Lazily filled by getFormSections and reused on later calls.
     */
    private List<RegistrationFormSection> sections = new ArrayList<>();
    /**
     * Null when the intent carries no extras; otherwise either the decoded profile or an empty
     * one.
     */
    private MemberProfileDataBean profile;

    @Override
    protected int getContentView() {
        return R.layout.activity_register_optional;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the form is built, so getMemberProfile already returns the intent's profile
        // when the base class asks for it.
        readThirdPartySource();
        initViews();
        initForm();
        goToStep(11);
    }

    private void initViews() {
        formView = (FormView) findViewById(R.id.registerOptionalFormView);
        stepImage = (ImageView) findViewById(R.id.registerOptionalStepImage);
        nextButton = (LinearLayout) findViewById(R.id.registerOptionalNextButton);
        skipText = (TextView) findViewById(R.id.registerOptionalSkipText);
        registerText = (TextView) findViewById(R.id.registerOptionalRegisterText);
    }

    private void initForm() {
        setNavTitleText(AppConfig.getInstance().getStringId("memberregister_optionaltitle"));
        skipText.setText(AppConfig.getInstance().getStringId("memberregister_b_skip"));
        skipText.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        registerText.setText(AppConfig.getInstance().getStringId("memberregister_b_register"));
        TextStyler.styleSubmitButton(registerText);
        stepImage.setImageResource(AppConfig.getInstance().getDrawableId("img_register_step_02_n"));
        // The only submit path: a click goes through onErrorRetry into submitOptional.
        nextButton.setOnClickListener(this::onErrorRetry);
        if (!Utility.checkResourceImageExist(mContext, AppConfig.getInstance().getDrawableId("img_register_step_02_n"))) {
            stepImage.setVisibility(View.GONE);
        }
    }

    private void onErrorRetry(final View v) {
        submitOptional();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screenRegisterOptional));
    }

    public void submitOptional() {
        if (!showFormError(getFormAdapter())) {
            goToStep(13);
        }
    }

    @Override
    protected MemberProfileDataBean getMemberProfile() {
        return profile;
    }

    @Override
    protected List<? extends FormSettingDataSection> getFormSections() {
        // Fetches from FormsHelper only while the cache is empty. If the configured optional list
        // is itself empty, every call fetches again and still returns an empty list.
        if (sections.isEmpty()) {
            final FormsHelper formsHelper = AppConfig.getInstance().getFormsHelper();
            sections.addAll(formsHelper.getMember().getRegistration().getOptional());
        }
        return sections;
    }

    @Override
    protected FormView getFormView() {
        return formView;
    }

    @Override
    protected void readThirdPartySource() {
        super.readThirdPartySource();
        if (getIntent() != null && getIntent().getExtras() != null) {
            String profileJson = getIntent().getExtras().getString("member_register_optional_profile");
            // A missing or empty extra yields a blank MemberProfileDataBean rather than null, so
            // later code sees a non-null profile whenever extras exist.
            if (!TextUtils.isEmpty(profileJson)) {
                profile = new Gson().fromJson(profileJson, MemberProfileDataBean.class);
            } else {
                profile = new MemberProfileDataBean();
            }
        }
    }

    @Override
    protected void bindFormItems() {
        super.bindFormItems();
        // The next button is revealed only after the base class has bound the form items.
        nextButton.setVisibility(View.VISIBLE);
    }
}
