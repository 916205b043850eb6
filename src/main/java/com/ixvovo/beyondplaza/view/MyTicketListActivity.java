/*
 * Shows the member's ticket summaries and routes to ticket selection or ticket history. The coupon
 * view model supplies the list and reloads it on every resume. A tap on a ticket goes to the view
 * model, which answers with a one-off Bundle event that drives navigation to the selection screen.
 * An empty or null list reveals a "more" view that opens the coupon screen; the list itself is
 * left as it was.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvovo.beyondplaza.model.TicketSummary;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.model.local.SingleEvent;

import collection.CollectionUtils;

import app.util.AppUtils;

import java.util.List;

import app.ui.binding.MyTicketBinding;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

import app.member.MyCouponViewModel;

public class MyTicketListActivity extends BaseActivity {

    private MyTicketBinding binding;
    private MyCouponViewModel viewModel;
    private TicketSummaryAdapter adapter;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = MyTicketBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        observeViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewModel != null) {
            // Runs on every resume, including the first one after onCreate, so returning from
            // ticket selection or history shows fresh data.
            viewModel.reload();
        }
    }

    /**
     * observeViewModel
     */
    private void observeViewModel() {
        viewModel = getViewModelProvider().get(MyCouponViewModel.class);
        observeDefaultLiveData(viewModel);

        viewModel.getCoupons().observe(this, this::updateTicketList);
        // The view model answers a ticket tap through this event rather than this screen
        // navigating directly.
        viewModel.getBundleEvent().observe(this, this::onTicketSelectEvent);

    }

    /**
     * onTicketHistoryClick
     *
     * @param v View
     */
    private void onTicketHistoryClick(View v) {
        // Opening history goes through LoginChecker with the history route string instead of
        // routing directly.
        LoginChecker.loginCheck(mContext, getString(R.string.router_ticket_history));
    }

    /**
     * onEmptyRetryClick
     *
     * @param v View
     */
    private void onEmptyRetryClick(View v) {
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    /**
     * onCouponClick
     *
     * @param v View
     */
    private void onCouponClick(View v) {
        RouterBuilder.getInstance().build(getString(R.string.router_couponactivity_couponactivity)).navigate();
    }

    /**
     * onTicketSummaryClick
     *
     * @param ticketSummary TicketSummary
     */
    private void onTicketSummaryClick(TicketSummary ticketSummary) {
        // The view model turns the selection into the Bundle that onTicketSelectEvent navigates
        // with.
        viewModel.selectCoupon(ticketSummary);
    }

    /**
     * updateTicketList
     *
     * @param ticketSummaries List&lt;TicketSummary&gt;
     */
    private void updateTicketList(List<TicketSummary> ticketSummaries) {
        // For a non-empty list the items are replaced and the "more" view is hidden. For an empty
        // or null list only the "more" view is shown, and any earlier items stay in the adapter.
        if (!CollectionUtils.isEmpty(ticketSummaries)) {
            adapter.clear();
            adapter.addAll(ticketSummaries);
            // Loading is set after the items are added; the footer was enabled in initView.
            adapter.setLoading(true);
            binding.viewMore.setVisibility(View.GONE);
        } else {
            binding.viewMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onTicketSelectEvent
     *
     * @param event SingleEvent
     */
    private void onTicketSelectEvent(SingleEvent event) {
        // An event with no Bundle causes no navigation.
        Bundle bundle = (Bundle) event.getContentIfNotHandled();
        if (bundle != null) {
            RouterBuilder.getInstance().build(getString(R.string.router_ticket_select))
                    .withBundle(bundle)
                    .navigate(mContext);
        }
    }

    /**
     * initView
     */
    private void initView() {
        AppUtils.applyStatusBarPadding(this, binding.navLayout);
        // The navigation bar colour comes from the app theme, not from a resource.
        binding.navLayout.setBackgroundColor(AppConfig.getInstance().getTheme().getNavigationColor());

        setNavTitleText(getString(R.string.myticketlist_title));
        addNavRightButton(getString(R.string.myticketlist_b_history), ContextCompat.getColor(this, R.color.fixed_white), this::onTicketHistoryClick);

        setEmptyViewContent(R.mipmap.img_myticket_list_empty_n, getString(R.string.myticketlist_empty));
        setOnEmptyViewClickListener(this::onEmptyRetryClick);
        binding.viewMore.setOnClickListener(this::onCouponClick);

        // Orientation 1 is vertical.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, 1, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));

        adapter = new TicketSummaryAdapter(mContext);
        // The footer is enabled before any data arrives, so it is in place for the first list.
        adapter.setFooterState(true);
        adapter.setOnTicketClickListener(this::onTicketSummaryClick);

        binding.viewList.setAdapter(adapter);
        binding.viewList.addItemDecoration(itemDecoration);
        binding.viewList.setLayoutManager(layoutManager);
    }

}
