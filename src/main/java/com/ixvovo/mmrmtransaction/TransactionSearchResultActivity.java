/*
 * Lists the results of a transaction history search whose request parameters arrive in the intent
 * as JSON. Pages are fetched by offset through requestPage and loaded as the list scrolls, and a
 * swipe refresh resets the list. Each successful page asks the brand info provider for its brand
 * ids. When that answers, the page is converted into TransactionHistoryData rows, a month section
 * header is inserted wherever the month changes, and the rows are appended. nextOffset, loadState,
 * pendingRequests and historyItems are shared between the request, callback and scroll paths.
 * Tapping a row opens the transaction detail screen by transaction id.
 */
package com.ixvovo.mmrmtransaction;

import tw.com.beyondplaza.vip.R;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.backdrop.DrawableFactory;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionHistoryBean;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionHistoryBody;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionHistoryResponse;
import com.ixvovo.mmrmtransactionapi.model.local.TransactionHistoryData;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import appconfig.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import transaction.network.TransactionApi;

import router.RouterBuilder;

import appres.StringIds;


import stream.ListStream;

public class TransactionSearchResultActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TransactionSearchResultAdapter adapter;
    private EndlessScrollListener scrollListener;

    private TransactionHistoryBody requestBody;
    /**
     * The offset sent with the next request. It only moves forward when a response reports a
     * larger next value, and a reset puts it back to 0.
     */
    private int nextOffset;

    /**
     * Collects brand info across all pages, so rows on later pages can still find brands that were
     * looked up earlier.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();

    /**
     * Mirrors the rows appended to the adapter, section headers included. It is used to compare
     * months across page boundaries and to decide the empty view.
     */
    private List<TransactionHistoryData> historyItems = new ArrayList<>();

    /**
     * Holds one name per request in flight. The scroll loader refuses to start while the list is
     * non-empty, and onRequestFinished only finishes the UI once it is empty.
     */
    private List<String> pendingRequests = new ArrayList<>();
    // 11: reset, 12: loading more, 13: no more data
    private int loadState;

    private RequestCallback<TransactionHistoryResponse> requestCallback =
            new RequestCallback<TransactionHistoryResponse>() {

                @Override
                public void onRequestSuccess(TransactionHistoryResponse responseData) {
                    setErrorStatus(false);

                    //if the next offset is not beyond the current offset, all data has been loaded
                    if (responseData.getNext() <= nextOffset) {
                        // Example: with nextOffset at 20, a response whose next is 20 marks the
                        // end (state 13). A response whose next is 40 moves nextOffset to 40
                        // instead.
                        loadState = 13;
                        adapter.setLoading(true);
                    } else {
                        nextOffset = responseData.getNext();
                    }

                    if (!responseData.isEmpty()) {
                        setEmptyStatus(false);
                        // Brand ids are de-duplicated before the lookup. A page with brands [3, 5,
                        // 3] asks for [3, 5].
                        List<Integer> brandIdList = ListStream.of(responseData.getData())
                                .map(TransactionHistoryBean::getBrand_id)
                                .distinct().toList();
                        if (getBrandInfoProvider() != null) {
                            getBrandInfoProvider().getBrandInformation(brandIdList,
                                    brandInfoMap -> onBrandInfoLoaded(responseData, brandInfoMap));
                        }
                    } else if (historyItems.isEmpty() && loadState == 13) {
                        // The empty view is shown only when no rows have ever been shown and no
                        // further page is expected.
                        setEmptyStatus(true);
                    }

                }

                @Override
                public void onRequestDone(String apiId) {
                    // The id reported by the request is removed here, before onRequestFinished
                    // checks whether anything is still pending.
                    pendingRequests.remove(apiId);
                    onRequestFinished();
                }

                @Override
                public void onRequestFailure(boolean isOffline, String responseCode,
                                             String responseMessage) {
                    Utility.showRequestFailureDialog(
                            mContext, isOffline, responseMessage, null);
                    setErrorStatus(true);
                }

                private void onBrandInfoLoaded(TransactionHistoryResponse responseData,
                                               Map<Integer, BrandInformationBean> brandInfoMap) {
                    // The map is merged before appendItems runs, because toHistoryData reads
                    // titles and icons from it.
                    TransactionSearchResultActivity.this.brandInfoMap.putAll(brandInfoMap);
                    appendItems(responseData.getData());
                }

            };

    @Override
    protected int getContentView() {
        return R.layout.transaction_search_result_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initRequest();
        setupViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.transaction_history_recyclerview);
        refreshLayout = findViewById(R.id.transaction_history_refresh_layout);
    }

    /**
     * recyclerview append items
     */
    private void appendItems(List<TransactionHistoryBean> data) {
        List<TransactionHistoryData> validHistoryData = new ArrayList<>();
        // Each row goes through addWithSectionHeader, which may put a month header in front of it
        // before adding it to the list for this page.
        ListStream.of(data)
                .map(this::toHistoryData)
                .forEachWithIndex((int i, TransactionHistoryData item) ->
                        addWithSectionHeader(validHistoryData, i, item));
        // The adapter and historyItems receive the same rows, so the last month in historyItems
        // matches what is on screen.
        adapter.addAll(validHistoryData);
        historyItems.addAll(validHistoryData);
    }

    /**
     * init request
     */
    private void initRequest() {
        // requestBody is set only when the extra exists. It carries the current member access
        // token together with the parameters parsed from the JSON.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String requestBodyStr = getIntent().getExtras()
                    .getString("transaction_search_result_request_body");
            requestBody = new TransactionHistoryBody(new Gson().fromJson(
                    requestBodyStr, TransactionHistoryBody.Params.class),
                    MemberHelper.getMemberAccessToken(mContext));
        }

        nextOffset = 0;
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("txnhistorysearchresult_title"));
        setOnEmptyViewClickListener(this::onEmptyRetry);
        setOnErrorViewClickListener(this::onErrorRetry);
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_member_txnhistory_empty_n"),
                getString(AppConfig.getInstance().getStringId("txnhistroy_empty")));
        refreshLayout.setOnRefreshListener(this::onRefresh);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        // Rows are separated by the factory's small-dot drawable instead of the default divider
        // line.
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().sizedDot());
        adapter = new TransactionSearchResultAdapter(mContext);
        // Row taps go to openDetail.
        adapter.setListener(this::openDetail);

        scrollListener = new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, RecyclerView recyclerView) {
                // A new page is loaded only when no refresh is running, the end has not been
                // reached (state 13) and no other request is pending.
                if (!refreshLayout.isRefreshing() &&
                        loadState != 13 &&
                        pendingRequests.isEmpty()) {
                    requestPage(12);
                    adapter.setFooterState(true);
                }
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(scrollListener);

    }

    /**
     * judge if need the section title and
     * add the section header and transaction item into list
     *
     * @param validHistoryData the list need to add history item
     * @param i                the index of the data
     * @param item             the item need to add
     */
    private void addWithSectionHeader(
            List<TransactionHistoryData> validHistoryData, int i, TransactionHistoryData item) {

        // The first row of a page is compared with the last row already shown, and later rows with
        // the previous row of the same page. Example: if the list ends in March, a page of [March,
        // April] adds the March row, then an April header, then the April row. On an empty list
        // the first row always gets a header.
        if (validHistoryData.isEmpty()) {
            if (!historyItems.isEmpty()) {
                Calendar itemCalendar = item.getDatetimeCalendar(mContext);
                Calendar lastCalendar = historyItems.get(historyItems.size() - 1)
                        .getDatetimeCalendar(mContext);
                if (!Utility.isSameMonth(itemCalendar, lastCalendar)) {
                    validHistoryData.add(createSectionHeader(item));
                }
            } else {
                validHistoryData.add(createSectionHeader(item));
            }
        } else if (!Utility.isSameMonth(
                item.getDatetimeCalendar(mContext),
                validHistoryData.get(validHistoryData.size() - 1)
                        .getDatetimeCalendar(mContext))) {
            validHistoryData.add(createSectionHeader(item));
        }

        // The row itself is always added, whether or not a header was put in front of it.
        validHistoryData.add(item);
    }

    /**
     * retry this page then request data
     *
     * @param view empty view
     */
    private void onEmptyRetry(View view) {
        // Sends the request again, using the current nextOffset.
        requestPage(nextOffset);
    }

    /**
     * error retry for recyclerview
     *
     * @param view error view
     */
    private void onErrorRetry(View view) {
        // Sends the request again, using the current nextOffset.
        requestPage(nextOffset);
    }

    /**
     * swipe refresh listener
     */
    private void onRefresh() {
        // After this call, requestPage(11) clears the list, the scroll listener and the offset
        // before fetching.
        adapter.setLoading(false);
        requestPage(11);
    }

    /**
     * item click listener
     *
     * @param item the item that has been clicked
     */
    private void openDetail(TransactionHistoryData item) {
        // The id is sent under the same extra key that TransactionRecordActivity reads.
        RouterBuilder.create()
                .path(getString(StringIds.buttonStringId))
                .put("transaction_detail_transaction_id", item.getTransactionId())
                .start(mContext);
    }

    /**
     * request next data
     */
    private void requestPage(int loadState) {
        // The argument becomes the shared loadState that the callback and onRequestFinished check.
        this.loadState = loadState;

        // A reset clears the adapter, historyItems and the scroll listener and starts again from
        // offset 0. Without this, month headers would be compared against stale rows.
        if (loadState == 11) {
            nextOffset = 0;
            adapter.clear();
            scrollListener.reset();
            historyItems.clear();
        }

        // The offset is written into the shared request body just before each send.
        requestBody.getRequestParameter().setOffset(nextOffset);
        showProgressDialog();
        // Registered before the call so that the scroll guard sees this request as pending at
        // once.
        pendingRequests.add(requestCallback.getClass().getName());
        TransactionApi.getInstance().getTransactionHistory(requestBody, new ApiObserver<>(mContext, requestCallback));
    }

    /**
     * called after a request finish both success & failure state
     */
    private void onRequestFinished() {
        // The UI is finished only when nothing is pending: the dialog is closed, the refresh
        // spinner stops and, at the end of the data, the footer state is cleared.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (loadState == 13) {
                adapter.setFooterState(false);
            }
        }
    }

    /**
     * create section header which can show month text
     *
     * @param data the transaction history data
     * @return the section header
     */
    public TransactionHistoryData createSectionHeader(TransactionHistoryData data) {
        // The date pattern comes from a configured string, so the header format follows the app's
        // resources.
        SimpleDateFormat sdf = new SimpleDateFormat(getString(AppConfig
                .getInstance().getStringId("txnhistory_sectiontitle")));
        TransactionHistoryData sectionHeader = new TransactionHistoryData();
        // 10: section header view type
        sectionHeader.setViewType(10);
        sectionHeader.setTitle(sdf.format(data.getDatetimeCalendar(mContext).getTime()));
        // The header copies the row's datetime, so it carries the same month as the row it
        // introduces.
        sectionHeader.setDatetime(data.getDatetime());
        return sectionHeader;
    }

    /**
     * change the data type to View type
     * @param data the TransactionHistoryBean type
     * @return return the TransactionHistoryData type
     */
    public TransactionHistoryData toHistoryData(TransactionHistoryBean data) {
        TransactionHistoryData item = new TransactionHistoryData();
        // 12: transaction item view type
        item.setViewType(12);
        item.setTransactionId(data.getTransaction_id());
        item.setDatetime(data.getDatetime());
        item.setAmount(data.getAmount());
        item.setTxMeta(data.getMeta());

        // Rows whose brand is missing from the map keep no title and no icon URL. The adapter then
        // hides the icon.
        if (brandInfoMap.get(data.getBrand_id()) != null) {
            item.setTitle(brandInfoMap.get(data.getBrand_id()).getTitle());

            item.setIconUrl(
                    brandInfoMap.get(data.getBrand_id()).getFeature_image_small().getUrl());
        }
        return item;
    }

}
