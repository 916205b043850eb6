/*
 * Lists redeemable coupon activities and drives their redemption. CouponRedeemViewModel pushes
 * coupons, point balances, filter options, a selected ticket and redeem results through LiveData;
 * the activity renders each one and calls back into the view model. Tapping a coupon selects it,
 * and the selection opens a quantity picker (skipped when only one is possible). A confirm dialog
 * follows, whose OK calls redeemCoupon, and the result bundle is routed to the redeem-result
 * screen. The filter drawer sends selected ids to filterCoupons, and each onResume refreshes.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.member.CouponRedeemViewModel;
import app.ui.binding.TicketListBinding;

import com.switcher.builder.DirectionMode;
import com.ixvovo.beyondplaza.model.CouponActivityData;
import com.ixvovo.beyondplaza.model.local.TicketSelect;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityModuleEventHelper;
import com.ixvovo.mmrmcouponactivity.model.local.PointSwitchDataBean;

import pickerlistener.PickerResultListener;

import pickerview.PickerView;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import strategy.SwitchStrategyBuilder;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

import ui.flipper.AutoSwitchView;

public class TicketListActivity extends BaseActivity {

    private TicketListBinding binding;
    /**
     * Only created when there is more than one point balance; a single balance uses a plain view
     * instead.
     */
    private AutoSwitchView pointSwitch;
    /**
     * Created in setupView, before any back press or filter emission can reach it.
     */
    private TicketFilterDrawer filterDrawer;
    private CouponActivityAdapter couponActivityAdapter;
    private CouponRedeemViewModel couponRedeemViewModel;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        this.binding = TicketListBinding.inflate(getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    public void onBackPressed() {
        // An open filter drawer takes the back press and closes, instead of leaving the screen.
        if (filterDrawer.isDrawerOpen()) {
            filterDrawer.closeDrawer();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
        observeViewModel();
    }

    private void setupView() {
        AppUtils.applyStatusBarPadding(this, this.binding.navLayout);
        this.binding.navLayout.setBackgroundColor(AppConfig.getInstance().getTheme().getHeaderBackgroundColor());
        setNavTitleText(getString(R.string.ticketlist_title));
        // The my-coupon button goes through LoginChecker with the my-coupon route rather than
        // navigating directly.
        addNavRightButton(R.mipmap.btn_activity_nav_mycoupon_n, this::onMyCouponClick);
        this.binding.btnFilter.setOnClickListener(this::onFilterClick);
        setEmptyViewContent(R.mipmap.img_activity_empty_n_n, this.getString(R.string.ticketlist_empty));
        setOnEmptyViewClickListener(this::onEmptyViewClick);
        // Created before observeViewModel, so showFilterDrawer always has a drawer to configure.
        filterDrawer = new TicketFilterDrawer(this.mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.bg_default_recycler_view_item_divider));
        couponActivityAdapter = new CouponActivityAdapter(this.mContext);
        couponActivityAdapter.setOnCouponClickListener(this::onCouponClick);
        this.binding.viewList.setAdapter(couponActivityAdapter);
        this.binding.viewList.addItemDecoration(dividerItemDecoration);
        this.binding.viewList.setLayoutManager(linearLayoutManager);
    }

    private void observeViewModel() {
        couponRedeemViewModel = this.getViewModelProvider().get(CouponRedeemViewModel.class);
        observeDefaultLiveData(couponRedeemViewModel);
        couponRedeemViewModel.getCoupons().observe(this, this::onCouponsLoaded);
        couponRedeemViewModel.getPointSwitchers().observe(this, this::showPointSwitchers);
        couponRedeemViewModel.getTicketSelect().observe(this, this::showAmountPicker);
        couponRedeemViewModel.getRedeemResult().observe(this, this::onRedeemResult);
        couponRedeemViewModel.getSearchOptions().observe(this, this::showFilterDrawer);
    }

    private void onPointClick(PointSwitchDataBean bean, View view) {
        CouponActivityModuleEventHelper.getInstance().couponActivityListClickPointMarquee();
        // The popup shows only the tapped balance; a point-unit footer is added when a provider is
        // present.
        CurrentPointPopupView popupView = new CurrentPointPopupView(mContext)
                .setPointList(Collections.singletonList(bean));
        if (this.getPointInfoProvider() != null) {
            popupView.setFooterText(this.getPointInfoProvider().getPointUnit());
        }
        popupView.buildContent().show();
    }

    private void onMyCouponClick(View view) {
        LoginChecker.loginCheck(this.mContext, getString(R.string.router_mycoupon_mycoupon));
    }

    private void onFilterClick(View view) {
        this.filterDrawer.open();
    }

    private void onEmptyViewClick(View view) {
        if (this.couponRedeemViewModel != null) {
            this.couponRedeemViewModel.reloadCoupons();
        }
    }

    private void onCouponClick(CouponActivityData couponActivityData) {
        this.couponRedeemViewModel.selectCoupon(couponActivityData);
    }

    private void showFilterDrawer(List searchOptions) {
        // Options and listener are reset on every search-option emission. Confirm forwards the
        // selected ids to the view model, and cancel does nothing.
        this.filterDrawer.setOptions(searchOptions)
                .setListener(new TicketFilterDrawer.FilterListener() {
                    @Override
                    public void onConfirm(List<String> selectedIds) {
                        couponRedeemViewModel.filterCoupons(selectedIds);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                })
                .build();
    }

    private void onCouponsLoaded(List list) {
        // Replaces all rows, so an empty list clears the screen and leaves the empty view
        // configured in setupView.
        this.couponActivityAdapter.clear();
        this.couponActivityAdapter.addAll(list);
    }

    private View createPointView(PointSwitchDataBean data) {
        View pointView = LayoutInflater.from(this.mContext).inflate(R.layout.couponactivity_view_point, null, false);
        TextView titleView = pointView.findViewById(R.id.title);
        titleView.setTextColor(AppConfig.getInstance().getColor("common_filter_bar_text_mid_entry_description"));
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n"), 0);
        // The label is formatted from the point name and point text, and only the point text is
        // highlighted.
        String title = String.format(this.getResources().getString(AppConfig.getInstance().getStringResId("couponactivitylist_pointunit")), data.getPointName(), data.getPointText());
        titleView.setText(AppUtils.highlightText(ContextCompat.getColor(this.mContext, AppConfig.getInstance().getColorResId("common_filter_bar_text_mid_entry_emphasize")), data.getPointText(), title, true));
        // Tapping the single-balance view opens a popup for that balance alone.
        pointView.setOnClickListener(v -> onPointClick(data, v));
        return pointView;
    }

    private void showPointPopup(List list) {
        CouponActivityModuleEventHelper.getInstance().couponActivityListClickPointMarquee();
        CurrentPointPopupView popupView = new CurrentPointPopupView(mContext)
                .setPointList(list);
        if (this.getPointInfoProvider() != null) {
            popupView.setFooterText(this.getPointInfoProvider().getPointUnit());
        }
        popupView.buildContent().show();
    }

    private void showPointSwitchers(List pointSwitchers) {
        // Cleared on each emission so the old view or switcher is dropped before the new one is
        // added.
        this.binding.viewPoint.removeAllViews();
        // An empty list shows nothing and one balance gets a static view. Two or more go into an
        // auto-starting AutoSwitchView, where any tap opens a popup with the whole list.
        if (!pointSwitchers.isEmpty()) {
            if (pointSwitchers.size() == 1) {
                PointSwitchDataBean bean = (PointSwitchDataBean) pointSwitchers.get(0);
                this.binding.viewPoint.addView(this.createPointView(bean));
            } else {
                PointSwitchAdapter pointSwitchAdapter = new PointSwitchAdapter(this.mContext, pointSwitchers);
                pointSwitchAdapter.setListener(() -> this.showPointPopup(pointSwitchers));
                this.pointSwitch = new AutoSwitchView(this.mContext);
                this.pointSwitch.setAutoStart(true);
                this.pointSwitch.setRepeatCount(99);
                // -2 is WRAP_CONTENT and 13 is CENTER_IN_PARENT, so the switcher wraps its content
                // and sits centred in the point container.
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(-2, -2);
                rl.addRule(13);
                this.pointSwitch.setLayoutParams(rl);
                this.pointSwitch.setAdapter(pointSwitchAdapter);
                // Each switch animates for 500 ms from bottom to top with deceleration.
                this.pointSwitch.setSwitchStrategy(new SwitchStrategyBuilder().setDuration(500L).setInterpolator(new DecelerateInterpolator()).setDirectionMode(DirectionMode.bottom2Top).build());
                this.binding.viewPoint.addView(this.pointSwitch);
            }

        }
    }

    private void onAmountSelected(TicketSelect ticketSelect, List amounts, int options1, int options2, int options3, View view) {
        // options1 is an index into the picker values; for example, index 2 in ["1","2","3"]
        // redeems a quantity of "3".
        this.redeemWithQty(ticketSelect, (String) amounts.get(options1));
    }

    private void showAmountPicker(TicketSelect ticketSelect) {
        List amounts = new ArrayList();
        // maxQty 3 gives ["1","2","3"]; maxQty 1 or lower gives just ["1"].
        if (ticketSelect.getMaxQty() > 1) {
            for (int i = 1; i <= ticketSelect.getMaxQty(); i++) {
                amounts.add(String.valueOf(i));
            }
        } else {
            amounts.add("1");
        }
        // When only one quantity is possible, the picker is skipped and one ticket is redeemed
        // straight away.
        if (amounts.size() == 1) {
            this.redeemWithQty(ticketSelect, "1");
            return;
        }
        PickerResultListener listener = (options1, options2, options3, v) -> {
            onAmountSelected(ticketSelect, amounts, options1, options2, options3, v);
        };
        PickerView<String> pvOptionsCard = Utility.getBasePickerView(this.mContext, getString(R.string.ticketlist_amountpickertitle), listener);
        pvOptionsCard.setPicker(amounts);
        // Preselects the last entry, which is the maximum quantity.
        pvOptionsCard.setSelectOptions(amounts.size() - 1);
        pvOptionsCard.show();
    }

    private void onRedeemResult(SingleEvent singleEvent) {
        // Null content is ignored; otherwise the bundle is forwarded unchanged to the
        // redeem-result route.
        Bundle bundle = (Bundle) singleEvent.getContentIfNotHandled();
        if (bundle != null) {
            RouterBuilder.getInstance().build(this.getString(R.string.couponactivity_router_coupon_redeem_result)).with(bundle).navigation(this.mContext);
        }
    }

    private void onFreeConfirm(TicketSelect ticketSelect, View view) {
        this.couponRedeemViewModel.redeemCoupon(ticketSelect);
    }

    private void onPointConfirm(TicketSelect ticketSelect, View view) {
        this.couponRedeemViewModel.redeemCoupon(ticketSelect);
    }

    private void redeemWithQty(TicketSelect ticketSelect, String qty) {
        // The quantity is stored on ticketSelect before the dialog, so redeemCoupon later receives
        // it with the selection.
        ticketSelect.setSelectQty(qty);
        if (ticketSelect.isFree()) {
            Utility.showTwoButtonCommonDialog(this.mContext,
                    getString(R.string.ticketlist_a_free_msg, ticketSelect.getCoupon().getSActivityName()),
                    getString(R.string.g_ok), v -> this.onFreeConfirm(ticketSelect, v));
        } else {
            // The points shown are the per-coupon points times the parsed quantity; for example,
            // 50 points with qty "2" gives 100. qty always comes from the digit strings built in
            // showAmountPicker.
            Utility.showTwoButtonCommonDialog(this.mContext,
                    getString(R.string.ticketlist_a_point_msg, ticketSelect.getCodeName(),
                            String.valueOf(ticketSelect.getCoupon().getDNeedPoint() * Integer.parseInt(qty)), ticketSelect.getCoupon().getSActivityName()),
                    getString(R.string.g_ok), v -> this.onPointConfirm(ticketSelect, v));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, including the first one after onCreate, so returning from
        // redemption shows current data.
        if (this.couponRedeemViewModel != null) {
            this.couponRedeemViewModel.refresh();
        }
    }

}
