/*
 * Lists a point's transaction history page by page, groups the rows under month section headers,
 * and opens a key/value popup when a row is tapped. The request body is parsed from JSON in the
 * intent, and its point id is set from the extras. requestPage sends one history request at
 * nextOffset. The shared callback then either advances the offset or marks the end, and turns the
 * returned beans into detail rows with headers. Refresh and the retries on the error and empty
 * views all restart from offset 0. The endless scroll listener asks for the next page only when no
 * request is pending, no refresh is running and the end has not been reached.
 */
package com.ixvovo.mmrmpoint;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmpoint.model.local.MyPointDetailData;
import com.ixvovo.mmrmpointapi.model.backend.PointHistoryBean;
import com.ixvovo.mmrmpointapi.model.backend.PointHistoryBody;
import com.ixvovo.mmrmpointapi.model.backend.PointHistoryResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.api.PointApi;
import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import app.format.FormatUtils;
import pointpopup.KeyValuePopupView;
import stream.ListStream;

public class PointSearchResultActivity extends BaseActivity {

    /**
     * loadMode takes one of these three values: a fresh load from offset 0, a follow-up page, or
     * the state reached once the server reports no further offset.
     */
    private static final int LOAD_MODE_INITIAL = 11;
    private static final int LOAD_MODE_MORE = 12;
    private static final int LOAD_MODE_MORE_DONE = 13;

    private PointHistoryBody requestBody;
    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;
    private PointSearchResultAdapter adapter;
    private EndlessScrollListener scrollListener;

    /**
     * Offset sent with the next request. initData and each initial load set it to 0, and it rises
     * to the response's next value while more pages remain.
     */
    private int nextOffset;
    private int loadMode;

    /* Detail */
    private Dialog detailDialog;

    /* Track history */
    private List<MyPointDetailData> details = new ArrayList<>();
    /**
     * Holds one entry per request in flight. onLoadMore won't start a page while it is non-empty,
     * and checkLoadingFinished waits for it to empty before hiding the progress UI.
     */
    private List<String> pendingRequests = new ArrayList<>();


