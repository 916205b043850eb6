/*
 * Shows the parking discount explanation text loaded from the copywriting config key
 * "parking_discount". A progress dialog covers each load. Empty data shows a retry prompt instead.
 * A failed load only closes the progress dialog and leaves the previous text. Tapping the
 * explanation area runs the same load again.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmconfigapi.helper.CopywritingCacheHelper;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;

import app.util.AppUtils;

import app.ui.binding.ParkingDiscountExplainBinding;

import tw.com.beyondplaza.vip.R;

public class ParkingDiscountExplainActivity extends BaseActivity {
    private ParkingDiscountExplainBinding binding;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = ParkingDiscountExplainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load starts in onCreate, and the callback writes into binding when it returns.
        loadDiscountExplain();
        initView();
    }

    /**
     * initView
     */
    private void initView() {
        AppUtils.applyStatusBarPadding(this, binding.navLayout);
        binding.navLayout.setBackgroundColor(AppConfig.getInstance().getTheme().getNavigationColor());
        setNavTitleText(getString(R.string.parkingfeediscount_title));

        binding.explainLayout.setOnClickListener(this::onDiscountClick);
    }

    /**
     * onDiscountClick
     *
     * @param v View
     */
    private void onDiscountClick(View v) {
        loadDiscountExplain();
    }

    /**
     * loadDiscountExplain
     */
    private void loadDiscountExplain() {
        // The progress dialog is closed in both the success and the failure callback.
        showProgressDialog();
        CopywritingCacheHelper.getInstance().loadConfig(getApplication(), "parking_discount", new ConfigSingleValueCallback() {
            @Override
            public void onDataLoad(String data) {
                // An empty or null value shows the connect-and-retry message, which the user can
                // retry by tapping the layout.
                if (!TextUtils.isEmpty(data)) {
                    binding.explainContent.setText(data);
                } else {
                    binding.explainContent.setText(R.string.g_e_connect_retry);
                }
                dismissProgressDialog();
            }

            @Override
            public void onLoadFail(boolean shouldShowRetry, String apiCode, String errorMessage) {
                // A failure changes no text, so the earlier content or the empty view stays on
                // screen; shouldShowRetry and the error details are ignored.
                dismissProgressDialog();
            }
        });
    }
}
