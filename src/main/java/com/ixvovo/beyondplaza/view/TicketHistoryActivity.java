/*
 * Lists the member's ticket history in a vertical RecyclerView with a header row and drawable
 * dividers. The history LiveData of CouponHistoryViewModel feeds the adapter. Each onResume asks
 * the view model to reload, so coming back to the screen refreshes the list.
 */
package com.ixvovo.beyondplaza.view;

import appconfig.AppConfig;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.member.CouponHistoryViewModel;
import app.ui.binding.TicketHistoryBinding;

import com.ixvovo.mmrmbase.BaseActivity;

import collection.CollectionUtils;

import app.util.AppUtils;

import java.util.List;

import tw.com.beyondplaza.vip.R;

/**
 * 我的票券紀錄頁面
 */
public class TicketHistoryActivity extends BaseActivity {

    private TicketHistoryBinding binding;
    private TicketHistoryAdapter adapter;
    private CouponHistoryViewModel historyViewModel;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        this.binding = TicketHistoryBinding.inflate(getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
        observeViewModel();
    }

    private void setupView() {
        // Pads the nav bar below the status bar and gives it the theme's header colour.
        AppUtils.applyStatusBarPadding(this, binding.navLayout);
        binding.navLayout.setBackgroundColor(AppConfig.getInstance().getTheme().getHeaderBackgroundColor());
        setNavTitleText(getString(R.string.mytickethistory_title));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.bg_default_recycler_view_item_divider));
        this.adapter = new TicketHistoryAdapter(this.mContext);
        // The header text is set before the adapter is attached, so the first layout already
        // includes it.
        this.adapter.setHeaderText(getString(R.string.mytickethistory_header));
        this.binding.viewList.setAdapter(this.adapter);
        this.binding.viewList.addItemDecoration(dividerItemDecoration);
        this.binding.viewList.setLayoutManager(linearLayoutManager);
    }

    private void observeViewModel() {
        historyViewModel = this.getViewModelProvider().get(CouponHistoryViewModel.class);
        observeDefaultLiveData(historyViewModel);
        historyViewModel.getHistoryLiveData().observe(this, this::onHistoryLoaded);
    }

    private void onHistoryLoaded(List list) {
        // An empty result leaves the current rows in place. Only a non-empty list replaces them,
        // by clearing and then adding everything.
        if (!CollectionUtils.isEmpty(list)) {
            adapter.clear();
            adapter.addAll(list);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume right after onCreate, so history is requested as soon
        // as the screen shows.
        if (historyViewModel != null) {
            historyViewModel.reload();
        }
    }


}