    /* Result */
    private RequestCallback requestCallback = new RequestCallback<PointHistoryResponse>() {
        @Override
        public void onRequestSuccess(PointHistoryResponse result) {
            setErrorStatus(false);

            // A next value that isn't above the current offset means there is nothing further. For
            // example, with nextOffset 20, a next of 20 ends paging, while a next of 40 stores 40
            // for the following page. This runs before the empty check so that check sees the
            // final mode.
            if (result.getNext() <= nextOffset) {
                loadMode = LOAD_MODE_MORE_DONE;
                adapter.setFooterLoading(true);
            } else {
                nextOffset = result.getNext();
            }

            // Rows are appended for any non-empty page. The empty view is shown only when nothing
            // has been loaded at all and paging has ended, so an empty last page after earlier
            // rows keeps the list.
            if (!result.isEmpty()) {
                setEmptyStatus(false);
                appendHistory(result.getData());
            } else if (details.isEmpty() && loadMode == LOAD_MODE_MORE_DONE) {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String apiPath) {
            // Removes an entry by the apiPath string the observer reports, then hides the progress
            // UI once no entries remain.
            pendingRequests.remove(apiPath);
            checkLoadingFinished();
        }

        @Override
        public void onRequestFailure(boolean isNoNetworkError, String apiPath, String message) {
            Utility.showRequestFailureDialog(mContext, isNoNetworkError, message, null);
            setErrorStatus(true);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_point_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initData();
        setupViews();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open detail popup first. Only when none is showing does the activity
        // handle back normally.
        if (detailDialog != null && detailDialog.isShowing()) {
            detailDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
    }

    private void initData() {
        if (getIntent() == null || getIntent().getExtras() == null) return;

        String params = getIntent().getExtras().getString("point_search_result_request_body");
        int pointId = getIntent().getExtras().getInt("point_search_result_point_id");

        PointHistoryBody.Params bodyParams = new Gson().fromJson(params, PointHistoryBody.Params.class);
        if (bodyParams == null) {
            // the detail's "Search history" button sends no conditions: the point's whole history
            bodyParams = new PointHistoryBody.Params();
        }
        // The point id from the extras is set after parsing, so it replaces any point_id in the
        // JSON conditions.
        bodyParams.setPoint_id(pointId);
        // The member access token is read once here and reused for every page request.
        requestBody = new PointHistoryBody(bodyParams, MemberHelper.getMemberAccessToken(mContext));
        nextOffset = 0;
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("pointsearchresult_title"));
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_member_pointhistory_empty_n"), getString(AppConfig.getInstance().getStringId("mypointdetail_empty")));
        setOnErrorViewClickListener(this::onErrorRetryClick);
        setOnEmptyViewClickListener(this::onEmptyRetryClick);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                mContext,
                layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().sizedDot());

        adapter = new PointSearchResultAdapter(mContext);
        adapter.setOnItemClickListener(this::showDetailDialog);
        scrollListener = new EndlessScrollListener(layoutManager)
        {
            @Override
            public void onLoadMore(int i, RecyclerView recyclerView) {
                // A page is requested only when no swipe refresh is running, paging hasn't ended
                // and no other request is pending. This keeps two requests from going out with the
                // same offset.
                if (swipeRefreshLayout.isRefreshing() || loadMode == LOAD_MODE_MORE_DONE || !pendingRequests.isEmpty())
                    return;
                requestPage(LOAD_MODE_MORE);
                adapter.setFooterState(true);
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
    }

    // Inserts a month section header before the first item of each month
    private void addWithSectionHeader(List list, int postion, MyPointDetailData bean) {
        // The first row of a batch is compared with the last row already in details, which is
        // always a transaction row because each call ends by adding one. Later rows are compared
        // with the previous row of this batch. For example, if details ends on a 30 March row, a
        // batch of 28 March, 2 March and 26 February gets one header, placed before 26 February.
        if (list.isEmpty()) {
            if (!details.isEmpty()) {
                if (!Utility.isSameMonth(bean.getDatetimeCalendar(mContext), details.get(details.size() - 1).getDatetimeCalendar(mContext)))
                    list.add(createSectionHeader(bean));
            } else {
                // With nothing loaded yet, the very first row always opens with a header.
                list.add(createSectionHeader(bean));
            }
        } else {
            if (!Utility.isSameMonth(bean.getDatetimeCalendar(mContext), ((MyPointDetailData) list.get(list.size() - 1)).getDatetimeCalendar(mContext)))
                list.add(createSectionHeader(bean));
        }
        list.add(bean);
    }

    private void onErrorRetryClick(View view) {
        requestPage(LOAD_MODE_INITIAL);
    }

    private void onEmptyRetryClick(View view) {
        requestPage(LOAD_MODE_INITIAL);
    }

    private void onRefresh() {
        // setFooterLoading(false) undoes the setFooterLoading(true) made when paging ended, before
        // requestPage reloads from offset 0.
        adapter.setFooterLoading(false);
        requestPage(LOAD_MODE_INITIAL);
    }

    private void showDetailDialog(MyPointDetailData detailData) {
        String footerText;
        // Zero and above use the positive template, so "0" and "25" are positive, while "-25" uses
        // the negative one.
        if (FormatUtils.parseNumber(detailData.getAmount()) >= 0) {
            footerText = mContext.getString(AppConfig.getInstance().getStringId("point_positiveamount"), detailData.getAmount());
        } else {
            footerText = mContext.getString(AppConfig.getInstance().getStringId("point_negativeamount"), detailData.getAmount());
        }
        KeyValuePopupView popupDialog = new KeyValuePopupView(mContext)
                .setTitle(detailData.getTitle())
                .setFooterText(footerText)
                .setKeyValues(buildKeyValueList(detailData));
        popupDialog.show();
        // The dialog is kept so onBackPressed can dismiss it. Each tap replaces the reference with
        // the newest popup's dialog.
        detailDialog = popupDialog.getDialog();
    }

    /**
     * Transaction number and date time come first, followed by each meta pair of the row in its
     * given order.
     */
    private List<KeyValueBean> buildKeyValueList(MyPointDetailData myPointDetailData) {
        KeyValueBean transactionNumber = new KeyValueBean();
        transactionNumber.setKey(mContext.getString(AppConfig.getInstance().getStringId("point_txnid")));
        transactionNumber.setValue(myPointDetailData.getId());

        KeyValueBean transactionDate = new KeyValueBean();
        transactionDate.setKey(mContext.getString(AppConfig.getInstance().getStringId("point_txndatetime")));
        transactionDate.setValue(myPointDetailData.getDatetime());

        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(transactionNumber);
        keyValueBeans.add(transactionDate);
        keyValueBeans.addAll(myPointDetailData.getMeta());

        return keyValueBeans;
    }

    private void requestPage(int loadMode) {
        // The mode is stored before the request goes out, because the callback reads it to decide
        // the footer and empty states.
        this.loadMode = loadMode;
        // An initial load discards everything: the offset goes back to 0, and the adapter rows,
        // the scroll listener's state and the details used for month comparison are cleared. As a
        // result, the first new row gets a header.
        if (loadMode == LOAD_MODE_INITIAL) {
            nextOffset = 0;
            adapter.clear();
            scrollListener.reset();
            details.clear();
        }
        // The shared request body is changed in place to carry this page's offset.
        requestBody.getRequestParameter().setOffset(nextOffset);
        showProgressDialog();
        // The entry is the callback's class name. It is added before the call so onLoadMore sees
        // the request as pending at once.
        pendingRequests.add(requestCallback.getClass().getName());
        PointApi.getInstance().getPointHistory(requestBody, new ApiObserver<>(mContext, requestCallback));
    }

    private void appendHistory(List<PointHistoryBean> data) {
        List<MyPointDetailData> bean = new ArrayList<>();
        // Each history bean is converted to a detail row and added after any month header it
        // needs. The whole batch is built before it is handed to the adapter.
        ListStream.of(data).map(this::toDetailData).forEachIndexed((index, item) -> addWithSectionHeader(bean, index, item));

        adapter.addAll(bean);
        // details mirrors the adapter rows, headers included, so the next batch can compare
        // against its last row.
        details.addAll(bean);
    }

    private void checkLoadingFinished() {
        // While requests are still pending, the progress dialog and refresh indicator stay up.
        if (!pendingRequests.isEmpty()) return;
        dismissProgressDialog();
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        // Once paging has ended, the footer state is set to false after the last request finishes.
        if (loadMode == LOAD_MODE_MORE_DONE)
            adapter.setFooterState(false);
    }

    public MyPointDetailData createSectionHeader(MyPointDetailData data) {
        // The header title applies a date pattern from string resources to the row's calendar, so
        // the title names the row's month.
        SimpleDateFormat format = new SimpleDateFormat(getString(AppConfig.getInstance().getStringId("mypointdetail_sectiontitle")));
        MyPointDetailData myPointDetailData = new MyPointDetailData();
        // View type 10 marks a month header row; PointSearchResultAdapter inflates a section header
        // for it.
        myPointDetailData.setViewType(10);
        myPointDetailData.setTitle(format.format(data.getDatetimeCalendar(mContext).getTime()));
        // The header also copies its row's date time string.
        myPointDetailData.setDatetime(data.getDatetime());
        return myPointDetailData;
    }

    public MyPointDetailData toDetailData(PointHistoryBean history) {
        // Rows built here are typed 12, the transaction row type. The date is reformatted for
        // display with a pattern from string resources.
        SimpleDateFormat format = new SimpleDateFormat(mContext.getString(AppConfig.getInstance().getStringId("point_datetimeformat")));
        MyPointDetailData data = new MyPointDetailData();
        data.setViewType(12);
        data.setId(history.getTransaction_id());
        data.setTitle(history.getTransaction_type());
        data.setDatetime(Utility.getDisplayDateFromResponse(mContext, history.getDatetime(), format));
        data.setAmount(history.getAmount());
        data.setMeta(history.getMeta());
        return data;
    }

}
