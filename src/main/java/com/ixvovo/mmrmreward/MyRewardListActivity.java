/*
 * Shows a paged list of rewards in a giving tab and a refund tab, and lets each item be redeemed
 * or opened. onCreate binds the views, then builds the adapter and the scroll listener, then loads
 * the first page. Every load goes through loadRewards, which sends the offset and list type and
 * records a pending key. The list callback updates nextOffset, requestMode and the page buffer,
 * and finishLoading appends that page to the adapter once no request is pending. Redeeming sends a
 * separate request, and the result dialog's click routes onward.
 */
package com.ixvovo.mmrmreward;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;
import app.backdrop.DrawableFactory;
import app.resource.DimenResIds;
import router.RouterBuilder;
import textstyle.TextStyler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmreward.model.backend.MyRewardListBean;
import com.ixvovo.mmrmreward.model.backend.MyRewardListBody;
import com.ixvovo.mmrmreward.model.backend.MyRewardListResponse;
import com.ixvovo.mmrmreward.model.backend.RewardRedeemBody;
import com.ixvovo.mmrmreward.model.backend.RewardRedeemResponse;
import com.ixvovo.mmrmreward.model.backend.RewardRedeemResultBean;
import com.ixvovo.mmrmreward.network.RewardAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好禮List
 */
