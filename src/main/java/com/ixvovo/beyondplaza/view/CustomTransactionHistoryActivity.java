/*
 * Lists transaction history in a RecyclerView fed by TransactionHistoryViewModel, with
 * swipe-to-refresh, retry from the error view and an empty-state panel. A search drawer is set up
 * whenever the view model publishes search data, and the keyword it returns is sent back through
 * submitSearch. The result arrives as a one-shot navigation event that opens the search result
 * screen. onCreate sets up the views and observers before it sets the default range and starts the
 * first fetch, so the first results reach registered observers.
 */
package com.ixvovo.beyondplaza.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchTransaction;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmbase.widget.SearchDrawer;

import app.ui.binding.TransactionHistoryBinding;

import java.util.List;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

import app.member.TransactionHistoryViewModel;

public class CustomTransactionHistoryActivity extends BaseActivity {

    private TransactionHistoryBinding binding;
    private TransactionHistoryViewModel viewModel;

    private TransactionHistoryAdapter adapter;
    private SearchDrawer searchDrawer;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = TransactionHistoryBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        observeViewModel();
        // The default range must be set before fetchPointHistory, which starts the first load.
        viewModel.initDefaultRange();
        viewModel.fetchPointHistory();
    }

    private void setupViews() {
        setNavTitleText(R.string.txnhistory_title);
        addNavRightButton(R.mipmap.btn_nav_search_std_n, this::onSearchClick);
        setOnErrorViewClickListener(this::onErrorRetry);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(
                Utility.generateDividerDrawable(
                        mContext,
                        0,
                        mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_10)
                )
        );

        adapter = new TransactionHistoryAdapter(mContext);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        // The drawer starts without data; showSearchDrawer fills it in later, and onBackPressed
        // checks it.
        searchDrawer = new SearchDrawer(mContext);

    }

    private void observeViewModel() {
        viewModel = getViewModelProvider().get(TransactionHistoryViewModel.class);
        observeDefaultLiveData(viewModel);
        viewModel.getItemsLiveData().observe(this, data -> updateTransactions(data));
        viewModel.isEmptyLiveData().observe(this, visible -> setEmptyStateVisible(visible));
        viewModel.getSearchLiveData().observe(this, data -> showSearchDrawer(data));
        viewModel.getNavigationEvent().observe(this, data -> onSearchResultEvent(data));
    }

    private void onSearchClick(View view) {
        searchDrawer.openDrawer();
    }

    private void onErrorRetry(View view) {
        viewModel.reload();
    }

    private void onRefresh() {
        // The refresh spinner is hidden at once instead of waiting for the reload; clearHistory is
        // then left to the view model.
        binding.swipeRefreshLayout.setRefreshing(false);
        viewModel.clearHistory();
    }

    private void updateTransactions(List transactions) {
        // Each emission replaces the adapter's contents instead of adding to them.
        adapter.clear();
        adapter.addAll(transactions);
    }

    private void setEmptyStateVisible(Boolean visible) {
        binding.emptyState.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showSearchDrawer(SearchTransaction data) {
        // Of the drawer callbacks, only onOkClick acts; it passes the keyword to the view model,
        // and the result comes back through getNavigationEvent.
        searchDrawer.setData(data)
                .setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
                    @Override
                    public void onCancelClick() {}

                    @Override
                    public void onOkClick(String keyword) {
                        viewModel.submitSearch(keyword);
                    }

                    @Override
                    public void onItemClick(SearchItemBean item) {

                    }

                    @Override
                    public void onViewModeChange(int viewMode) {

                    }
                })
                .build();
    }

    private void onSearchResultEvent(SingleEvent<Bundle> data) {
        // A consumed event yields null, so the result screen opens only once per search.
        Bundle bundle = data.getContentIfNotHandled();
        if (bundle != null) {
            RouterBuilder.getInstance()
                    .build(getString(R.string.transaction_router_transaction_search_result))
                    .with(bundle)
                    .navigateFrom(mContext);
        }
    }

    @Override
    public void onBackPressed() {
        // While the search drawer is open, Back closes it instead of leaving the screen.
        if (searchDrawer.isDrawerOpen()) {
            searchDrawer.closeDrawer();
            return;
        }
        super.onBackPressed();
    }
}
