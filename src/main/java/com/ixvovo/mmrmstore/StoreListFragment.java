/*
 * Shows stores in a vertical list with dividers and forwards taps, as store ids, to a
 * StoreListener. onViewCreated finds the list view and then builds the adapter. Until then
 * setStores and the footer setters do nothing, because each checks the adapter first. Building the
 * adapter also asks the listener to load data, so the listener must be set before the view is
 * created for that first request to happen.
 */
package com.ixvovo.mmrmstore;

import tw.com.beyondplaza.vip.R;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backdrop.DrawableFactory;

import adapter.StoreListAdapter;

import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmbase.model.local.StoreListData;

import java.util.List;

/**
 * 店家：列表瀏覽
 */
public class StoreListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private StoreListAdapter adapter;
    /**
     * Receives load requests and tapped store ids. It may stay null, in which case taps are
     * ignored and no load is requested.
     */
    private StoreListener listener;

    /**
     * bindRecyclerView
     * 綁定列表 UI
     */
    private void bindRecyclerView() {
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerView);
    }

    /**
     * setupRecyclerView
     * 初始化列表的 layout manager、分隔線與 adapter
     */
    private void setupRecyclerView() {
        /* setup recycler view */
        final LinearLayoutManager layoutManager
                = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        final DividerItemDecoration dividerItemDecoration
                = new DividerItemDecoration(mContext, layoutManager.getOrientation());

        /* setup recycler view decoration */
        dividerItemDecoration.setDrawable(
                DrawableFactory.getInstance().getDividerDrawable());

        /* setup and hide footer */
        adapter = new StoreListAdapter(mContext);
        // The footer starts hidden; setLoadingFooter and setEndFooter change it later.
        adapter.setFooterState(false);
        adapter.setOnItemClickListener(this::onStoreClicked);

        /* bind to list */
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        /* attach adapter */
        recyclerView.setAdapter(adapter);

        /* trigger to load more */
        if (listener != null) {
            // Fired once per view creation, after the adapter is attached, so results later passed
            // to setStores have somewhere to go.
            listener.onLoadMore();
        }
    }

    /**
     * setLoadingFooter
     * 設定 adapter 的載入中 footer
     */
    public void setLoadingFooter(boolean visible) {
        if (adapter != null)
            adapter.setLoadingFooter(visible);
    }

    /**
     * setEndFooter
     * 設定 adapter 的結尾 footer
     */
    public void setEndFooter(boolean more) {
        if (adapter != null)
            adapter.setEndFooter(more);
    }

    /**
     * setStores
     * 以新的店家列表取代目前內容
     *
     * @param list 店家列表
     */
    public void setStores(List<StoreListData> list) {
        // Replaces the current rows rather than appending to them.
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(list);
        }
    }

    /**
     * onStoreClicked
     * 店家被點擊時回呼監聽器
     */
    private void onStoreClicked(StoreListData storeListData) {
        if (listener != null) {
            listener.onItemClick(storeListData.getStoreId());
        }
    }

    /**
     * setListener
     * 當點進某項店家時的回撥
     */
    public void setListener(StoreListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentView() {
        // This layout must contain R.id.recyclerView, or bindRecyclerView finds nothing.
        return R.layout.fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since setupRecyclerView uses recyclerView.
        bindRecyclerView();
        setupRecyclerView();
    }

    public interface StoreListener {
        /**
         * By default a load request is passed on to onReady, so implementers may override either
         * hook or neither. Only onItemClick is required.
         */
        default void onLoadMore() {
            onReady();
        }

        default void onReady() {
        }

        void onItemClick(int selectStoreItemId);
    }

    /**
     * Adds nothing to StoreListener; it is another name for the same callbacks.
     */
    public interface ListListener extends StoreListener {
    }
}
