/*
 * Asks for an account, checks it through MemberCheckViewModel, and routes on the result. setupForm
 * builds a FormAdapter holding the account field, a spacer, a note, another spacer and a confirm
 * card. Confirm validates the form and passes the account input to checkMemberContact. A valid
 * event carrying true asks the view model for a bundle, and the bundle event opens the activation
 * route with it. A false result shows a not-found dialog whose button calls markChecked, and a
 * checked event carrying true opens the register-required route.
 */
package com.ixvovo.beyondplaza.view;

import android.os.Bundle;
import android.view.View;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;

import java.util.ArrayList;

import databinding.ActivationVerifyBinding;

import app.backdrop.DrawableFactory;

import app.member.MemberCheckViewModel;

import androidx.core.content.ContextCompat;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

import app.form.FormAdapter;

import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.ImageCardField;
import app.adapter.LabelField;

public class ActivationVerifyActivity extends BaseActivity {

    private ActivationVerifyBinding binding;

    private MemberCheckViewModel viewModel;

    private FormAdapter adapter;

    /**
     * Kept so that onConfirmClick can read the input later; it is the same object added first to
     * the adapter.
     */
    private EditTextField accountItem;

    @Override
    protected int getContentView() {
        // Returns 0 because the layout is supplied through view binding instead.
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = ActivationVerifyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        observeViewModel();
    }

    private void initViews() {
        setNavTitleText(getString(R.string.memberactivateverify_title));

        binding.logoImage.setImageResource(R.mipmap.img_common_form_logo_n);

        setupForm();
    }

    private void setupForm() {
        // Here the MemberFormKit, built with an empty list, only produces the default-styled
        // verify-code field.
        BaseFormKitHelper<MemberProfileDataBean> formKitHelper = new MemberFormKit(mContext, new ArrayList<>());
        int formMarginSize = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);
        int formPaddingLR = mContext.getResources().getDimensionPixelOffset(R.dimen.common_padding_14);

        adapter = new FormAdapter();

        // The rounded-box background, title, hint and empty-error message are chained onto the
        // default item; the empty-error text is built from the same title string.
        EditTextField account = formKitHelper.getDefaultSettingVerifyCodeItem(DrawableFactory.getInstance().roundedBox()).setTitleText(getString(R.string.memberactivateverify_account))
                .setHint(getString(R.string.memberactivateverify_p_account))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, getString(R.string.memberactivateverify_account)));

        accountItem = account;

        LabelField note = new LabelField(mContext)
                .setLabelText(getString(R.string.memberactivateverify_h_note))
                .setLabelTextSize(R.dimen.s)
                .setLabelTextColor(ContextCompat.getColor(mContext, R.color.background_text_second))
                .setPadding2(formPaddingLR, 0, formPaddingLR, 0);

        ImageCardField confirm = new ImageCardField(mContext)
                .setTitleText(getString(R.string.memberactivateverify_b_confirm))
                .setTitleTextColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_main_text))
                .setTitleTextSize(R.dimen.m)
                .setContentPadding(0, formPaddingLR, 0, formPaddingLR)
                .setContainerPadding(formMarginSize, 0, formMarginSize, 0)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_btn_background_inside_main_background))
                .setOnClickListener(v -> onConfirmClick(v));

        // The order of addItem calls is the display order: account, spacer, note, spacer, confirm.
        adapter.addItem(account);
        adapter.addItem(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        adapter.addItem(note);
        adapter.addItem(new DividerField(mContext)
                .setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20)));
        adapter.addItem(confirm);

        binding.formView.setAdapter(adapter);
    }

    private void observeViewModel() {
        viewModel = getViewModelProvider().get(MemberCheckViewModel.class);
        observeDefaultLiveData(viewModel);

        viewModel.getValidEvent().observe(this, e -> handleVerifyResult(e));
        viewModel.getBundleEvent().observe(this, e -> handleRouteResult(e));
        viewModel.getCheckedEvent().observe(this, e -> handleRegisterRequired(e));
    }

    private void onConfirmClick(View v) {
        // An invalid form only shows the adapter's empty-error summary, and no check request is
        // sent.
        if (!adapter.isValid()) {
            Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(adapter), null);
        } else {
            viewModel.checkMemberContact(accountItem.getInputString());
        }
    }

    private void onRetryClick(View v) {
        // The retry button only calls markChecked; all navigation in this screen comes from the
        // observed events.
        viewModel.markChecked();
    }

    private void handleVerifyResult(SingleEvent e) {
        // Casting assumes the event carries a Boolean; an already-handled event yields null
        // and is ignored.
        Boolean valid = (Boolean) e.getContentIfNotHandled();
        if (valid == null) {
            return;
        }
        if (valid) {
            viewModel.sendBundle();
        } else {
            Utility.showCommonDialog(mContext, getString(R.string.memberactivateverify_a_notexistaccount_msg), v -> onRetryClick(v));
        }
    }

    private void handleRouteResult(SingleEvent e) {
        Bundle bundle = (Bundle) e.getContentIfNotHandled();
        // A null bundle, such as one from an event already handled, causes no navigation.
        if (bundle != null) {
            RouterBuilder.getInstance()
                    .build(getString(R.string.router_app_activation))
                    .with(bundle)
                    .navigateFrom(mContext);
        }
    }

    private void handleRegisterRequired(SingleEvent e) {
        Boolean requireRegister = (Boolean) e.getContentIfNotHandled();
        // Both null and false skip navigation; only an explicit true opens the register-required
        // route.
        if (requireRegister != null && requireRegister) {
            RouterBuilder.getInstance()
                    .build(getString(R.string.member_router_register_required))
                    .navigateFrom(mContext);
        }
    }
}
