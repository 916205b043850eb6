/*
 * Shows regular orders in a tabbed, pull-to-refresh list. onCreate finds the views, wires tabs,
 * refresh, paging and row actions to the view model, then resolves that view model through the
 * router and observes its LiveData. User actions flow one way into the view model: search by tab,
 * refresh, load more, select, and cancel with a picked payment method. Results flow back through
 * the observers, which add tabs, toggle the spinner, replace the adapter rows and drive the footer
 * loading state. Every call into the view model is guarded because the router lookup may yield
 * nothing, which leaves the screen unbound.
 */
package com.ixvovo.mmrmregular.view;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.backdrop.DrawableFactory;
import com.google.android.material.tabs.TabLayout;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmregular.model.local.RegularOrderListData;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;

import pickerlistener.PickerResultListener;
import textstyle.TextStyler;
import pickerview.PickerView;
import provider.RouteTarget;
import router.RouterBuilder;
import regular.checkout.RegularOrderListViewModel;
import regularorder.list.RegularOrderListAdapter;

import java.util.List;

import stream.ListStream;


/**
 * Order history screen: a tab for each order id, plus a pull-to-refresh list with endless paging
 * and per-row countdowns, cancelled on reload and on destroy.
 */
public class RegularOrderHistoryActivity extends BaseActivity {

