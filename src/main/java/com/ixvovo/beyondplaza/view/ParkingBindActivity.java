/*
 * Lets the user enter a car plate and stores it locally as the bound plate. A single form field
 * limits and shapes the input. On submit, the adapter checks that the field is filled: if not, a
 * dialog shows the form's error message; if so, the plate is saved to ParkingPrefs, where
 * ParkingActivity reads it, and a success dialog closes this screen when dismissed.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmember.MemberFormKit;

import app.util.AppUtils;

import java.util.ArrayList;

import app.ui.binding.ParkingBindBinding;

import app.prefs.ParkingPrefs;

import tw.com.beyondplaza.vip.R;

import app.form.FormAdapter;

import app.adapter.EditTextField;

public class ParkingBindActivity extends BaseActivity {
    private ParkingBindBinding binding;
    private FormAdapter adapter;
    private EditTextField carNumberForm;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = ParkingBindBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * initView
     */
    private void initView() {
        AppUtils.applyStatusBarPadding(this, binding.navLayout);
        binding.navLayout.setBackgroundColor(AppConfig.getInstance().getTheme().getNavigationColor());
        setNavTitleText(getString(R.string.parkingbind_title));

        binding.btnOk.setOnClickListener(this::onSubmitClick);

        adapter = new FormAdapter();
        // The form kit is used only to build a default edit-text item; the empty list given to it
        // is not kept.
        carNumberForm = new MemberFormKit(mContext, new ArrayList<>())
                .getDefaultSettingEditTextItem(R.drawable.bg_formkit_no_corner)
                .setTitleText(R.string.parkingfee_carnumber)
                .setHint(R.string.parkingbind_p_carnumber)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, R.string.parkingfee_carnumber))
                .setInputMaxLength(8)
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // A pattern from string resources is applied as the text changes.
        carNumberForm.setEditChangeRegexPattern(getString(R.string.number_pattern));
        adapter.addItem(carNumberForm);
        binding.formView.setAdapter(adapter);
    }

    /**
     * onSubmitClick
     *
     * @param v View
     */
    private void onSubmitClick(View v) {
        submitForm();
    }

    /**
     * onBindSuccessClick
     *
     * @param v View
     */
    private void onBindSuccessClick(View v) {
        finish();
    }

    /**
     * submitForm
     */
    private void submitForm() {
        // isAllFilled checks every item in the adapter, which here is only the plate field.
        boolean allFormFilled = adapter.isAllFilled();
        String msg;
        View.OnClickListener listener = null;
        if (!allFormFilled) {
            // Left null, the listener gives the error dialog no action beyond closing.
            msg = Utility.getFormEmptyErrorMessage(adapter);
        } else {
            /* do bind */
            ParkingPrefs.setCarNumber(mContext, carNumberForm.getInputString());
            msg = getString(R.string.parkingbind_a_bindsuccess_msg);
            // The success dialog closes this screen when confirmed.
            listener = this::onBindSuccessClick;
        }
        Utility.showCommonDialog(mContext, msg, listener);
    }

}
