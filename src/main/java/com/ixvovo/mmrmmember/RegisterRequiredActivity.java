/*
 * First registration step, which shows the required registration sections through
 * BaseRegisterActivity. It styles the check button and step image from AppConfig and starts at
 * goToStep(11). A click validates the form and calls goToStep(12) only when showFormError reports
 * no error. The check button is hidden while the screen is in an error state and reappears once
 * form items are bound.
 */
package com.ixvovo.mmrmmember;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class RegisterRequiredActivity extends BaseRegisterActivity {

    private FormView formView;
    private TextView nextText;
    private ImageView stepImage;

    /**
     * Cached on the first call to getFormSections and reused afterwards.
     */
    private List<RegistrationFormSection> sections = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_register_required;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initForm();
        goToStep(11);
    }

    private void initViews() {
        formView = (FormView) findViewById(R.id.registerRequiredFormView);
        nextText = (TextView) findViewById(R.id.registerRequiredNextText);
        stepImage = (ImageView) findViewById(R.id.registerRequiredStepImage);
    }

    private void initForm() {
        setNavTitleText(AppConfig.getInstance().getStringId("memberregister_requiredtitle"));
        nextText.setText(AppConfig.getInstance().getStringId("memberregister_b_check"));
        nextText.setOnClickListener(this::onErrorRetry);
        TextStyler.styleSubmitButton(nextText);
        stepImage.setImageResource(AppConfig.getInstance().getDrawableId("img_register_step_01_n"));
        if (!Utility.checkResourceImageExist(mContext, AppConfig.getInstance().getDrawableId("img_register_step_01_n"))) {
            stepImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void setErrorStatus(boolean isError) {
        super.setErrorStatus(isError);
        // Hiding the button on error leaves no way to submit until the state is cleared or
        // bindFormItems shows it again.
        nextText.setVisibility(isError ? View.GONE : View.VISIBLE);
    }

    private void onErrorRetry(final View v) {
        submitRequired();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screenRegisterRequired));
    }

    public void submitRequired() {
        if (!showFormError(getFormAdapter())) {
            goToStep(12);
        }
    }

    @Override
    protected MemberProfileDataBean getMemberProfile() {
        // This step starts from no existing profile, so the base class receives null.
        return null;
    }

    @Override
    protected List<? extends FormSettingDataSection> getFormSections() {
        // The required list is fetched only while the cache is empty, so a non-empty result is
        // read from FormsHelper once.
        if (sections.isEmpty()) {
            final FormsHelper formsHelper = AppConfig.getInstance().getFormsHelper();
            sections.addAll(formsHelper.getMember().getRegistration().getRequired());
        }
        return sections;
    }

    @Override
    protected FormView getFormView() {
        return formView;
    }

    @Override
    protected void bindFormItems() {
        super.bindFormItems();
        nextText.setVisibility(View.VISIBLE);
    }
}
