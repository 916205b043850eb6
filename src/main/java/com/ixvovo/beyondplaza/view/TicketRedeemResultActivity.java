/*
 * Shows the outcome of a coupon redemption as one key-value form. onCreate wires the buttons,
 * observes TicketRedeemResultViewModel, and then has it load the result from the launching intent.
 * The result items arrive through LiveData and are rendered. The left and center buttons both run
 * the login check toward the my-coupon route before closing; the right button only closes.
 */
package com.ixvovo.beyondplaza.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.member.TicketRedeemResultViewModel;
import app.ui.binding.RedeemResultBinding;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.formitem.KeyValueView;

import java.util.List;

import tw.com.beyondplaza.vip.R;

import app.form.FormAdapter;

public class TicketRedeemResultActivity extends BaseActivity {

    private RedeemResultBinding binding;
    private TicketRedeemResultViewModel viewModel;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        this.binding = RedeemResultBinding.inflate(getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupClickListeners();
        // Must run before loadResult, because it assigns viewModel and registers the observer for
        // the items.
        observeViewModel();
        viewModel.loadResult(getIntent());
    }

    private void setupClickListeners() {
        binding.resultLeftButton.setOnClickListener(this::onLoginClick);
        binding.resultCenterButton.setOnClickListener(this::onMyCouponClick);
        binding.resultRightButton.setOnClickListener(this::onCloseClick);
    }

    private void observeViewModel() {
        viewModel = getViewModelProvider().get(TicketRedeemResultViewModel.class);
        observeDefaultLiveData(viewModel);
        viewModel.getResultItems().observe(this, this::showResultItems);
    }

    private void onLoginClick(View view) {
        LoginChecker.loginCheck(mContext, getString(R.string.router_mycoupon_mycoupon));
        // Finishing right after starting navigation takes this result screen off the back stack.
        finish();
    }

    private void onMyCouponClick(View view) {
        LoginChecker.loginCheck(mContext, getString(R.string.router_mycoupon_mycoupon));
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void showResultItems(List resultItems) {
        FormAdapter adapter = new FormAdapter();
        // All result items go into a single KeyValueView with a colon separator, and each emission
        // replaces the whole form.
        adapter.addItem(new KeyValueView(mContext)
                .setKeyValueTextColor(ContextCompat.getColor(mContext, R.color.common_complete_content_second_text))
                .setKeyValueTextSize(R.dimen.s)
                .setSeparator(getString(R.string.g_colon))
                .addKeyValueDataList(resultItems)
                .build());
        binding.redeemResultForm.setAdapter(adapter);
    }

}
