/*
 * Shows the member's shop orders in two tabs, valid and invalid, as a paged list with
 * pull-to-refresh, endless scrolling and payment of unpaid orders. A page load requests the order
 * list at the current offset. For a non-empty page it then fetches store and brand info for those
 * orders. Each request adds a class-name token to pendingRequests and removes it when it finishes.
 * checkLoadFinished adds the buffered orders, with names filled in, only once no token is left,
 * and loadPage starts nothing while any token remains. A successful payment routes to the checkout
 * result and flags the list for reload.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.backdrop.DrawableFactory;
import app.shop.adapter.ShopOrderHistoryAdapter;
import app.store.cache.StoreInfoCache;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PaymentManagerReflectHelper;
import com.ixvovo.mmrmbase.model.local.PaymentMethodBean;
import com.ixvovo.mmrmbase.KeyValueCallback;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmshop.helper.PaymentMetaParser;
import com.ixvovo.mmrmshop.helper.ShopCheckoutSuccessRefreshController;
import com.ixvovo.mmrmshop.model.local.MyShopOrderHistoryData;
import com.ixvovo.mmrmshopapi.model.myorder.GetShopMyOrderListBody;
import com.ixvovo.mmrmshopapi.model.myorder.GetShopOrderListResponse;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderInfoBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;

import textstyle.TextStyler;
import pickerlistener.PickerResultListener;
import pickerview.PickerView;
import router.RouterBuilder;
import shop.api.ShopApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stream.ListStream;

/**
 * 我的訂單頁面
 */
public class MyShopOrderHistoryActivity extends BaseActivity {

    /**
     * These load states are also the argument to loadPage. INITIAL_LOAD restarts from offset 0
     * with an empty list, and SCROLL_LOAD requests the next page. ALL_PAGES_LOADED makes loadPage
     * do nothing, because its switch has no case for it.
     */
    private static final int INITIAL_LOAD = 11;
    private static final int SCROLL_LOAD = 12;
    private static final int ALL_PAGES_LOADED = 13;

    /**
     * requestOrderList sends "valid" for ORDER_TYPE_VALID and "invalid" for any other value.
     */
    private static final int ORDER_TYPE_VALID = 20;
    private static final int ORDER_TYPE_INVALID = 21;

    private LinearLayout segmentBar;
    private TextView validTab;
    private TextView invalidTab;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Brand info builds up across pages through putAll. storeInfoMap is replaced by each store
     * fetch, so it holds only the stores of the latest page.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    private Map<Integer, StoreInformationBean> storeInfoMap = new HashMap<>();

    /**
     * Orders of the page in flight, held back until every pending request has finished, so they
     * enter the adapter with names already filled in.
     */
    private List<MyShopOrderHistoryData> pendingOrders = new ArrayList<>();
    /**
     * Class-name tokens of requests still running. It is a list, so each add needs one matching
     * remove, and while it is non-empty loadPage starts nothing.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Offset sent with the next order-list request; it is set from the response's next value.
     */
    private int offset;
    private int loadState;

    private ShopOrderHistoryAdapter orderAdapter;

    private EndlessScrollListener scrollListener;

    private int orderType;

    /**
     * Order number of the payment in progress; it is cleared on cancel or failure.
     */
    private String pendingOrderNo;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_order_history;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the payment helper so the payment flow started from the picker
        // can complete.
        PaymentManagerReflectHelper.getInstance().activityResult(mContext, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        initOrderType();
        setupViews();

        loadPage(INITIAL_LOAD);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderAdapter != null) {
            // Stops the adapter's pay countdown timers so none of them fires the reload listener
            // after the activity is gone.
            orderAdapter.cancelCountdowns();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying "shop_route_to" is handled. The activity finishes whatever the
        // action is, and only "route_to_shop_order_history" first opens a new order-history
        // screen.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("shop_route_to")) {
            String action = intent.getExtras().getString("shop_route_to");
            switch (action) {
                case "route_to_shop_order_history":
                    RouterBuilder.getInstance()
                            .build(getString(R.string.router_host_shop_order_history))
                            .navigation(mContext);
                    break;
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新訂單記錄
        if (ShopCheckoutSuccessRefreshController.IS_LIST_NEED_REFRESH || orderType == ORDER_TYPE_VALID) {
            ShopCheckoutSuccessRefreshController.IS_LIST_NEED_REFRESH = false;
            loadPage(INITIAL_LOAD);
        }
    }

    private void bindViews() {
        segmentBar = findViewById(R.id.ll_segment_bar);
        validTab = findViewById(R.id.tv_valid_tab);
        invalidTab = findViewById(R.id.tv_invalid_tab);
        refreshLayout = findViewById(R.id.srl_my_order_history);
        recyclerView = findViewById(R.id.rv_my_order_history);
    }

    private void initOrderType() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing extra defaults to the valid tab. Only the chosen tab is marked selected
            // here; switchOrderType later sets both tabs.
            orderType = getIntent().getExtras().getInt("my_shop_order_history_type", ORDER_TYPE_VALID);
        } else {
            orderType = ORDER_TYPE_VALID;
        }

