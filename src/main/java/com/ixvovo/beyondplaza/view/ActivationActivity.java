/*
 * Shows the activation form, pre-filled from a contact record, on top of the register-activity
 * base. onCreate wires the activate button and the view model, then has the view model parse the
 * launching intent. The view model's contact event stores the MemberContactByIDBean and moves to
 * step 11. bindFormItems copies fields from that bean into fixed form items and locks the birthday
 * picker. Tapping a non-editable item shows a dialog naming the field, and the activate button
 * moves to step 12 only when showFormError finds nothing.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixvovo.beyondplaza.helper.CustomFormsHelper;
import com.ixvovo.beyondplaza.helper.CustomUtility;
import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.model.local.FormSettingDataSection;
import com.ixvovo.mmrmbase.model.local.RegistrationFormSection;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmmember.BaseRegisterActivity;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import tw.com.beyondplaza.vip.R;

import app.member.ContactScanViewModel;

import databinding.ActivationBinding;

import textstyle.TextStyler;

import app.adapter.EditTextField;
import app.adapter.FormField;
import app.adapter.PickerFormItem;
import app.adapter.TextItemView;

public class ActivationActivity extends BaseRegisterActivity {

    private ActivationBinding binding;

    private ContactScanViewModel viewModel;

    private final List<RegistrationFormSection> optionalSections = new ArrayList<>();

    /**
     * This is set only by handleContactResult. bindFormItems dereferences it without a null check,
     * so it must hold a bean by the time the form items are bound.
     */
    private MemberContactByIDBean memberContact;

    @Override
    protected MemberProfileDataBean getMemberProfile() {
        return null;
    }

    @Override
    protected List<? extends FormSettingDataSection> getFormSections() {
        // The sections are filled on the first call. As long as the helper returns at least one
        // section, later calls reuse the list instead of appending the sections again.
        if (optionalSections.isEmpty()) {
            optionalSections.addAll(CustomFormsHelper.getActivationOptionalForm(mContext));
        }
        return optionalSections;
    }

    @Override
    protected FormView getFormView() {
        return binding.formView;
    }

    @Override
    protected void bindFormItems() {
        super.bindFormItems();

        // The listener's three arguments are passed straight through; showDisabledMessage takes
        // the second as the item and the third as the edit flag.
        getFormKit().setOnItemClickListener((field, fsd, item) -> showDisabledMessage(field, fsd, item));

        ((EditTextField) getFormKit().getItemView(23)).setInputString(memberContact.getLPK03());
        ((EditTextField) getFormKit().getItemView(1)).setInputString(memberContact.getLPK04());
        ((EditTextField) getFormKit().getItemView(2)).setInputString(memberContact.getLPK18());
        ((EditTextField) getFormKit().getItemView(11)).setInputString(memberContact.getLPK19());
        ((EditTextField) getFormKit().getItemView(13)).setInputString(memberContact.getLPK15());

        PickerFormItem birthdayItem = (PickerFormItem) getFormKit().getItemView(7);
        // The same formatted birthday string is used as both the default and the shown text, and
        // then the picker is made read-only.
        birthdayItem.setDefaultValue(CustomUtility.getActivationBirthdayString(memberContact.getLPK05()));
        birthdayItem.setInputText(CustomUtility.getActivationBirthdayString(memberContact.getLPK05()));
        birthdayItem.setEditable(false);
    }

    @Override
    protected int getContentView() {
        // Returns 0 because the layout comes from getContentViewWithViewBinding, which also stores
        // the binding that getFormView and initForm use.
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = ActivationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initForm();
        // viewModel is only assigned inside observeViewModel, so parseIntent has to come after
        // this call.
        observeViewModel();

        viewModel.parseIntent(getIntent());
    }

    private void initForm() {
        setNavTitleText(getString(R.string.memberactivation_title));

        binding.btnActivate.setText(getString(R.string.memberactivation_b_activate));
        TextStyler.applyStyle(binding.btnActivate);
        binding.btnActivate.setOnClickListener(v -> onErrorRetry(v));
    }

    private void observeViewModel() {
        viewModel = getViewModelProvider().get(ContactScanViewModel.class);
        observeDefaultLiveData(viewModel);

        viewModel.getContactEvent().observe(this, e -> handleContactResult(e));
    }

    private void onErrorRetry(View view) {
        // goToStep(12) runs only when showFormError returns false; otherwise the user stays on the
        // form.
        if (!showFormError(getFormAdapter())) {
            goToStep(12);
        }
    }

    private void handleContactResult(SingleEvent e) {
        memberContact = (MemberContactByIDBean) e.getContentIfNotHandled();
        goToStep(11);
    }

    private void showDisabledMessage(FormField field, FormSettingDataItem item, boolean supportEdit) {
        if (!supportEdit) {
            // The name stays empty when the field matches none of the three types. The checks run
            // in order, so a later match overrides an earlier one.
            String name = "";
            if (field instanceof TextItemView) {
                name = ((TextItemView) field).getTitle();
            }
            if (field instanceof EditTextField) {
                name = ((EditTextField) field).getTitleText();
            }
            if (field instanceof PickerFormItem) {
                name = ((PickerFormItem) field).getTitleText();
            }

            // Uses the item's own disable message when it is non-empty. Otherwise it formats the
            // generic unmodifiable string with the field name, for example the title of an
            // EditTextField.
            String message = TextUtils.isEmpty(item.getDisableMessage(mContext)) ?
                    getString(AppConfig.getInstance().getStringResId("g_a_unmodifiable"), name) :
                    item.getDisableMessage(mContext);
            Utility.showCommonDialog(mContext, message, null);
        }
    }

}
