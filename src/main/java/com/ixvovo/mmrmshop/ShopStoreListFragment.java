/*
 * A fragment that shows stores as a vertical list with dividers and marks one store as checked.
 * The adapter only exists after onViewCreated, so setStoreList has an effect only after that. A
 * tap on a row goes through onStoreSelected, which updates the checked flags of the shared
 * storeList entries and then reports the store id to the registered listener. An empty list
 * switches the activity's emptyView on instead of leaving a blank list.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmshop.model.local.ShopStoreListData;

import java.util.ArrayList;
import java.util.List;

import app.shop.adapter.StoreListAdapter;

/**
 * 門店列表Fragment
 */
public class ShopStoreListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private StoreListAdapter storeAdapter;
    /**
     * Starts empty so setCheckedStore can loop before any data arrives; setStoreList replaces it
     * with the caller's list rather than copying it.
     */
    private List<ShopStoreListData> storeList = new ArrayList<>();
    private StoreItemClickListener itemClickListener;

    public interface StoreItemClickListener {
        void onItemClick(int storeId);
    }

    @Override
    protected int getContentView() {
        return R.layout.shop_store_list_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews();
        setupRecyclerView();
    }

    /**
     * 列表資料
     *
     * @param storeList 要顯示的店家列表資料
     */
    public void setStoreList(List<ShopStoreListData> storeList) {
        // Before onViewCreated has built the adapter, the call does nothing, and the list passed
        // in is not kept either.
        if (storeAdapter != null) {
            // Clears first so the adapter holds only the new stores, not the old ones plus the
            // new.
            storeAdapter.clear();
            this.storeList = storeList;
            storeAdapter.addAll(storeList);
            setEmptyStatus(this.storeList.isEmpty()); // 檢查是否有資料
        }
    }

    /**
     * 店家點選監聽
     *
     * @param listener listener
     */
    public void setItemClickListener(StoreItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 設定Ui互動用選到的店家資料
     *
     * @param checkedStore 被點選到的店家資料
     */
    public void setCheckedStore(ShopStoreListData checkedStore) {
        // Only entries whose id equals the tapped store's id end up checked; every other entry is
        // unchecked, so earlier checks are dropped.
        for (ShopStoreListData data : storeList) {
            data.setChecked(data.getStoreId() == checkedStore.getStoreId());
        }
        // Redraws the whole list, because any row's checked flag may have changed.
        storeAdapter.notifyDataSetChanged();
    }

    private void bindViews() {
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.recycler_view_restaurant_list);
    }

    private void setupRecyclerView() {
        // 當沒有店家資料時，顯示預設圖片及文字
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_shop_selfchoose_empty_n"),
                getString(AppConfig.getInstance().getStringId("shopstorelist_empty")));

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance()
                .sizedDot());

        storeAdapter = new StoreListAdapter(mContext);
        storeAdapter.setFooterState(false); // 關閉footer
        // Row taps are routed through onStoreSelected, which decides whether to react.
        storeAdapter.setClickListener(shopStoreListData -> onStoreSelected(shopStoreListData));

        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(storeAdapter);
    }

    /**
     * 有設定監聽時才更新勾選狀態並回傳店家id
     */
    private void onStoreSelected(ShopStoreListData storeData) {
        // Without a listener, a tap changes neither the checked state nor anything else.
        if (itemClickListener != null) {
            // The checked state is updated before the listener is told, so the list already shows
            // the choice when the callback runs.
            setCheckedStore(storeData);
            itemClickListener.onItemClick(storeData.getStoreId());
        }
    }

    /**
     * 當沒資料時顯示emptyView
     *
     * @param isEmpty 是否沒有資料
     */
    @Override
    public void setEmptyStatus(boolean isEmpty) {
        // The empty view is looked up in the hosting activity, not in this fragment's root, so
        // mContext must be an Activity that contains emptyView.
        Activity activity = (Activity) this.mContext;
        activity.findViewById(R.id.emptyView)
                .setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
