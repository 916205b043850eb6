/*
 * Parking tab screen showing remaining spaces, reload time and discount copy from the view model,
 * with a pay button that routes by whether a plate is bound. The plate comes from ParkingPrefs.
 * With no plate, the first tap shows a one-time bind dialog, and later taps open the fee screen on
 * tab 1. With a plate, the fee screen opens on tab 0. Both dialog choices navigate and then close
 * this screen.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.os.Bundle;
import android.view.View;

import com.ixvovo.beyondplaza.helper.BottomTabBarHelper;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;

import app.util.AppUtils;

import app.ui.binding.ParkingBinding;

import router.RouterBuilder;

import app.prefs.ParkingPrefs;

import tw.com.beyondplaza.vip.R;

import app.member.ParkingViewModel;

public class ParkingActivity extends BaseActivity {
    private ParkingBinding binding;
    private ParkingViewModel viewModel;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = ParkingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        observeViewModel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every time the screen starts, tab index 4 on the bottom bar is marked as selected.
        BottomTabBarHelper.selectTabBarButton(this, 4, false);
    }

    /**
     * observeViewModel
     */
    private void observeViewModel() {
        viewModel = getViewModelProvider().get(ParkingViewModel.class);
        observeDefaultLiveData(viewModel);

        viewModel.getRemainCarCount().observe(this, this::showFeeText);
        // The reload time is requested before its observer is registered; LiveData still delivers
        // the latest value to the new observer.
        viewModel.updateReloadTime();
        viewModel.getReloadTime().observe(this, this::showPlateText);
        viewModel.getCopyWriting().observe(this, this::showDiscountText);
    }

    /**
     * onRefreshClick
     *
     * @param v View
     */
    private void onRefreshClick(View v) {
        // Refresh only asks for remaining space again; the result arrives through
        // getRemainCarCount.
        viewModel.loadRemainSpace();
    }

    /**
     * onPayClick
     *
     * @param v view
     */
    private void onPayClick(View v) {
        onParkingFeeClick();
    }

    /**
     * onParkingFeeClick
     */
    private void onParkingFeeClick() {
        // getCarNumber must return non-null. An empty plate means no car is bound.
        String plate = ParkingPrefs.getCarNumber(mContext);
        if (plate.length() == 0) {
            checkBindStatus();
        } else {
            // With a bound plate the fee screen opens on tab 0; every unbound path uses tab 1.
            RouterBuilder.getInstance().build(getString(R.string.router_app_parking_fee))
                    .withInt("parking_tab_preselect", 0)
                    .navigate();
        }
    }

    /**
     * showBindDialog
     */
    private void showBindDialog() {
        Utility.showTwoButtonCommonDialog(mContext,
                getString(R.string.g_hint),
                getString(R.string.parkingfee_a_bind_msg),
                getString(R.string.parkingfee_a_bind_ok),
                this::onBindConfirmClick,
                getString(R.string.parkingfee_a_bind_cancel),
                this::onBindCancelClick);
    }

    /**
     * onBindConfirmClick
     *
     * @param view View
     */
    private void onBindConfirmClick(View view) {
        RouterBuilder.getInstance().build(getString(R.string.router_app_parking_bind)).navigate(mContext);
        // This screen closes after opening the bind screen, so returning from binding does not
        // land back here.
        finish();
    }

    /**
     * onBindCancelClick
     *
     * @param view View
     */
    private void onBindCancelClick(View view) {
        RouterBuilder.getInstance().build(getString(R.string.router_app_parking_fee))
                .withInt("parking_tab_preselect", 1)
                .navigate();
        finish();
    }

    /**
     * checkBindStatus
     */
    private void checkBindStatus() {
        // The first-time flag is cleared as soon as the dialog is shown, before the user chooses.
        // A later tap with no plate skips the dialog and goes straight to tab 1.
        if (ParkingPrefs.isFirstTime(mContext)) {
            showBindDialog();
            ParkingPrefs.markFirstTimeDone(mContext);
        } else {
            RouterBuilder.getInstance().build(getString(R.string.router_app_parking_fee))
                    .withInt("parking_tab_preselect", 1)
                    .navigate();
        }
    }

    /**
     * showFeeText
     *
     * @param text String
     */
    private void showFeeText(String text) {
        binding.info.remainingNumber.setText(text);
    }

    /**
     * showPlateText
     *
     * @param text String
     */
    private void showPlateText(String text) {
        binding.info.reloadTime.setText(text);
    }

    /**
     * showDiscountText
     *
     * @param text String
     */
    private void showDiscountText(String text) {
        binding.info.explainContent.setText(text);
    }

    /**
     * initView
     */
    private void initView() {
        AppUtils.applyStatusBarPadding(this, binding.navLayout);
        binding.navLayout.setBackgroundColor(AppConfig.getInstance().getTheme().getNavigationColor());
        setNavTitleText(getString(R.string.parking_title));
        // The back button is hidden on this tab-bar screen.
        setNavBackVisibility(false);

        binding.info.btnReload.setOnClickListener(this::onRefreshClick);
        binding.info.btnLayout.setOnClickListener(this::onPayClick);
    }

}
