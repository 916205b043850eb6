/*
 * Lists the point-history records for a search whose parameters come from the launching intent,
 * which is handed to PointHistoryViewModel.loadFromIntent. The adapter is created in initViews and
 * the observer in observeViewModel before the load starts. Each emitted list replaces the records
 * on screen.
 */
package com.ixvovo.beyondplaza.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;

import collection.CollectionUtils;

import java.util.List;

import app.ui.binding.PointSearchResultBinding;

import tw.com.beyondplaza.vip.R;

import app.member.PointHistoryViewModel;

public class PointSearchResultActivity extends BaseActivity {

    private PointSearchResultBinding binding;

    private PointHistoryAdapter adapter;

    private PointHistoryViewModel viewModel;

    private void initViews() {

        setNavTitleText(R.string.pointsearchresult_title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        itemDecoration.setDrawable(Utility.generateDividerDrawable(mContext,
                0,
                mContext.getResources().getDimensionPixelSize(R.dimen.common_padding_10)));
        // Uses the same adapter type as the points screen's history list, so records render alike
        // there and here.
        adapter = new PointHistoryAdapter(mContext);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    private void observeViewModel() {
        viewModel = getViewModelProvider().get(PointHistoryViewModel.class);
        observeDefaultLiveData(viewModel);
        viewModel.getPointHistory().observe(this, this::updateResults);
    }

    private void updateResults(List records) {
        adapter.clear();
        adapter.addAll(records);
        // The empty view shows whenever CollectionUtils.isEmpty reports the new records empty, and
        // hides otherwise.
        binding.emptyView.getRoot().setVisibility(CollectionUtils.isEmpty(records) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        binding = PointSearchResultBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        observeViewModel();
        // viewModel is assigned in observeViewModel, so this call must come after it.
        viewModel.loadFromIntent(getIntent());
    }
}
