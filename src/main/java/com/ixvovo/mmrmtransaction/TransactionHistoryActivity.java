/*
 * Activity that lists the member's transactions page by page, grouped under month section headers.
 * onCreate binds views, reads the start and end dates from the search configuration, and sets up
 * the list and the search drawer. requestTransactions sends one page request for that date range
 * at the current offset. On success the callback moves offset forward and fetches brand info for
 * the page's brands, and only after that turns the rows into list items with headers.
 * pendingRequests tracks outstanding work, and the progress dialog and refresh spinner close only
 * once it is empty.
 */
package com.ixvovo.mmrmtransaction;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.backdrop.DrawableFactory;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchTransaction;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionHistoryBean;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionHistoryBody;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionHistoryResponse;
import com.ixvovo.mmrmtransactionapi.model.local.TransactionHistoryData;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import transaction.network.TransactionApi;
import appres.StringIds;
import router.RouterBuilder;
import com.annimon.stream.Stream;

public class TransactionHistoryActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private FloatingButtonHelper floatingButton;

    private SearchDrawer searchDrawer;
    private EndlessScrollListener endlessScrollListener;

    private TransactionHistoryAdapter adapter;

    private SearchTransaction searchTransaction;
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Offset sent with the next request: 0 after a refresh, then the server's getNext value after
     * each page that moves forward.
     */
    private int offset;
    /**
     * Brand info keyed by brand id. It builds up across pages and is read in toTransactionData to
     * fill in each row's title and icon.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();

    /**
     * Kind of load in progress: 11 clears the list and reloads, 12 appends the next page, and 13
     * is set by the callback once the last page is reached, which stops onLoadMore.
     */
    private int loadMode;
    /**
     * Mirror of everything added to the adapter, headers included. Its last element is compared by
     * month with the next batch.
     */
    private List<TransactionHistoryData> loadedItems = new ArrayList<>();
    /**
     * One entry per outstanding piece of work: the history request under requestCallback's class
     * name and the brand lookup under the provider's class name. List.remove(Object) drops one
     * matching entry at a time.
     */
    private List<String> pendingRequests = new ArrayList<>();

    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
    }

    /**
     * Converts each bean and places headers between months, then adds the same batch to both the
     * adapter and loadedItems so they stay aligned. It has to run after brandInfoMap holds the
     * page's brands, because toTransactionData reads that map.
     */
    private void appendTransactions(List<TransactionHistoryBean> transactions) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(AppConfig.getInstance().getStringId("txnhistory_sectiontitle")));
        List<TransactionHistoryData> appends = new ArrayList<>();
        Stream.of(transactions)
                .map(this::toTransactionData)
                .forEachIndexed((index, value) -> addWithSectionHeader(appends, index, value));

        adapter.addAll(appends);
        loadedItems.addAll(appends);
    }

    /**
     * Also creates floatingButton, which the drawer listener in initSearchDrawer uses, so this
     * must run first.
     */
    private void initDateRange() {
        floatingButton = new FloatingButtonHelper(mContext);

        // end date
        searchTransaction = AppConfig.getInstance().getSearchConfig().getTransaction();
        endCalendar = Stream.of(searchTransaction.getItems())
                .filter(SearchItemBean -> isEndDateItem(SearchItemBean))
                .findFirst().orElse(new SearchItemBean())
                .getDate()
                .getCalendar();
        // Moves the end to 23:59:59 and the start to 00:00:00 so the query covers the whole of
        // both days.
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);

        // start date
        startCalendar = Stream.of(searchTransaction.getItems())
                .filter(SearchItemBean -> isStartDateItem(SearchItemBean))
                .findFirst().orElse(new SearchItemBean())
                .getDate()
                .getCalendar();
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);

        offset = 0;
    }

    /**
     * Relies on searchTransaction and floatingButton having been set by initDateRange.
     */
    private void initSearchDrawer() {
        searchDrawer = new SearchDrawer(mContext)
                .setData(searchTransaction)
                .addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerOpened(View view) {
                        floatingButton.hide();
                    }

                    @Override
                    public void onDrawerClosed(View view) {
                        floatingButton.show();
                    }

                    @Override
                    public void onDrawerStateChanged(int i) {
                    }

                    @Override
                    public void onDrawerSlide(View view, float v) {
                    }
                })
                .setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
                    @Override
                    public void onItemClick(SearchItemBean item) {

                    }

                    @Override
                    public void onCancelClick() {
                    }

                    // Navigates with RouterBuilder to the route named by StringIds.hintStringId
                    // and passes the drawer's search request body as an extra.
                    @Override
                    public void onOkClick(String searchRequestBody) {
                        RouterBuilder.getInstance().build(getString(StringIds.hintStringId))
                                .withString("transaction_search_result_request_body", searchRequestBody)
                                .navigation();
                    }

                    @Override
                    public void onViewModeChange(int viewMode) {
                    }
                })
                .build();
    }

    /**
     * Needs searchTransaction from initDateRange. The search button is added only when the search
     * config has items.
     */
    private void setupRecyclerView() {
        // nav bar
        setNavTitleText(AppConfig.getInstance().getStringId("txnhistory_title"));
        if (!searchTransaction.getItems().isEmpty()) {
            addNavRightButton(AppConfig.getInstance().getDrawableId("btn_nav_search_std_n"), this::onSearchClick);
        }

        // empty view, error view
        setOnEmptyViewClickListener(v -> onEmptyViewClick(v));
        setOnErrorViewClickListener(v -> onErrorViewClick(v));
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_member_txnhistory_empty_n"), getString(AppConfig.getInstance().getStringId("txnhistroy_empty")));

        // swipe refresh layout
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        // recycler view
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().getDividerDrawable());

        adapter = new TransactionHistoryAdapter(mContext);
        adapter.setOnItemClickListener(itemData -> openDetail(itemData));

        endlessScrollListener = new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int start, RecyclerView view) {
                if (!swipeRefreshLayout.isRefreshing()) {
                    // do not load more when loading reached the last page successfully
                    if (loadMode != 13) {
                        // do not load more when still loading
                        if (pendingRequests.isEmpty()) {
                            // load more
                            requestTransactions(12);
                            adapter.setFooterState(true);
                        }
                    }
                }
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    /**
     * A header goes before itemData whenever its month differs from that of the item before it, as
     * reported by Utility.isSameMonth. That item is the last one in this batch, or the last
     * already loaded item for the batch's first element. Example: if loadedItems ends with a March
     * row and the batch is March, April, April, there is no header before the first row, one
     * before the first April row, and none before the second. On an empty list a header always
     * comes first.
     */
    private void addWithSectionHeader(List<TransactionHistoryData> appends, int index, TransactionHistoryData itemData) {
        if (appends.isEmpty()) {
            if (loadedItems.isEmpty()) {
                appends.add(createSectionHeader(itemData));
            } else {
                if (!Utility.isSameMonth(itemData.getDatetimeCalendar(mContext),
                        loadedItems.get(loadedItems.size() - 1).getDatetimeCalendar(mContext))) {
                    appends.add(createSectionHeader(itemData));
                }
            }
        } else {
            if (!Utility.isSameMonth(itemData.getDatetimeCalendar(mContext),
                    appends.get(appends.size() - 1).getDatetimeCalendar(mContext))) {
                appends.add(createSectionHeader(itemData));
            }
        }
        appends.add(itemData);
    }

    /**
     * The item with id 9 supplies the end date; isStartDateItem below uses id 8 for the start
     * date.
     */
    private static boolean isEndDateItem(SearchItemBean searchItemBean) {
        return searchItemBean.getItem_id() == 9;
    }

    private static boolean isStartDateItem(SearchItemBean SearchItemBean) {
        return SearchItemBean.getItem_id() == 8;
    }

    private void onSearchClick(View v) {
        searchDrawer.openDrawer();
    }

    private void onEmptyViewClick(View v) {
        requestTransactions(offset);
    }

    private void onErrorViewClick(View v) {
        requestTransactions(offset);
    }

    /**
     * Mode 11 resets offset, the adapter, the scroll listener and loadedItems before the request
     * goes out.
     */
    private void onRefresh() {
        adapter.setFooterLoading(false);
        // refresh
        requestTransactions(11);
    }

    private void openDetail(TransactionHistoryData itemData) {
        RouterBuilder.getInstance().build(getString(StringIds.buttonStringId))
                .withInt("transaction_detail_transaction_id", itemData.getTransactionId())
                .navigation(mContext);
    }

    /**
     * Handles the history request. Its success path can start a second asynchronous step, the
     * brand lookup, before the rows are shown.
     */
    private RequestCallback requestCallback = new RequestCallback<TransactionHistoryResponse>() {
        @Override
        public void onRequestSuccess(TransactionHistoryResponse result) {
            setErrorStatus(false);

            // If the server's next offset does not move past the current one, this is the last
            // page. With offset 20, a next of 20 sets mode 13, while a next of 40 moves offset to
            // 40.
            if (result.getNext() <= offset) {
                // last page reached
                loadMode = 13;
                adapter.setFooterLoading(true);
            } else {
                offset = result.getNext();
            }

            if (!result.isEmpty()) {
                setEmptyStatus(false);

                // Distinct brand ids, so each brand is requested once per page.
                List<Integer> brand = Stream.of(result.getData())
                        .map(TransactionHistoryBean::getBrand_id)
                        .distinct()
                        .toList();
                if (getBrandInfoProvider() != null) {
                    // Registered before the call, so onRequestDone, which may run before the brand
                    // callback, does not close the dialog while brand info is still pending.
                    pendingRequests.add(getBrandInfoProvider().getClass().getName());
                    getBrandInfoProvider().getBrandInformation(brand, brandInfo -> {
                        brandInfoMap.putAll(brandInfo);

                        // Removes the brand entry, shows the rows now that brand info is in the
                        // map, and then closes the dialog if nothing else is pending.
                        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
                        appendTransactions(result.getData());

                        hideLoadingIfDone();
                    });
                }
            } else {
                // An empty page shows the empty view only when nothing has been loaded and this
                // response was found to be the last page.
                if (loadedItems.isEmpty()) {
                    if (loadMode == 13) {
                        setEmptyStatus(true);
                    }
                }
            }
        }

        @Override
        public void onRequestDone(String requestTag) {
            // Removes the entry that matches requestTag. The history entry was added under
            // requestCallback's class name, so these two names must match for the dialog to close.
            pendingRequests.remove(requestTag);

            hideLoadingIfDone();
        }

        @Override
        public void onRequestFailure(boolean needReTry, String requestTag, String resultMessage) {
            Utility.showRequestFailureDialog(mContext, needReTry, resultMessage, null);
            setErrorStatus(true);
        }
    };

    /**
     * The loadMode argument becomes the current mode. Mode 11 resets offset to 0 before params are
     * built, so a refresh always asks for the first page.
     */
    private void requestTransactions(int loadMode) {
        this.loadMode = loadMode;
        if (loadMode == 11) {
            // reset variables
            offset = 0;
            adapter.clear();
            endlessScrollListener.resetState();
            loadedItems.clear();
        }

        TransactionHistoryBody.Params params = new TransactionHistoryBody.Params();
        params.setQuery_start_datetime(mContext, startCalendar);
        params.setQuery_end_datetime(mContext, endCalendar);
        params.setOffset(offset);
        TransactionHistoryBody body = new TransactionHistoryBody(params, MemberHelper.getMemberAccessToken(mContext));

        // Shows the dialog and registers the pending entry before the API call, so
        // hideLoadingIfDone cannot run against an empty list in the meantime.
        showProgressDialog();
        pendingRequests.add(requestCallback.getClass().getName());
        TransactionApi.getInstance().getTransactionHistory(body, new ApiObserver<>(mContext, requestCallback));
    }

    /**
     * Closes the dialog and stops the refresh spinner only when neither the history request nor
     * the brand lookup is outstanding.
     */
    private void hideLoadingIfDone() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.transaction_history;
    }

    @Override
    public void onBackPressed() {
        // The back button closes an open search drawer first and leaves the screen only when the
        // drawer is closed.
        if (searchDrawer.isDrawerOpen()) {
            searchDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        setGACurrentScreen(getString(StringIds.messageStringId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: views must be bound and the date range read before setupRecyclerView and
        // initSearchDrawer use them.
        bindViews();
        initDateRange();
        setupRecyclerView();
        initSearchDrawer();
    }

    /**
     * The title is the row's date formatted with the pattern from the txnhistory_sectiontitle
     * string. The header also copies the row's datetime, so it carries that row's month.
     */
    public TransactionHistoryData createSectionHeader(TransactionHistoryData itemData) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(AppConfig.getInstance().getStringId("txnhistory_sectiontitle")));
        TransactionHistoryData sectionHeader = new TransactionHistoryData();
        // section header view type
        sectionHeader.setViewType(10);
        sectionHeader.setTitle(simpleDateFormat.format(itemData.getDatetimeCalendar(mContext).getTime()));
        sectionHeader.setDatetime(itemData.getDatetime());

        return sectionHeader;
    }

    public TransactionHistoryData toTransactionData(TransactionHistoryBean source) {
        TransactionHistoryData targetTransaction = new TransactionHistoryData();
        // transaction row view type
        targetTransaction.setViewType(12);
        targetTransaction.setTransactionId(source.getTransaction_id());
        targetTransaction.setDatetime(source.getDatetime());

        // Copies the meta into a new list, so adding the note line does not change the source
        // bean's list. The note is added only when it is not empty.
        List<KeyValueBean> txMeta = new ArrayList<>(source.getMeta());
        if (!TextUtils.isEmpty(source.getNote())) {
            txMeta.add(new KeyValueBean(
                    mContext.getString(AppConfig.getInstance().getStringId("txn_note")),
                    source.getNote()));
        }
        targetTransaction.setTxMeta(txMeta);

        // A transaction type of "normal" uses the positive amount format; any other type, null
        // included, uses the negative one.
        String transactionAmount = TextUtils.equals(source.getTransaction_type(), "normal")
                ? mContext.getString(AppConfig.getInstance().getStringId("txn_positiveamount"), source.getAmount())
                : mContext.getString(AppConfig.getInstance().getStringId("txn_negativeamount"), source.getAmount());
        targetTransaction.setAmount(transactionAmount);

        BrandInformationBean brandInfo = brandInfoMap.get(source.getBrand_id());
        // If the brand is missing from brandInfoMap, the row's title and icon are left unset.
        if (brandInfo != null) {
            targetTransaction.setTitle(brandInfo.getTitle());
            targetTransaction.setIconUrl(brandInfo.getFeature_image_small().getUrl());
        }

        return targetTransaction;
    }

}
