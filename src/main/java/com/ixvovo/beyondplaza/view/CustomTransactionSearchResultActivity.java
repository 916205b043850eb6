/*
 * Shows a vertical list of transaction search results that TransactionHistoryViewModel supplies.
 * onCreate builds the RecyclerView first, then attaches the observers, then hands the launching
 * intent to the view model and starts the fetch. Each result emission replaces the adapter's
 * contents. A separate boolean stream shows or hides the empty-state view, and the error view's
 * retry asks the view model to reload.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.TransactionSearchResultBinding;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;

import java.util.List;

import tw.com.beyondplaza.vip.R;

import app.member.TransactionHistoryViewModel;

public class CustomTransactionSearchResultActivity extends BaseActivity {

  private TransactionSearchResultBinding binding;
  private TransactionHistoryViewModel viewModel;
  private TransactionHistoryAdapter adapter;

  private void setupRecyclerView() {
    setNavTitleText(R.string.txnhistorysearchresult_title);
    setOnErrorViewClickListener(this::onErrorRetry);

    final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
        LinearLayoutManager.VERTICAL, false);
    final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
        layoutManager.getOrientation());

    Context context = mContext;
    // The divider is a transparent drawable sized by the common 10-dp padding dimension, so it
    // only adds space between rows and draws no visible line.
    dividerItemDecoration.setDrawable(Utility.generateDividerDrawable(context,
        Color.TRANSPARENT, context.getResources().getDimensionPixelSize(R.dimen.common_padding_10)));

    adapter = new TransactionHistoryAdapter(mContext);
    binding.recyclerView.setAdapter(adapter);
    // add the divider decoration
    binding.recyclerView.addItemDecoration(dividerItemDecoration);
    binding.recyclerView.setLayoutManager(layoutManager);
  }

  private void setupViewModel() {
    viewModel = getViewModelProvider().get(TransactionHistoryViewModel.class);
    observeDefaultLiveData(viewModel);
    viewModel.getItemsLiveData().observe(this, this::updateResults);
    viewModel.isEmptyLiveData().observe(this, this::updateLoading);
  }

  private void onErrorRetry(View view) {
    viewModel.reload();
  }

  /**
   * The adapter is cleared before adding, so each emission replaces the list instead of appending
   * to it; an empty list leaves the adapter empty.
   */
  private void updateResults(List pointHistoryBeans) {
    adapter.clear();
    adapter.addAll(pointHistoryBeans);
  }

  /**
   * Despite its name, this only toggles the empty-state view: true shows it, and false hides it
   * with GONE so it takes no space.
   */
  private void updateLoading(Boolean isEmpty) {
    binding.emptyState.getRoot().setVisibility(isEmpty ? View.VISIBLE : View.GONE);
  }

  @Override
  protected int getContentView() {
    return 0;
  }

  @Override
  protected View getContentViewWithViewBinding() {
    binding = TransactionSearchResultBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupRecyclerView();
    setupViewModel();
    // The intent is handed over before fetchPointHistory, so the fetch runs with whatever
    // readIntent took from it; the observers are already attached, so the first results reach
    // updateResults.
    viewModel.readIntent(getIntent());
    viewModel.fetchPointHistory();
  }
}