    /**
     * Reading the field into a local keeps one reference for both the null check and the call.
     */
    private void onEmptyClick(View v) {
        RegularOrderListViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.resetSelection();
        }
    }

    /**
     * Retry from the error view calls clearState and does nothing else here.
     */
    private void onErrorRetryClick(View v) {
        RegularOrderListViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.clearState();
        }
    }

    /**
     * Forwards a pull-to-refresh to the view model. The spinner started by the gesture stops only
     * when getUpdateSuccess emits false into bindRefreshing.
     */
    private void refreshOrders() {
        RegularOrderListViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.refreshOrderList();
        }
    }

    /**
     * Tabs are only ever added, never removed, so each emission of the id list appends its tabs
     * after the existing ones.
     */
    private void addTab(String orderId) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(orderId);
        tabLayout.addTab(tab);
    }

    /**
     * View fields are assigned in initViews and then used by setupViews and the observers, so
     * initViews must run first.
     */
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private EndlessScrollListener scrollListener;
    private RegularOrderListAdapter adapter;
    /**
     * Null until observeViewModel runs, and it stays null if the router returns no target; every
     * use checks it first.
     */
    private RegularOrderListViewModel viewModel;

    @Override
    protected int getContentView() {
        return R.layout.activity_regular_order_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. setupViews needs the views found by initViews, and observeViewModel
        // comes last so the adapter exists before any emission reaches bindOrders or bindLoading.
        initViews();
        setupViews();
        observeViewModel();
    }

    private void initViews() {
        tabLayout = findViewById(R.id.tabLayout);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("regularorderhistory_title"));
        TextStyler.applyTabStyle(tabLayout);
        // The error and empty views call the handlers above, and both do nothing while viewModel
        // is null.
        setOnErrorViewClickListener(this::onErrorRetryClick);
        setOnEmptyViewClickListener(this::onEmptyClick);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab text is used as the order id. Empty text is skipped, so no search runs
                // with a blank id.
                if (!TextUtils.isEmpty(tab.getText())) {
                    // getText returns a CharSequence; the cast holds because addTab only ever sets
                    // String text.
                    String orderId = (String) tab.getText();
                    if (viewModel != null) {
                        viewModel.searchOrders(orderId);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        refreshLayout.setOnRefreshListener(this::refreshOrders);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        // The divider drawable comes from DrawableFactory instead of the DividerItemDecoration
        // default.
        itemDecoration.setDrawable(DrawableFactory.getInstance().getListDivider());
        adapter = new RegularOrderListAdapter(mContext);
        // The footer is enabled from the start, so a footer row can show the loading state driven
        // by bindLoading.
        adapter.setFooterState(true);
        adapter.setOrderActionListener(new RegularOrderListAdapter.OrderActionListener() {

            private void onPaymentMethodPicked(RegularOrderListData data, final List<String> valueList,
                                               final List<String> keyList, int optionsOneIndex, int optionsTwoIndex, int optionsThreeIndex, View view) {
                if (viewModel != null) {
                    // Only the first picker column is used, and keyList and valueList are read at
                    // the same index, so both lists must be the same length and in the same order.
                    String paymentId = keyList.get(optionsOneIndex);
                    String paymentName = valueList.get(optionsOneIndex);
                    viewModel.cancelOrder(mContext, data, paymentId, paymentName);
                }
            }

            // Opened only from the confirmCancel callback in onPayClick. The picker title comes
            // from AppConfig, and its rows are the display names in valueList.
            private void showPaymentMethodPicker(RegularOrderListData data, final List<String> valueList, final List<String> keyList) {
                PickerResultListener resultListener = (optionsOneIndex, optionsTwoIndex, optionsThreeIndex, view) -> onPaymentMethodPicked(data, valueList, keyList, optionsOneIndex, optionsTwoIndex, optionsThreeIndex, view);
                PickerView<String> pickerView = Utility.getBasePickerView(mContext, getString(AppConfig.getInstance().getStringId("regularorderhistory_paymethodpickertitle")), resultListener);
                pickerView.setPicker(valueList);
                pickerView.show();
            }

            // A row tap only forwards the row data to selectOrder.
            @Override
            public void onOrderClick(RegularOrderListData order) {
                if (viewModel != null) {
                    viewModel.selectOrder(order);
                }
            }

            @Override
            public void onPayClick(RegularOrderListData order) {
                if (viewModel != null) {
                    // The view model supplies the payment options via this callback. The picker
                    // opens only if that callback is invoked.
                    viewModel.confirmCancel(mContext, order, (valueList, keyList) -> {
                        showPaymentMethodPicker(order, valueList, keyList);
                    });
                }
            }
        });
        // Paging ignores the page index and asks the view model to load the next batch itself.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int i, RecyclerView recyclerView) {
                if (viewModel != null) {
                    viewModel.loadOrders();
                }
            }
        };
        // The scroll listener was built on this same layoutManager, so the instance set on the
        // RecyclerView must be that one for paging to track the visible position.
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded unfiltered, so matching the requestCode is left to
        // handleActivityResult.
        super.onActivityResult(requestCode, resultCode, data);
        if (viewModel != null) {
            viewModel.handleActivityResult(mContext, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is assigned in setupViews, so it is null here only if onCreate stopped before
        // that point.
        if (adapter != null) {
            // Stops running row countdowns so they don't keep ticking after the screen is gone.
            adapter.cancelCountdowns();
        }
    }

    private void observeViewModel() {
        // Resolves the provider registered at R.string.regularRouterPath, and the cast requires it
        // to implement RouteTarget. A null result leaves viewModel null and attaches no observers.
        RouteTarget routeTarget = (RouteTarget) RouterBuilder.getInstance().build(getString(R.string.regularRouterPath)).navigation();
        if (routeTarget != null) {
            // The provider names the concrete class, so this screen depends only on the
            // RegularOrderListViewModel type.
            viewModel = getViewModelProvider().get(routeTarget.getOrderHistoryViewModelClass());
            observeDefaultLiveData(viewModel);
            // Each stream feeds one bind method below. All observers are tied to this activity's
            // lifecycle, so they stop when it is destroyed.
            viewModel.getOrderIds().observe(this, this::bindTabs);
            viewModel.getUpdateSuccess().observe(this, this::bindRefreshing);
            viewModel.getOrderList().observe(this, this::bindOrders);
            viewModel.getShowProgress().observe(this, this::bindLoading);
        }
    }

    private void bindTabs(List<String> orderIdList) {
        // An empty list adds no tabs; a null list would throw here.
        if (!orderIdList.isEmpty()) {
            // Appends one tab per id in list order. Adding the first tab to an empty TabLayout
            // selects it, which fires onTabSelected and runs a search for that id.
            ListStream.of(orderIdList).forEach(this::addTab);
        }
    }

    private void bindRefreshing(Boolean isSuccess) {
        // Writes the state only when it changes, so repeated equal emissions don't restart the
        // refresh animation. isSuccess is unboxed, so a null value would throw.
        if (refreshLayout.isRefreshing() != isSuccess) {
            refreshLayout.setRefreshing(isSuccess);
        }
    }

    /**
     * A null list leaves the current rows as they are.
     */
    private void bindOrders(List<RegularOrderListData> list) {
        if (list != null) {
            // Old countdowns are stopped before the rows are replaced; otherwise timers would keep
            // ticking for rows that no longer exist.
            adapter.cancelCountdowns();
            // clear followed by addAll replaces the rows wholesale, so each emission must carry
            // the full list, not just the newly loaded page.
            adapter.clear();
            adapter.addAll(list);
        }
    }

    private void bindLoading(Boolean showProgress) {
        // showProgress is passed straight through; a null emission depends on how setLoading
        // treats null.
        adapter.setLoading(showProgress);
    }
}
