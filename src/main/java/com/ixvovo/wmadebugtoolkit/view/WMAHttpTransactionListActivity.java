/*
 * Shows the recorded HTTP transactions in a list driven by HttpTransactionViewModel. The list view
 * starts invisible and the progress bar follows the loading LiveData. The first list the view
 * model emits reveals the list and fills the adapter. A tap selects the transaction in this
 * screen's view model and opens the detail screen with the item's id.
 */
package com.ixvovo.wmadebugtoolkit.view;

import tw.com.beyondplaza.vip.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.HttpTransactionAdapter;
import model.HttpTransactionItem;

import debugtool.viewmodel.HttpTransactionViewModel;

public class WMAHttpTransactionListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private HttpTransactionViewModel viewModel;
    private HttpTransactionAdapter adapter;

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.transaction_list);
        progressBar = findViewById(R.id.progress_bar);

        adapter = new HttpTransactionAdapter(this);
        adapter.setOnItemClickListener(this::onItemClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.list_divider));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);

        // Hidden until the first list of transactions arrives.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    private void setupViewModel() {
        ViewModelStore viewModelStore = this.getViewModelStore();
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(this.getApplication());
        // Both observers are tied to this activity's lifecycle, so they deliver only while it is
        // started and stop when it is destroyed.
        viewModel = new ViewModelProvider(viewModelStore, factory).get(HttpTransactionViewModel.class);

        viewModel.getLoading().observe(this, this::updateLoading);
        viewModel.getTransactionItems().observe(this, this::updateList);
    }

    private void onItemClick(HttpTransactionItem item) {
        // Guards against a tap arriving before setupViewModel has assigned the view model.
        if (viewModel != null) {
            viewModel.selectTransaction(item.getId());
            // Passing the id in the intent is what lets the detail screen select the same
            // transaction in its own view model.
            WMAHttpTransactionDetailActivity.start(this, item.getId());
        }
    }

    private void updateLoading(Boolean loading) {
        // A null loading value is treated as still loading, so the spinner stays until the view
        // model reports false.
        if (loading == null || loading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void updateList(List<HttpTransactionItem> items) {
        // Every emission sets the list visible. The first one undoes the INVISIBLE state set in
        // setupRecyclerView.
        recyclerView.setVisibility(View.VISIBLE);
        adapter.addAll(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_http_transaction_list);
        // The views and adapter are assigned before the observers are registered. Values are
        // delivered once the activity starts, and the observers then use those fields.
        setupRecyclerView();
        setupViewModel();
    }

}
