/*
 * Lists the terms passed in as a JSON array as checkbox rows, one per term, and enables the done
 * button only when every row passes the form adapter's validation. A row cannot be ticked
 * directly: tapping it opens TermActivity with read type 122 under request code 12, and a
 * RESULT_OK coming back ticks the row remembered in pendingFormItem. Each check change and each
 * returned result recomputes whether done is enabled. Tapping done records the member's term check
 * and closes the screen, while the back key is ignored.
 */
package com.ixvovo.mmrmbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import appconfig.AppConfig;
import app.backdrop.DrawableFactory;
import textstyle.TextStyler;
import app.util.AppUtils;
import router.RouterBuilder;
import app.form.FormAdapter;
import stream.ListStream;
import app.adapter.CheckBoxField;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmtermapi.model.TermBean;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Form for displaying terms that need updating/agreement
 */
public class TermsUpdateActivity extends BaseActivity {

    /**
     * Done button
     */
    protected TextView titleText;

    /**
     * Primary form view
     */
    protected FormView termsForm;

    /**
     * Available terms for update/agreement
     */
    private List<TermBean> terms = new ArrayList<>();

    /**
     * Adapter for form items
     */
    private FormAdapter termsAdapter;

    /**
     * Currently selected form item, for open term detail
     */
    private CheckBoxField pendingFormItem;

    @Override
    protected int getContentView() {
        return R.layout.activity_terms_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run first because setupToolbar disables the done button through
        // titleText. readIntentTerms must come before setupList, which builds one row per loaded
        // term.
        bindViews();
        readIntentTerms();
        setupToolbar();
        setupList();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12:
                // pendingFormItem is null when no row has been opened. Any other result code, such
                // as closing TermActivity without agreeing, leaves the row unchecked.
                if (pendingFormItem != null && resultCode == Activity.RESULT_OK) {
                    pendingFormItem.setChecked(true);

                    // Update done button
                    Timber.d(Utility.getFormEmptyErrorMessage(termsAdapter));
                    setDoneEnabled(termsAdapter.isAllValid());
                }
                break;
            default:
                break;
        }
    }

    private void bindViews() {
        // titleText and the done button configured in setupToolbar are the same view, so
        // setDoneEnabled toggles the done button.
        titleText = findViewById(R.id.terms_update_done_button);
        termsForm = findViewById(R.id.terms_update_form);
    }

    private void readIntentTerms() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String termList = getIntent().getExtras().getString("terms_update_term_list");
            if (!TextUtils.isEmpty(termList)) {
                Timber.d(termList);
                // An absent or empty list leaves terms empty, which gives a form with no rows.
                // Nothing then enables the done button, because only check changes and returned
                // results do.
                terms = AppUtils.fromJsonList(termList, TermBean.class);
            }
        }
    }

    private void setupList() {
        termsAdapter = new FormAdapter();
        ListStream.of(terms).forEach(this::addTermItem);

        termsForm.setAdapter(termsAdapter);
    }

    private void setupToolbar() {
        // Toolbar title
        setNavTitleText(AppConfig.getInstance().getStringRes("termsupdate_title"));
        setNavBackVisibility(false);
        setDoneEnabled(false);

        // Done button
        TextView doneButton = findViewById(R.id.terms_update_done_button);
        TextStyler.applyStyle(doneButton);
        doneButton.setText(AppConfig.getInstance().getStringRes("termsupdate_b_done"));
        doneButton.setOnClickListener(this::onDoneClicked);
    }

    /**
     * Called when done button is clicked.
     *
     * @param v clicked view
     */
    private void onDoneClicked(View v) {
        finishAgreement();
    }

    /**
     * A checkbox is clickable only while it is checked. The user can untick a term directly, which
     * makes the box unclickable again, but ticking goes through the term detail screen.
     */
    private static void onTermCheckChanged(CheckBoxField field, CompoundButton compoundButton, boolean isChecked) {
        field.setCheckBoxClickable(isChecked);
    }

    private void openTermDetail(CheckBoxField checkBoxField, TermBean term, View v) {
        // Remembered so that onActivityResult knows which row to tick. Request code 12 here must
        // match the case handled there.
        pendingFormItem = checkBoxField;
        RouterBuilder.getInstance()
                .build(getString(R.string.routeTermActivity))
                .withString("term_term", new Gson().toJson(term))
                .withInt("term_read_type", 122)
                .navigation((Activity) mContext, 12);
    }

    private void addTermItem(TermBean term) {
        CheckBoxField checkBoxField = createTermItem(term);
        termsAdapter.addItem(checkBoxField);
    }

    private CheckBoxField createTermItem(final TermBean term) {
        // The vertical dimension pads the top and bottom of the row content, and the horizontal
        // one pads its left and right.
        int checkboxPadding = mContext.getResources().getDimensionPixelSize(R.dimen.term_item_padding_vertical);
        int contentPadding = mContext.getResources().getDimensionPixelSize(R.dimen.term_item_padding_horizontal);
        CheckBoxField field = new CheckBoxField(mContext)
                .setLabelText(term.getTitle())
                .setLabelTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorRes("common_form_entry_second_text")))
                .setLabelPadding(R.dimen.term_label_padding_horizontal, R.dimen.term_label_padding_vertical)
                .setBackground2(DrawableFactory.getInstance().formEntryBackground())
                .setErrorBackground(DrawableFactory.getInstance().formEntryBackground())
                .setIconVisibility(View.VISIBLE)
                .setIconDrawable(ContextCompat.getDrawable(mContext, AppConfig.getInstance().getDrawableRes("btn_listcore_indicatorright_std_n")))
                .setCheckBoxIcon(DrawableFactory.getInstance().listCheckmark())
                .setContentPadding(contentPadding, checkboxPadding, contentPadding, checkboxPadding)
                .setErrorMessage(Utility.getTermUncheckErrorText(mContext, term.getTitle()))
                .setCheckBoxClickable(false);

        // On each check change, clickability is updated first, and then the whole adapter is
        // re-validated to enable or disable done.
        field.getCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
            onTermCheckChanged(field, buttonView, isChecked);
            setDoneEnabled(termsAdapter.isAllValid());
        });

        // Tapping the content area, not the checkbox, opens the term's detail screen.
        field.getContentLayout().setOnClickListener(v -> openTermDetail(field, term, v));

        return field;
    }

    private void setDoneEnabled(boolean enabled) {
        titleText.setEnabled(enabled);
    }

    protected void finishAgreement() {
        // The member's term check is updated before closing, and no result is set for the caller.
        MemberHelper.updateMemberTermCheck(mContext);
        finish();
    }
}
