/*
 * Shows recommended stores in a checkable vertical list with dividers and reports taps by store
 * id. setStores fills both the adapter and storeList with the passed items. markSelectedStore
 * walks storeList, sets each item's checked flag by comparing store ids, then asks the adapter to
 * redraw. A tap is handled only when a listener is set: the matching row is marked first and then
 * the listener receives the store id.
 */
package com.ixvovo.mmrmstore;

import tw.com.beyondplaza.vip.R;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backdrop.DrawableFactory;

import adapter.RecommendStoreListAdapter;

import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmstore.model.local.RecommendStoreListData;

import java.util.ArrayList;
import java.util.List;

public class RecommendStoreListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private RecommendStoreListAdapter adapter;
    private RecommendStoreListener listener;

    /**
     * Holds the items last passed to setStores so markSelectedStore can set their flags. It stays
     * empty until the view exists.
     */
    private List<RecommendStoreListData> storeList = new ArrayList<>();

    private void bindRecyclerView() {
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration
                = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().getDividerDrawable());
        adapter = new RecommendStoreListAdapter(mContext);
        adapter.setFooterState(false);
        adapter.setCheckable(true);
        adapter.setOnItemClickListener(this::onStoreClicked);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Ignored until onViewCreated has built the adapter, so stores passed before that are not
     * kept.
     */
    public void setStores(List<RecommendStoreListData> storeListData) {
        if (adapter != null) {
            adapter.clear();
            storeList.clear();
            adapter.addAll(storeListData);
            storeList.addAll(storeListData);
        }
    }

    /**
     * Each item whose id equals the selected id is checked and every other item is cleared, so an
     * id not in the list clears them all. The adapter is used directly, so call this only after
     * the view is created.
     */
    public void markSelectedStore(RecommendStoreListData selectItem) {
        for (RecommendStoreListData data : storeList) {
            data.setChecked(data.getStoreId() == selectItem.getStoreId());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Without a listener, a tap neither checks the row nor reports it.
     */
    private void onStoreClicked(RecommendStoreListData storeListData) {
        if (listener != null) {
            markSelectedStore(storeListData);
            listener.onItemClick(storeListData.getStoreId());
        }
    }

    public void setListener(RecommendStoreListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must run first, because setupRecyclerView configures the view it finds.
        bindRecyclerView();
        setupRecyclerView();
    }

    public interface RecommendStoreListener {
        void onItemClick(int selectStoreItemId);
    }
}
