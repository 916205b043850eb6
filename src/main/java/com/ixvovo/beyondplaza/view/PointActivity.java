/*
 * Shows the member's current points and the points expiring at the end of this year and next,
 * above a history list with pull-to-refresh and a search drawer. initViews creates the adapter and
 * the drawer before observeViewModel registers the observers that fill them, and onCreate starts
 * loading only after both. A search submitted in the drawer goes to viewModel.searchHistory, and
 * the Bundle the view model emits as a history event opens the search result screen.
 */
package com.ixvovo.beyondplaza.view;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvovo.beyondplaza.model.local.PointData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchPoint;
import com.ixvovo.mmrmbase.model.local.SingleEvent;
import com.ixvovo.mmrmbase.widget.SearchDrawer;

import java.util.List;

import app.ui.binding.PointBinding;

import router.RouterBuilder;

import tw.com.beyondplaza.vip.R;

import app.member.PointViewModel;

public class PointActivity extends BaseActivity {

    private PointBinding binding;

    private PointViewModel viewModel;

    private SearchDrawer searchDrawer;

    private PointHistoryAdapter adapter;

    private void showPointData(PointData data) {
        binding.currentPoint.setText(data.getCurrentPoint());
        // Both expiring titles fill the same format string, each with that year's last day.
        binding.expiringPointOfThisYearTitle.setText(getString(R.string.memberpoint_expiring, data.getLastDayOfThisYear()));
        binding.expiringPointOfThisYear.setText(data.getThisYearExpiringPoint());
        binding.expiringPointOfNextYearTitle.setText(getString(R.string.memberpoint_expiring, data.getLastDayOfNextYear()));
        binding.expiringPointOfNextYear.setText(data.getNextYearExpiringPoint());
    }

    /**
     * The list is replaced rather than appended, and the empty view shows only when the new list
     * has no records.
     */
    private void updatePointList(List records) {
        adapter.clear();
        adapter.addAll(records);
        binding.emptyView.getRoot().setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void showSearchDrawer(SearchPoint searchPoint) {
        // Only the OK button acts, passing the entered text to searchHistory; the other callbacks
        // are left empty, and build() runs after the data and listener are set.
        searchDrawer.setData(searchPoint).setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
            @Override
            public void onViewModeChange(int tabIndex) {

            }

            @Override
            public void onItemClick(SearchItemBean bean) {

            }

            @Override
            public void onOkClick(String searchContent) {
                viewModel.searchHistory(searchContent);
            }

            @Override
            public void onCancelClick() {
            }
        }).build();
    }

    private void onSearchResultEvent(SingleEvent event) {
        // A null content is skipped, so a handled event does not open the result screen twice; the
        // Bundle is handed to the route as it is.
        Bundle bundle = (Bundle) event.getContentIfNotHandled();
        if (bundle != null) {
            RouterBuilder.create().setRoute(getString(R.string.router_app_point_search_result))
                    .setBundle(bundle)
                    .openWith(mContext);
        }
    }

    private void initViews() {

        setNavBarBackgroundColor(ContextCompat.getColor(mContext, R.color.common_transparent));
        Window window = getWindow();
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.project_main));

        addNavLeftButtonImage(R.mipmap.btn_nav_back_point_n, this::onBackClick);
        addNavRightButton(R.mipmap.btn_nav_search_point_n, this::onSearchClick);

        // Pixel text sizes for the current point: it starts at the xxl size and shrinks toward l
        // as the app bar collapses.
        float total = getResources().getDimension(R.dimen.xxl);
        float red = getResources().getDimension(R.dimen.l);

        binding.appBarLayout.addOnOffsetChangedListener((appBarLayout, offset) -> onOffsetChanged(total, red, appBarLayout, offset));

        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        itemDecoration.setDrawable(Utility.generateDividerDrawable(mContext,
                0,
                mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_10)));
        adapter = new PointHistoryAdapter(mContext);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setLayoutManager(layoutManager);

        // Created here so onSearchClick and onBackPressed always have a drawer; it gets its data
        // only when the view model emits a SearchPoint.
        searchDrawer = new SearchDrawer(mContext);
    }

    private void observeViewModel() {
        viewModel = getViewModelProvider().get(PointViewModel.class);
        observeDefaultLiveData(viewModel);

        viewModel.getPointData().observe(this, this::showPointData);

        viewModel.getHistory().observe(this, this::updatePointList);

        viewModel.getSearchPoint().observe(this, this::showSearchDrawer);

        viewModel.getHistoryEvent().observe(this, this::onSearchResultEvent);
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = PointBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSearchClick(View v) {
        searchDrawer.openDrawer();
    }

    /**
     * verticalOffset runs from 0 when expanded to minus getTotalScrollRange() when collapsed, so
     * both values move linearly: with a range of 200 and an offset of -50, alpha is 0.75 and the
     * size is a quarter of the way from startTextSize to endTextSize.
     */
    private void onOffsetChanged(float startTextSize, float endTextSize, AppBarLayout appBarLayout, int verticalOffset) {
        float alpha = 1 - (float) -verticalOffset / (float) (appBarLayout.getTotalScrollRange());
        binding.pointLayout.setAlpha(alpha);
        float textSize = startTextSize - ((startTextSize - endTextSize) * (-verticalOffset)) / appBarLayout.getTotalScrollRange();
        binding.currentPoint.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private void onRefresh() {
        // Stops the spinner at once, without waiting for the reload.
        binding.swipeRefreshLayout.setRefreshing(false);
        viewModel.resetAndLoadHistory();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search drawer first and leaves the screen only when it is closed;
        // onBackClick goes through here, so the nav button does the same.
        if (searchDrawer.isDrawerOpen()) {
            searchDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        observeViewModel();
        // Loading starts after the observers are registered, so the first results reach them.
        viewModel.initDateRange();
        viewModel.loadMemberId();
    }
}
