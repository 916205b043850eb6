/*
 * Shows the member's subscription order history as a paged list with pull-to-refresh, endless
 * scroll, and empty or error views. loadOrders chooses a refresh or a next-page load and calls
 * requestOrderList. Its callback updates the page cursor and status and buffers converted orders
 * in newOrders. When no request is left pending, finishLoading appends the buffer to the adapter
 * unless the error status is set, then stops the spinners. A non-empty requestTags list blocks any
 * new load, so only one request runs at a time.
 */
package com.ixvovo.mmrmsubscription;

import appconfig.AppConfig;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.backdrop.DrawableFactory;
import app.subscription.ui.OrderListAdapter;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmsubscription.model.local.MySubscriptionOrderListData;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMySubscriptionOrderListBody;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMySubscriptionOrderListResponse;
import com.ixvovo.mmrmsubscriptionapi.model.order.SubscriptionOrderPackBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

import router.RouterBuilder;

import subscription.api.SubscriptionApi;

import stream.ListStream;

public class MySubscriptionOrderHistoryActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    // 11: refresh, 12: load next page, 13: no more data
    private int loadStatus;
    private OrderListAdapter adapter;
    private EndlessScrollListener scrollListener;

    /**
     * Page number sent with the next request; it is 0 on refresh and is then replaced by the
     * response's next value.
     */
    private int nextPage;
    /**
     * Orders from the current response that wait here until finishLoading adds them to the
     * adapter.
     */
    private List<MySubscriptionOrderListData> newOrders = new ArrayList<>();

    /**
     * Tags of requests in flight; while the list is non-empty, loadOrders does nothing.
     */
    private List<String> requestTags = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_my_subscription_order_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViews();
        setupViews();

        // The first load is a refresh: page 0 with an empty adapter.
        loadOrders(11);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.ga_screen_my_subscription_order_history));
    }

    private void findViews() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("mysubscriptionorderhistory_title"));
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_mysubscription_paidhistory_empty_n"), getString(AppConfig.getInstance().getStringId("mysubscriptionorderhistory_empty")));
        // Retry repeats whichever kind of load ran last.
        setOnErrorViewClickListener(this::retryLastRequest);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        itemDecoration.setDrawable(DrawableFactory.getInstance().getDividerDrawable());

        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        adapter = new OrderListAdapter(mContext);
        adapter.setFooterState(false);
        adapter.setOrderClickListener(new OrderListAdapter.OrderClickListener() {
            @Override
            public void onOrderSelected(MySubscriptionOrderListData data) {
                RouterBuilder.getInstance().path(getString(R.string.route_my_subscription_order_detail))
                        .putExtra("my_subscription_order_detail_order_no", data.getSubscriptionOrderPackBean().getOrder().getOrder_no())
                        .navigate(mContext);
            }
        });

        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page, RecyclerView view) {
                // Skips while a pull-to-refresh runs, and status 13 means the last page was
                // reached. If the status is still 11, the first page has not succeeded yet, so
                // scrolling restarts from page 0 instead of asking for the next page.
                if (!swipeRefreshLayout.isRefreshing()) {
                    if (loadStatus != 13) {
                        loadOrders((loadStatus == 11 ? 11 : 12));
                    }
                }
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void retryLastRequest(View errorView) {
        // With status 13 nothing happens, because the switch has no case for it.
        loadOrders(loadStatus);
    }

    private void onRefresh() {
        loadOrders(11);
    }

    private void loadOrders(int loadStatus) {
        // Ignored while a request is pending; the status is stored only for loads that actually
        // start.
        if (requestTags.isEmpty()) {
            this.loadStatus = loadStatus;
            switch (loadStatus) {
                case 11:
                    // No break here: a refresh resets the page and clears the list, then falls
                    // through to request the data the same way a next-page load does.
                    nextPage = 0;
                    adapter.clear();//clear old data
                case 12:
                    requestOrderList();
                    break;
            }
        }
    }

    private void finishLoading() {
        // Runs only once every pending request has finished.
        if (requestTags.isEmpty()) {
            // Orders move into the adapter only when the error status is not set.
            if (!isErrorStatus()) {
                appendNewOrders();
            }
            dismissProgressDialog();
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void requestOrderList() {
        showProgressDialog();
        // The tag marks a request as in flight. onRequestDone removes the id it is given and then
        // calls finishLoading.
        requestTags.add(orderListCallback.getClass().getName());

        SubscriptionGetMySubscriptionOrderListBody.Params param = new SubscriptionGetMySubscriptionOrderListBody.Params(nextPage);
        SubscriptionGetMySubscriptionOrderListBody body = new SubscriptionGetMySubscriptionOrderListBody(param, MemberHelper.getMemberAccessToken(mContext));
        SubscriptionApi.getInstance().getOrderList(body, new ApiObserver<>(mContext, orderListCallback));
    }

    private RequestCallback<SubscriptionGetMySubscriptionOrderListResponse> orderListCallback = new RequestCallback<SubscriptionGetMySubscriptionOrderListResponse>() {
        @Override
        public void onRequestSuccess(SubscriptionGetMySubscriptionOrderListResponse response) {
            // A next value that is not above the current page means the end. Example: with
            // nextPage 0, a response with next 1 gives status 12 and nextPage 1; if the following
            // response again says 1, status becomes 13.
            int next = response.getNext();
            if (next <= nextPage) {
                loadStatus = 13;
            } else {
                loadStatus = 12;
                nextPage = next;
            }

            if (!response.isEmpty()) {
                setEmptyStatus(false);
                newOrders.addAll(ListStream.of(response.getData())
                        .map(MySubscriptionOrderHistoryActivity::toOrderListData)
                        .toList());
            } else if (adapter.getDataList().size() == 0 && loadStatus == 13) {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String id) {
            requestTags.remove(id);
            finishLoading();
        }

        @Override
        public void onRequestFailure(boolean isWebServiceError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isWebServiceError, errorMessage);
            // finishLoading checks this error status to skip appending.
            setErrorStatus(true);
        }
    };

    private void appendNewOrders() {
        adapter.addAll(newOrders);
        // Cleared so the same orders are not appended twice.
        newOrders.clear();
    }

    private static MySubscriptionOrderListData toOrderListData(SubscriptionOrderPackBean data) {
        return new MySubscriptionOrderListData(data);
    }

}