        if (orderType == ORDER_TYPE_VALID) {
            validTab.setSelected(true);
        } else {
            invalidTab.setSelected(true);
        }
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("shoporderhistory_title"));

        setEmptyViewContent(
                AppConfig.getInstance().getImageId("img_shop_shophistory_empty_n"),
                getString(AppConfig.getInstance().getStringId("shoporderhistory_empty")));

        segmentBar.setBackgroundColor(AppConfig.getInstance().getColor("common_toolbar_segmentation_bar_background"));

        validTab.setText(AppConfig.getInstance().getStringId("shoporderhistory_valid"));
        invalidTab.setText(AppConfig.getInstance().getStringId("shoporderhistory_invalid"));

        TextStyler.applyLeftSegmentStyle(validTab);
        TextStyler.applyRightSegmentStyle(invalidTab);

        TextStyler.applySegmentTextColor(validTab);
        TextStyler.applySegmentTextColor(invalidTab);

        setOnErrorViewClickListener(this::onErrorRetryClick);

        validTab.setOnClickListener(this::onValidTabClick);
        invalidTab.setOnClickListener(this::onInvalidTabClick);

        LinearLayoutManager manager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL,
                false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                mContext,
                manager.getOrientation());

        itemDecoration.setDrawable(DrawableFactory.getInstance().getListDivider());

        refreshLayout.setOnRefreshListener(this::onRefresh);

        orderAdapter = new ShopOrderHistoryAdapter(mContext);
        orderAdapter.setFooterState(false);
        // A finished pay countdown reloads the list as a pull does; the timers are cancelled in onDestroy.
        orderAdapter.setCountdownFinishListener(this::onRefresh);

        orderAdapter.setOrderActionListener(new ShopOrderHistoryAdapter.OrderActionListener() {

            @Override
            public void onDetailClick(MyShopOrderHistoryData data) {
                RouterBuilder.getInstance()
                        .build(getString(R.string.router_host_shop_order_record))
                        .withString("my_shop_order_record_order_no", data.getOrderNo())
                        .navigation(mContext);
            }

            @Override
            public void onCommentClick(MyShopOrderHistoryData data) {
                RouterBuilder.getInstance()
                        .build(getString(R.string.router_host_shop_comment))
                        .withString("my_shop_order_record_order_no", data.getOrderNo())
                        .navigation(mContext);
            }

            @Override
            public void onPayClick(MyShopOrderHistoryData data) {

                // Out-of-stock orders open the order detail, with the order info as JSON, instead
                // of going to payment.
                if (TextUtils.equals(data.getOrderStatus(), "exception_out_of_stock")) {
                    RouterBuilder.getInstance()
                            .build(getString(R.string.router_host_shop_order_detail))
                            .withString("shop_order_detail", new Gson().toJson(data.getShopOrderInfoBean()))
                            .navigation();
                } else {
                    pendingOrderNo = data.getOrderNo();
                    String paymentNumber = data.getPaymentNumber();
                    // The payment flow reads brand and store names from the payment data and its
                    // meta, which were built before the names loaded, so they are put in before the
                    // picker opens.
                    data.getPaymentData().setBrandName(data.getBrandName());
                    data.getPaymentData().setStoreName(data.getStoreName());
                    // Builds the key-value meta for the payment from the order's brand, setting
                    // type, store, address, estimated and creation times, order number and payment
                    // amount.
                    PaymentMetaParser metaParser = new PaymentMetaParser(mContext, data.getBrandName(), data.getSettingType(), data.getStoreName(), data.getDeliveryAddress(), data.getShopOrderInfoBean().getOrder().getEstimated_datetime(),
                            data.getShopOrderInfoBean().getOrder().getCreated_time(), data.getOrderNo(), data.getShopOrderInfoBean().getOrder().getPayment_amount(), "", "");
                    data.getPaymentData().getMetaParser().setMeta(metaParser.getMeta(mContext), getString(AppConfig.getInstance().getStringId("shopcheckoutresult_cardno")),
                            getString(AppConfig.getInstance().getStringId("shopcheckoutresult_paymenttool")));
                    // One callback serves both new and modified payments. Success routes to the
                    // checkout result; cancel and failure close the progress dialog shown when a
                    // method was picked.
                    KeyValueCallback callback = new KeyValueCallback() {

                        @Override
                        public void onSuccess(List<KeyValueBean> keyValueBeans) {
                            showCheckoutSuccess(keyValueBeans);
                        }

                        @Override
                        public void onCancel() {
                            dismissProgressDialog();
                            pendingOrderNo = "";
                        }

                        @Override
                        public void onFailure(boolean isRedirectRequired, String errorCode, String errorMessage) {
                            dismissProgressDialog();
                            pendingOrderNo = "";
                            Utility.showRequestFailureDialog(mContext, isRedirectRequired, errorMessage);
                        }
                    };

                    showPaymentPicker(data, paymentNumber, callback);
                }
            }
        });

        // Scroll-triggered loads are skipped during a pull refresh or after the last page. If
        // loadState is still INITIAL_LOAD, no first page has succeeded yet, so the initial load is
        // retried, clearing the list, instead of asking for a next page.
        scrollListener = new EndlessScrollListener(manager) {

            @Override
            public void onLoadMore(int currentPage, RecyclerView view) {
                if (refreshLayout.isRefreshing() || loadState == ALL_PAGES_LOADED) {
                    return;
                }
                loadPage(loadState == INITIAL_LOAD ? INITIAL_LOAD : SCROLL_LOAD);
            }
        };

        recyclerView.setAdapter(orderAdapter);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void onErrorRetryClick(View v) {
        // Retries with the state of the failed request; after ALL_PAGES_LOADED this does nothing.
        loadPage(loadState);
    }

    private void onValidTabClick(View v) {
        switchOrderType(ORDER_TYPE_VALID);
    }

    private void onInvalidTabClick(View v) {
        switchOrderType(ORDER_TYPE_INVALID);
    }

    private void onRefresh() {
        loadPage(INITIAL_LOAD);
    }

    private void loadBrandInfo(List<Integer> brandIds) {
        showProgressDialog();

        // The provider's class name is the token, so onBrandInfoLoaded removes the same name to
        // release it.
        pendingRequests.add(getBrandInfoProvider().getClass().getName());

        getBrandInfoProvider().getBrandInformation(brandIds, this::onBrandInfoLoaded);
    }

    private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> response) {
        brandInfoMap.putAll(response);
        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
        checkLoadFinished();
    }

    private void loadStoreInfo(List<Integer> storeIds) {
        pendingRequests.add(StoreInfoCache.getInstance().getClass().getName());
        // Store ids are de-duplicated again here, so the cache gets each id once even if a caller
        // passes repeats.
        List<Integer> toLoadStores = new ArrayList<>(
                ListStream.of(storeIds)
                        .distinct()
                        .toList());

        StoreInfoCache.getInstance().fetchStoresWithFailure(mContext,
                toLoadStores,
                "summary",
                this::onStoreInfoLoaded,
                this::onStoreInfoFailed);
    }

    private void onStoreInfoLoaded(Map<Integer, StoreInformationBean> response) {
        storeInfoMap = response;
        pendingRequests.remove(StoreInfoCache.getInstance().getClass().getName());
        checkLoadFinished();
    }

    private void onStoreInfoFailed(boolean isRedirect, String code, String message) {
        // A failed store fetch still removes its token so the page can finish. storeInfoMap keeps
        // its previous contents, and store names it lacks stay unset.
        pendingRequests.remove(StoreInfoCache.getInstance().getClass().getName());
        checkLoadFinished();
    }

    /**
     * The token is added before the call, so a second loadPage returns early instead of
     * overlapping this request.
     */
    private void requestOrderList() {
        showProgressDialog();

        pendingRequests.add(orderListCallback.getClass().getName());

        GetShopMyOrderListBody.Params params = new GetShopMyOrderListBody.Params();
        params.setOffset(offset);

        String type = orderType == ORDER_TYPE_VALID ? "valid" : "invalid";

        params.setType(type);

        GetShopMyOrderListBody body = new GetShopMyOrderListBody(params,
                MemberHelper.getMemberAccessToken(mContext));
        ShopApi.getInstance().getMyOrderList(body, new ApiObserver<GetShopOrderListResponse>(mContext, orderListCallback));
    }

    /**
     * Handles every order-list response. On success it buffers the page's orders and starts the
     * store and brand lookups, whose tokens join pendingRequests. onRequestDone removes its tag
     * and checks whether the page can be shown.
     */
    private RequestCallback orderListCallback = new RequestCallback<GetShopOrderListResponse>() {

        @Override
        public void onRequestSuccess(GetShopOrderListResponse response) {
            setErrorStatus(false);
            int next = response.getNext();

            // A next value that is not beyond the current offset means there is no further page.
            // Example: offset 0 and next 20 give SCROLL_LOAD with offset 20; a following reply
            // with next 20 then gives ALL_PAGES_LOADED.
            if (next <= offset) {
                loadState = ALL_PAGES_LOADED;
            } else {
                loadState = SCROLL_LOAD;
                offset = next;
            }

            // An empty page adds nothing and starts no lookups. The empty view appears only when
            // the list is empty and no page is left, so an empty reply to a scroll load keeps the
            // existing rows.
            if (response.isEmpty()) {
                if (orderAdapter.getDataList().size() == 0 && loadState == ALL_PAGES_LOADED) {
                    setEmptyStatus(true);
                }
                return;
            }

            setEmptyStatus(false);

            pendingOrders.addAll(ListStream.of(response.getData())
                    .map(this::toHistoryData)
                    .toList());

            // Each lookup adds its token before its call, and the page is appended only after
            // every token has been removed.
            loadStoreInfo(ListStream.of(response.getData())
                    .map(this::storeIdOf)
                    .distinct()
                    .toList());
            loadBrandInfo(ListStream.of(response.getData())
                    .map(this::brandIdOf)
                    .distinct()
                    .toList());
        }

        @Override
        public void onRequestDone(String tag) {
            pendingRequests.remove(tag);
            checkLoadFinished();
        }

        @Override
        public void onRequestFailure(boolean isRedirectRequired, String errorCode, String errorMessage) {
            // On failure the error view is shown. checkLoadFinished then skips appending while
            // isErrorStatus is true, and the error view's retry reloads with the saved loadState.
            Utility.showRequestFailureDialog(mContext,
                    isRedirectRequired,
                    errorMessage);
            setErrorStatus(true);
        }

        private MyShopOrderHistoryData toHistoryData(ShopOrderInfoBean infoBean) {
            return new MyShopOrderHistoryData(mContext, infoBean);
        }

        private Integer storeIdOf(ShopOrderInfoBean infoBean) {
            return infoBean.getOrder().getSetting().getStore_id();
        }

        private Integer brandIdOf(ShopOrderInfoBean infoBean) {
            return infoBean.getOrder().getSetting().getBrand_id();
        }
    };

    private void switchOrderType(int newType) {
        // Re-selecting the current tab does nothing. A new tab updates both tab states and reloads
        // from offset 0.
        if (orderType == newType) {
            return;
        }

        orderType = newType;
        switch (orderType) {
            case ORDER_TYPE_VALID:
                validTab.setSelected(true);
                invalidTab.setSelected(false);
                break;
            case ORDER_TYPE_INVALID:
                validTab.setSelected(false);
                invalidTab.setSelected(true);
                break;
        }
        loadPage(INITIAL_LOAD);
    }

    private void loadPage(int page) {
        if (!pendingRequests.isEmpty()) {
            return;
        }

        // The state is recorded before the request, so a failure can be retried with it.
        loadState = page;

        switch (loadState) {
            case INITIAL_LOAD:
                // INITIAL_LOAD has no break, so after resetting the offset and clearing the list
                // it falls through to the same requestOrderList call as SCROLL_LOAD.
                offset = 0;
                orderAdapter.clear();
            case SCROLL_LOAD:
                requestOrderList();
                break;
        }
    }

    private void appendPendingOrders() {
        // Names are filled in from the lookup maps, then the page goes into the adapter and the
        // buffer is emptied for the next page.
        ListStream.of(pendingOrders)
                .forEach(this::fillBrandAndStoreName);
        orderAdapter.addAll(pendingOrders);
        pendingOrders.clear();
    }

    private void checkLoadFinished() {
        // This runs after each request ends, but only the last one to finish gets past this check.
        if (!pendingRequests.isEmpty()) {
            return;
        }

        // Buffered orders go into the list only when no error is shown. The progress dialog and
        // the pull-refresh spinner are cleared either way.
        if (!isErrorStatus()) {
            appendPendingOrders();
        }
        dismissProgressDialog();

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void fillBrandAndStoreName(MyShopOrderHistoryData data) {
        // Looks up the order's brand and store id; a missing entry leaves that name unset.
        BrandInformationBean brandInfo = brandInfoMap.get(data.getBrandId());
        StoreInformationBean storeInfo = storeInfoMap.get(data.getStoreId());

        if (brandInfo != null) {
            data.setBrandName(brandInfo.getTitle());
            data.setBrandImageUrl(brandInfo.getFeature_image_small().getUrl());
        }

        if (storeInfo != null) {
            data.setStoreName(storeInfo.getTitle());
        }
    }

    private void showPaymentPicker(MyShopOrderHistoryData data, String paymentNumber, KeyValueCallback payCallback) {
        // Picker labels and payment ids are two parallel lists built in the same order, so the
        // chosen index selects both. With no payment methods, no picker is shown and the callback
        // never runs.
        List<PaymentMethodBean> paymentMethodBeans = PaymentManagerReflectHelper.getInstance().getPaymentMethod(mContext);
        List<String> pickerItems = new ArrayList<>();
        List<String> paymentIds = new ArrayList<>();
        if (!paymentMethodBeans.isEmpty()) {

            ListStream.of(paymentMethodBeans)
                    .forEach(paymentMethodBean -> addPaymentMethod(pickerItems, paymentIds, paymentMethodBean));

            PickerResultListener listener = (options1, options2, options3, v) -> onPaymentMethodPicked(data, paymentIds, pickerItems, paymentNumber, payCallback, options1, options2, options3, v);
            PickerView<String> pickerView = Utility.getBasePickerView(mContext,
                    getString(AppConfig.getInstance().getStringId("shoporderhistory_paymethodpickertitle")),
                    listener);
            pickerView.setPicker(pickerItems);
            pickerView.show();
        }
    }

    private static void addPaymentMethod(List<String> pickerItems, List<String> paymentIds, PaymentMethodBean paymentMethodBean) {
        pickerItems.add(paymentMethodBean.getDisplayName());
        paymentIds.add(paymentMethodBean.getId());
    }

    private void onPaymentMethodPicked(MyShopOrderHistoryData data, List<String> paymentIds, List<String> pickerItems, String paymentNumber, KeyValueCallback payCallback, int options1, int options2, int options3, View v) {
        // options1 is the picked row; the other picker levels are not read.
        data.getPaymentData().setPaymentMethodId(paymentIds.get(options1));
        data.getPaymentData().setPaymentMethodName(pickerItems.get(options1));

        // A non-empty payment number means the order already has a payment, which is modified;
        // otherwise a new payment is started.
        boolean modify = !TextUtils.isEmpty(paymentNumber);
        showProgressDialog();
        if (modify) {
            PaymentManagerReflectHelper.getInstance().modifyPayment(mContext, paymentNumber, data.getPaymentData(), payCallback);
        } else {
            PaymentManagerReflectHelper.getInstance().startPayment(mContext, data.getPaymentData(), payCallback);
        }
    }

    private void showCheckoutSuccess(List<KeyValueBean> metaDataList) {
        dismissProgressDialog();

        RouterBuilder.getInstance()
                .build(getString(R.string.router_host_shop_checkout_result))
                .withString("shop_checkout_result_meta", new Gson().toJson(metaDataList))
                .withString("shop_bottom_stack_route", getString(R.string.router_host_shop_order_history))
                .navigation(mContext);

        // This is set after navigating, so onResume reloads the list on return even on the invalid
        // tab.
        ShopCheckoutSuccessRefreshController.IS_LIST_NEED_REFRESH = true;
    }
}