public class MyRewardListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private LinearLayout tabBar;
    private TextView givingTab;
    private TextView refundTab;

    /**
     * Holds the rows on screen; only finishLoading adds to it, one page at a time.
     */
    private MyRewardListAdapter adapter;
    /**
     * Asks for more pages as the list scrolls; it is reset on each refresh so paging starts over.
     */
    private EndlessScrollListener loadMoreListener;

    // 目前Request Mode
    // 11 Refresh List
    // 12 Load More List
    // 13 Ended
    private int requestMode;

    // 下一頁 Offset
    private int nextOffset;

    // List
    private List<MyRewardListBean> rewards = new ArrayList<>();

    // 等待Callback
    private List<String> pendingRequests = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.my_reward_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupList must run before loadInitialData, because loadRewards uses the adapter and
        // loadMoreListener, which setupList creates.
        bindViews();
        setupList();
        loadInitialData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reloads the list of the selected tab from offset 0.
        super.onNewIntent(intent);
        // isRefund is true whenever the giving tab is not selected.
        loadRewards(11, !givingTab.isSelected());
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        tabBar = findViewById(R.id.tab_bar);
        givingTab = findViewById(R.id.giving_tab);
        refundTab = findViewById(R.id.refund_tab);
    }

    private void loadInitialData() {
        // The giving tab starts selected, so later reloads that read its state keep asking for the
        // non-refund list.
        givingTab.setSelected(true);
        loadRewards(11, false);
    }

    // View OnClick Event
    private void onGivingTabClick(View view) {
        showGivingTab();
    }

    private void onRefundTabClick(View view) {
        showRefundTab();
    }

    private void onErrorRetryClick(View view) {
        loadRewards(11, !givingTab.isSelected());
    }

    private void onEmptyRetryClick(View view) {
        loadRewards(11, !givingTab.isSelected());
    }

    private void refreshList() {
        // Clears the ended state so the footer shows its spinner again while paging restarts.
        adapter.setFooterEnded(false);
        loadRewards(11, !givingTab.isSelected());
    }

    private void onDetailClick(MyRewardListBean myRewardListBean) {
        // Opens the detail screen at the router path read from a string resource, passing the
        // reward id as an extra.
        RouterBuilder.getInstance()
                .path(getString(DimenResIds.DIMEN_SMALL_RES))
                .withExtra("my_reward_detail_reward_id", myRewardListBean.getMy_reward_id())
                .start(mContext);
    }

    private void onRedeemClick(MyRewardListBean myRewardListBean) {
        redeemReward(myRewardListBean.getMy_reward_id());
    }

    /**
     * Mode 11 starts over from offset 0 and empties the adapter, the scroll listener and the page
     * buffer; mode 12 asks for the page at nextOffset. For example, after a page that returned
     * next 20, mode 12 sends offset 20.
     */
    private void loadRewards(int mode, boolean isRefund) {
        requestMode = mode;
        if (mode == 11) {
            nextOffset = 0;
            adapter.clear();
            loadMoreListener.reset();
            rewards.clear();
        }
        MyRewardListBody.Params params = new MyRewardListBody.Params();
        params.setOffset(nextOffset);
        params.setListType(isRefund? "refund" : "not_refund");
        MyRewardListBody body = new MyRewardListBody(params);
        showProgressDialog();
        // Registers a pending key before sending; onRequestDone removes the key it is given.
        // finishLoading only acts once the list is empty, and load-more is blocked while a request
        // is out.
        pendingRequests.add(rewardListCallback.getClass().getName());
        RewardAPI.getInstance().myRewardList(body, new ApiObserver<>(mContext, rewardListCallback));
    }

    private void redeemReward(int myRewardId) {
        // No pending key is added here, so the redeem request does not hold back finishLoading;
        // its own callback dismisses the progress dialog.
        showProgressDialog();

        RewardRedeemBody.Params params = new RewardRedeemBody.Params();
        params.setMy_reward_id(myRewardId);
        RewardRedeemBody redeemBody = new RewardRedeemBody(params);

        RewardAPI.getInstance().rewardRedeem(redeemBody, new ApiObserver<>(mContext, redeemCallback));
    }

    private void showGivingTab() {
        givingTab.setSelected(true);
        refundTab.setSelected(false);
        // The empty view text is swapped before reloading, so an empty result shows the message
        // for this tab.
        setEmptyViewContent(AppConfig.getInstance().getImageResId("img_reward_list_empty_n"), getString(AppConfig.getInstance().getString("myrewardlist_empty")));
        loadRewards(11, false);
    }

    private void showRefundTab() {
        givingTab.setSelected(false);
        refundTab.setSelected(true);
        setEmptyViewContent(AppConfig.getInstance().getImageResId("img_reward_list_empty_n"), getString(AppConfig.getInstance().getString("myrewardlist_emptyrefund")));
        loadRewards(11, true);
    }

    // 等待Callback回來再執行後續動作
    private void finishLoading() {
        // Called after each list request ends, but acts only when none is pending. The page is
        // appended only if the last result was neither an error nor empty.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (!isErrorStatus() && !isEmptyStatus()) {
                adapter.addAll(rewards);
            }
        }
    }

    private void setupTabs() {
        // When the refund feature is hidden, the bar is removed and giving stays selected, so
        // every load asks for the non-refund list.
        if (AppConfig.getInstance().getFeatureConfig().getMyRewardRefundFeatureHidden()) {
            givingTab.setSelected(true);
            tabBar.setVisibility(View.GONE);
        } else {
            tabBar.setVisibility(View.VISIBLE);
            tabBar.setBackgroundColor(AppConfig.getInstance().getColor("common_toolbar_segmentation_bar_background"));
            TextStyler.styleSelectedTab(givingTab);
            givingTab.setText(AppConfig.getInstance().getString("myrewardlist_giving"));
            TextStyler.finishTabStyle(givingTab);
            // Tab click listeners are attached only when the bar is shown.
            givingTab.setOnClickListener(this::onGivingTabClick);
            TextStyler.styleUnselectedTab(refundTab);
            refundTab.setText(AppConfig.getInstance().getString("myrewardlist_refund"));
            TextStyler.finishTabStyle(refundTab);
            refundTab.setOnClickListener(this::onRefundTabClick);
        }
    }

    private void setupList() {
        setNavTitleText(AppConfig.getInstance().getString("myrewardlist_title"));
        setOnErrorViewClickListener(this::onErrorRetryClick);
        setOnEmptyViewClickListener(this::onEmptyRetryClick);
        setEmptyViewContent(AppConfig.getInstance().getImageResId("img_reward_list_empty_n"), getString(AppConfig.getInstance().getString("myrewardlist_empty")));

        // SwipeRefreshLayout
        refreshLayout.setOnRefreshListener(this::refreshList);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().sizedDot());

        // RecyclerViewBaseAdapter
        adapter = new MyRewardListAdapter(mContext);
        adapter.setFooterState(true);
        adapter.setOnDetailClickListener(this::onDetailClick);
        adapter.setOnRedeemClickListener(this::onRedeemClick);
        loadMoreListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, RecyclerView view) {
                // Loads the next page only when no swipe refresh is running, the list has not
                // ended (mode 13) and no list request is pending, so fast scrolling cannot send
                // the same offset twice.
                if (!refreshLayout.isRefreshing() && requestMode != 13 && pendingRequests.isEmpty()) {
                    loadRewards(12, !givingTab.isSelected());
                }
            }
        };

        // RecyclerView
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(loadMoreListener);

        // Runs after the views are bound, since it reads and styles the tab views.
        setupTabs();
    }

    // Callback
    private RequestCallback<MyRewardListResponse> rewardListCallback = new RequestCallback<MyRewardListResponse>() {
        @Override
        public void onRequestSuccess(MyRewardListResponse response) {
            setErrorStatus(false);
            // The backend's next offset must move forward for paging to go on; a value not above
            // the current offset marks the end. For example, nextOffset 20 with next 40 gives 40,
            // while next 20 again sets mode 13 and the ended footer.
            if (response.getNext() > nextOffset) {
                nextOffset = response.getNext();
            } else {
                requestMode = 13;
                adapter.setFooterEnded(true);
            }
            if (!response.isEmpty()) {
                // rewards holds only the latest page; finishLoading appends it, so earlier pages
                // are not added to the adapter again.
                rewards = response.getData();
                setEmptyStatus(false);
            } else {
                // The empty view appears only when the list has ended and the page buffer is
                // empty, as with an empty first page. An empty later page that follows data leaves
                // the shown rows in place.
                if (rewards.isEmpty() && requestMode == 13) {
                    setEmptyStatus(true);
                }
                // Replaced with an empty list so finishLoading appends nothing.
                rewards = new ArrayList<>();
            }
        }

        @Override
        public void onRequestDone(String callbackKey) {
            pendingRequests.remove(callbackKey);
            finishLoading();
        }

        @Override
        public void onRequestFailure(boolean isSystemError, String displayMessage, String extraMessage) {
            // Marks error status so finishLoading skips the append.
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, isSystemError, extraMessage);
        }
    };

    private RequestCallback<RewardRedeemResponse> redeemCallback = new RequestCallback<RewardRedeemResponse>() {

        @Override
        public void onRequestSuccess(RewardRedeemResponse response) {
            RewardRedeemResultBean result = response.getData();
            // The dialog shows the result message, and its click routes onward through
            // navigateAfterRedeem.
            Utility.showCommonDialog(mContext, result.getRedeemResultMessage(mContext), this::navigateAfterRedeem);
        }

        @Override
        public void onRequestDone(String callbackKey) {
            // Dismisses the progress dialog that redeemReward showed.
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isSystemError, String displayMessage, String extraMessage) {
            Utility.showRequestFailureDialog(mContext, isSystemError, extraMessage);
        }

        private void navigateAfterRedeem(View view) {
            // CLEAR_TOP with SINGLE_TOP brings an existing target activity forward and drops the
            // activities above it instead of stacking a new copy; if the target is this activity,
            // onNewIntent reloads the list.
            RouterBuilder.getInstance().path(getString(DimenResIds.DIMEN_XLARGE_RES))
                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .start(mContext);
        }
    };
}
