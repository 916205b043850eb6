/*
 * Shows the signed-in member's coupons in one tab per status and pages through them from the
 * coupon list API. Selecting a tab, refreshing, tapping the error or empty view, or a new intent
 * reloads from offset zero, and scrolling near the end fetches the next page. Each page triggers
 * further lookups for coupon details, then brand details, and a usable-store count per coupon, all
 * filling shared caches keyed by coupon or brand id. Every outstanding lookup is tracked in
 * pendingRequests, and only when that list drains is the latest page merged with the caches and
 * appended to the list.
 */
package com.ixvovo.mmrmmycoupon;

import tw.com.beyondplaza.vip.R;

import router.RouterBuilder;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.collection.SparseArrayCompat;

import com.google.android.material.tabs.TabLayout;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.BaseAdapterViewHolderDelegate;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmmycoupon.helper.MyCouponModuleEventHelper;
import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponListBean;
import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponListBody;
import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponListResponse;
import com.ixvovo.mmrmmycouponapi.model.local.MyCouponData;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.store.SearchCouponAvailableStoreResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;

import app.backdrop.DrawableFactory;
import coupon.CouponApi;
import coupon.cache.CouponCache;

import textstyle.TextStyler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.annimon.stream.Stream;

public class MyCouponActivity extends BaseActivity {

    /**
     * Created in setupTabs and not read anywhere else in this class.
     */
    private FloatingButtonHelper floatingButtonHelper;
    private TabLayout tabLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private ImageView moreCouponImage;
    private TextView moreCouponText;

    /**
     * Kept only so they can be added to tabLayout; selection is resolved through tabTitleToStatus
     * by the tab's visible title.
     */
    private TabLayout.Tab validTab;
    private TabLayout.Tab invalidTab;
    /**
     * Stays null when the transfer tab is hidden by configuration.
     */
    private TabLayout.Tab transferredTab;

    /**
     * Accumulates every page already shown since the last full reload; it is only checked to
     * decide whether an empty page means the whole list is empty.
     */
    private List<MyCouponData> couponDataList = new ArrayList<>();
    /**
     * Holds only the most recent page from the list API; showCoupons converts exactly these beans,
     * so each page is appended once.
     */
    private List<MyCouponListBean> couponBeans = new ArrayList<>();
    /**
     * Keyed by coupon id, like allBrandsAvailableMap and couponInfoMap; all three are cleared on a
     * full reload.
     */
    private SparseArrayCompat<Integer> usableStoreCounts = new SparseArrayCompat<>();
    private SparseArrayCompat<Boolean> allBrandsAvailableMap = new SparseArrayCompat<>();
    /**
     * Keyed by brand id and never cleared, so brand details fetched for one tab or reload stay
     * available for later ones.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    private SparseArrayCompat<CouponInformationBean> couponInfoMap = new SparseArrayCompat<>();
    /**
     * Maps each tab's displayed title to the status sent as the request type, so titles must be
     * distinct for the lookup to work.
     */
    private Map<String, String> tabTitleToStatus = new HashMap<>();
    /**
     * Holds one entry per outstanding request, named after the class that serves it; duplicates
     * are allowed and each completion removes one matching entry, so several store-count lookups
     * for one page keep the list non-empty until all have finished.
     */
    private List<String> pendingRequests = new ArrayList<>();

    private MyCouponAdapter adapter;
    private EndlessScrollListener endlessScrollListener;

    /**
     * Holds the last mode passed to loadCoupons, or 13 once the response callback finds that no
     * further page exists.
     */
    private int requestMode;
    /**
     * Offset sent with the next list request, taken from the previous response's next value.
     */
    private int nextOffset;
    /**
     * Current tab's status, sent as the list request type; starts as the first tab's status.
     */
    private String couponStatus = "valid";

    @Override
    protected int getContentView() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class's onCreate has to run before views can be looked up, and bindViews must
        // precede setupTabs and initViews because both use the bound views.
        super.onCreate(savedInstanceState);

        bindViews();
        // Tabs are added before initViews registers the selection listener, so TabLayout selecting
        // the first added tab does not trigger a load here.
        setupTabs();
        initViews();
    }

    private void bindViews() {
        tabLayout = findViewById(R.id.tab_layout);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.more_coupon_layout);
        moreCouponImage = findViewById(R.id.more_coupon_image);
        moreCouponText = findViewById(R.id.more_coupon_text);
    }

    private void setupTabs() {
        floatingButtonHelper = new FloatingButtonHelper(mContext);
        nextOffset = 0;
        // Each title is stored as the resolved string so it can be matched against the text
        // TabLayout reports for the selected tab.
        tabTitleToStatus.put(getString(AppConfig.getInstance().getStringId("mycouponlist_optionmycoupon")), "valid");
        validTab = tabLayout.newTab().setText(AppConfig.getInstance().getStringId("mycouponlist_optionmycoupon"));
        tabLayout.addTab(validTab);
        tabTitleToStatus.put(getString(AppConfig.getInstance().getStringId("mycouponlist_optionhistory")), "invalid");
        invalidTab = tabLayout.newTab().setText(AppConfig.getInstance().getStringId("mycouponlist_optionhistory"));
        tabLayout.addTab(invalidTab);
        if (!AppConfig.getInstance().getConfig().getMyCouponTransferHidden()) {
            tabTitleToStatus.put(getString(AppConfig.getInstance().getStringId("mycouponlist_optiontransferred")), "transferred");
            transferredTab = tabLayout.newTab().setText(AppConfig.getInstance().getStringId("mycouponlist_optiontransferred"));
            tabLayout.addTab(transferredTab);
        }
    }

    private void initViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("mycouponlist_title"));
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_mycoupon_list_empty_n"), getString(AppConfig.getInstance().getStringId("mycouponlist_empty")));
        TextStyler.styleTabLayout(tabLayout);
        TextStyler.styleView(emptyLayout);
        emptyLayout.setOnClickListener(this::onMoreCouponClick);
        TextStyler.styleView(moreCouponText);
        moreCouponImage.setImageResource(AppConfig.getInstance().getDrawableId("img_mycoupon_list_morecoupon_n"));
        moreCouponText.setText(AppConfig.getInstance().getStringId("mycouponlist_b_couponactivity"));
        setOnErrorViewClickListener(this::onErrorClick);
        setOnEmptyViewClickListener(this::onEmptyClick);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The title is looked up in tabTitleToStatus; a selected tab starts a full reload
                // with the new status and logs the switch first.
                if (!TextUtils.isEmpty(tab.getText())) {
                    String title = (String) tab.getText();
                    couponStatus = tabTitleToStatus.get(title);
                    MyCouponModuleEventHelper.getInstance().openMyCouponList(couponStatus);
                    loadCoupons(11);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Do nothing
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Do nothing
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        decoration.setDrawable(DrawableFactory.getInstance().getDivider());
        adapter = createAdapter();
        // getViewHolderDelegate is called twice; subclasses overriding it should return the same
        // delegate each time.
        if (getViewHolderDelegate() != null) {
            adapter.setViewHolderDelegate(getViewHolderDelegate());
        }
        adapter.setFooterState(true);
        // Brand name and image are shown only when the app is configured for more than one brand.
        adapter.setShowBrandInfo(!AppConfig.getInstance().getConfig().isSingleBrand());
        adapter.setListener(this::onItemClick);

        // Requests the next page only when no pull-to-refresh is running, the last page has not
        // been reached (mode 13), and no request of any kind is still pending, which keeps pages
        // from being fetched twice or out of order.
        endlessScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, RecyclerView view) {
                if (!swipeRefreshLayout.isRefreshing()
                        && requestMode != 13
                        && pendingRequests.isEmpty()) {
                    loadCoupons(12);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    // --- Hook methods ---

    protected MyCouponAdapter createAdapter() {
        // Reuses an existing adapter, so a subclass override that calls super gets the same
        // instance on repeated calls.
        if (adapter == null) {
            adapter = new MyCouponAdapter(mContext);
        }
        return adapter;
    }

    /**
     * Default returns null, in which case initViews leaves the adapter's own view holder setup in
     * place.
     */
    protected BaseAdapterViewHolderDelegate<MyCouponData> getViewHolderDelegate() {
        return null;
    }

    protected void openCouponPage() {
        MyCouponModuleEventHelper.getInstance().myCouponClickCouponActivity(couponStatus);
        RouterBuilder.getInstance().build(getString(R.string.route_coupon_activity)).navigation(mContext);
    }

    /**
     * The next three hooks all reload the current tab from the start by default; subclasses can
     * override them to react to which tab the intent asked for.
     */
    protected void onInvalidIntent(Intent intent) {
        loadCoupons(11);
    }

    protected void onValidIntent(Intent intent) {
        loadCoupons(11);
    }

    protected void onTransferredIntent(Intent intent) {
        loadCoupons(11);
    }

    /**
     * Intents with extras but no tab key are treated like a request for the valid tab.
     */
    protected void onIntentWithoutTab(Intent intent) {
        onValidIntent(intent);
    }

    // --- Event handlers ---

    private void onMoreCouponClick(View view) {
        openCouponPage();
    }

    private void onErrorClick(View view) {
        loadCoupons(11);
    }

    private void onEmptyClick(View view) {
        loadCoupons(11);
    }

    private void onRefresh() {
        // Clearing the end flag lets the footer and endless loading work again after the last page
        // was reached earlier.
        adapter.setEndReached(false);
        loadCoupons(11);
    }

    private void onItemClick(MyCouponData data) {
        // Transferred coupons open no detail page; other coupons pass their member-coupon id, not
        // the shared coupon id, to the detail route.
        if (!TextUtils.equals(couponStatus, "transferred")) {
            int couponId = data.getMyCouponId();
            RouterBuilder.getInstance()
                    .build(getString(R.string.route_my_coupon_detail))
                    .withInt("my_coupon_detail_coupon_id", couponId)
                    .navigation(mContext);
        }
    }

    // --- Callbacks ---

    private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> result) {
        // Removes the same key requestBrandInfo added, then checks whether this was the last
        // outstanding request.
        brandInfoMap.putAll(result);
        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
        checkRequestsDone();
    }

    /**
     * Passed to CouponCache as the coupon-detail failure callback, so it removes the CouponCache
     * key that requestCouponInfo added.
     */
    private void onBrandInfoFailure(boolean isRequestError, String status, String message) {
        setErrorStatus(true);
        Utility.showRequestFailureDialog(mContext, isRequestError, message);
        pendingRequests.remove(CouponCache.getInstance().getClass().getSimpleName());
        checkRequestsDone();
    }

    private void putCouponInfo(Map.Entry<Integer, CouponInformationBean> entry) {
        couponInfoMap.put(entry.getKey(), entry.getValue());
    }

    private static boolean isBrandIdsEmpty(Map.Entry<Integer, CouponInformationBean> entry) {
        return entry.getValue().getBrand_ids().isEmpty();
    }

    private static Integer getFirstBrandId(Map.Entry<Integer, CouponInformationBean> entry) {
        return entry.getValue().getBrand_ids().get(0);
    }

    /**
     * Caches all returned coupon details, then asks for brand details for the distinct first brand
     * of each coupon that has any; for example coupons with brand lists [3, 8], [3] and [] yield
     * brand ids [3].
     */
    private void onCouponInfoLoaded(Map<Integer, CouponInformationBean> result) {
        setErrorStatus(false);
        Stream.of(result).forEach(this::putCouponInfo);
        List<Integer> brandIds = Stream
                .of(result)
                .filterNot(MyCouponActivity::isBrandIdsEmpty)
                .map(MyCouponActivity::getFirstBrandId)
                .distinct().toList();
        // The brand request is registered before the coupon-detail key is removed, so
        // pendingRequests does not empty in between and showCoupons does not run without brand
        // data.
        requestBrandInfo(brandIds);
        pendingRequests.remove(CouponCache.getInstance().getClass().getSimpleName());
        checkRequestsDone();
    }

    /**
     * Stores how many store ids the lookup returned for this coupon and whether all brands apply,
     * both read later by buildCouponData.
     */
    private void onStoreCountLoaded(int couponId, SearchCouponAvailableStoreResponse.Results result) {
        setErrorStatus(false);
        usableStoreCounts.put(couponId, result.getStore_ids().size());
        allBrandsAvailableMap.put(couponId, result.isAll_brands_avaliable());
        pendingRequests.remove(getStoreProvider().getClass().getName());
        checkRequestsDone();
    }

    private void onStoreCountFailure(boolean isRequestError, String status, String message) {
        setErrorStatus(true);
        Utility.showRequestFailureDialog(mContext, isRequestError, message);
        pendingRequests.remove(getStoreProvider().getClass().getName());
        checkRequestsDone();
    }

    /**
     * Handles every list response; onRequestDone runs after success or failure and releases the
     * list request's pending entry.
     */
    private RequestCallback<MyCouponListResponse> responseCallback = new RequestCallback<MyCouponListResponse>() {
        @Override
        public void onRequestSuccess(MyCouponListResponse result) {
            setErrorStatus(false);
            // When the server's next offset does not advance, this page is the last: e.g. first
            // request at offset 0 returns next 20 so the following request uses 20, and if that
            // reply also says 20 the list is marked complete.
            if (result.getNext() <= nextOffset) {
                requestMode = 13;
                adapter.setEndReached(true);
            } else {
                nextOffset = result.getNext();
            }
            // Reset first so an empty page leaves nothing for showCoupons to append.
            couponBeans = new ArrayList<>();
            if (!result.isEmpty()) {
                setEmptyStatus(false);
                emptyLayout.setVisibility(View.GONE);
                couponBeans = result.getData();
                // Only coupons missing from couponInfoMap are fetched; ids are not de-duplicated
                // here, unlike the store-count lookups below.
                List<Integer> couponIds = Stream
                        .of(couponBeans)
                        .map(MyCouponListBean::getCoupon_id)
                        .filterNot(this::hasCouponInfo).toList();
                requestCouponInfo(couponIds);
                Stream
                        .of(result.getData())
                        .map(MyCouponListBean::getCoupon_id)
                        .distinct()
                        .forEach(this::loadStoreCount);
            } else if (couponDataList.isEmpty() && requestMode == 13) {
                setEmptyStatus(true);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        private boolean hasCouponInfo(Integer couponId) {
            return couponInfoMap.containsKey(couponId);
        }

        private void loadStoreCount(Integer couponId) {
            requestStoreCount(couponId);
        }

        // Marks the error state so checkRequestsDone skips showCoupons for this round.
        @Override
        public void onRequestFailure(boolean isRequestError, String status, String message) {
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, isRequestError, message);
        }

        @Override
        public void onRequestDone(String requestIdentifier) {
            pendingRequests.remove(requestIdentifier);
            checkRequestsDone();
        }
    };

    // --- Data logic ---

    private MyCouponData buildCouponData(SimpleDateFormat dateFormat, MyCouponListBean bean) {
        CouponInformationBean couponInfo = couponInfoMap.get(bean.getCoupon_id());
        Integer usableStoreCount = usableStoreCounts.get(bean.getCoupon_id());
        Boolean allBrandsOption = allBrandsAvailableMap.get(bean.getCoupon_id());
        MyCouponData data = new MyCouponData();
        data.setOriginalData(bean);
        data.setCouponStatus(bean.getStatus());
        data.setCouponAmount(bean.getAmount());
        data.setCouponId(bean.getCoupon_id());
        data.setMyCouponId(bean.getMy_coupon_id());
        data.setCouponFromTransferred(bean.isCoupon_transferred());

        String durationText;
        // Picks the date that matters for each status and formats it with the given pattern;
        // available and unknown statuses show the usable duration text instead.
        switch (bean.getStatus()) {
            case "available":
                durationText = getString(AppConfig.getInstance().getStringId("mycouponlist_usableduration"), bean.getDuration());
                break;
            case "redeemed":
                durationText = getString(AppConfig.getInstance().getStringId("mycouponlist_usedtime"),
                        Utility.getDisplayDateFromResponse(mContext, bean.getRedeemed_datetime(), dateFormat));
                break;
            case "expired":
                durationText = getString(AppConfig.getInstance().getStringId("mycouponlist_expiredtime"),
                        Utility.getDisplayDateFromResponse(mContext, bean.getExpired_datetime(), dateFormat));
                break;
            case "obsolete":
                durationText = getString(AppConfig.getInstance().getStringId("mycouponlist_invalidtime"),
                        Utility.getDisplayDateFromResponse(mContext, bean.getObsolete_datetime(), dateFormat));
                break;
            case "transferred":
                // Only transferred coupons carry the receiving account.
                data.setTransferAccount(bean.getTransfer_account());
                durationText = getString(AppConfig.getInstance().getStringId("mycouponlist_transferredtime"),
                        Utility.getDisplayDateFromResponse(mContext, bean.getTransferred_datetime(), dateFormat));
                break;
            default:
                durationText = getString(AppConfig.getInstance().getStringId("mycouponlist_usableduration"), bean.getDuration());
                break;
        }
        data.setDuration(durationText);

        if (couponInfo != null) {
            // Only the first brand id is used, matching the ids requested in onCouponInfoLoaded.
            if (!couponInfo.getBrand_ids().isEmpty()) {
                int brandId = couponInfo.getBrand_ids().get(0);
                BrandInformationBean brandInformation = brandInfoMap.get(brandId);
                if (brandInformation != null) {
                    data.setBrandName(brandInformation.getTitle());
                    data.setBrandImageUrl(brandInformation.getFeature_image_small().getUrl());
                }
            }
            data.setTitle(couponInfo.getTitle());
            data.setCouponImageUrl(couponInfo.getFeature_image().getUrl());
            data.setCanTransfer(couponInfo.isCan_transfer());
        }
        if (allBrandsOption != null) {
            data.setAll_brands_avaliable(allBrandsOption);
        }
        data.setUsableStoreAmount(usableStoreCount != null ? String.valueOf(usableStoreCount) : "0");
        return data;
    }

    // --- Request methods ---

    private void requestBrandInfo(List<Integer> brandIds) {
        // When no brand provider is available, nothing is added to pendingRequests and brand
        // fields stay empty.
        if (getBrandInfoProvider() != null) {
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(brandIds,
                    this::onBrandInfoLoaded);
        }
    }

    private void requestCouponInfo(List<Integer> couponIds) {
        // An empty id list sends no request, so pendingRequests gains no entry and the page can
        // finish on the list and store-count requests alone.
        if (!couponIds.isEmpty()) {
            showProgressDialog();
            pendingRequests.add(CouponCache.getInstance().getClass().getSimpleName());
            CouponCache
                    .getInstance()
                    .getCacheInformation(mContext,
                            couponIds,
                            true,
                            this::onCouponInfoLoaded,
                            this::onBrandInfoFailure);
        }
    }

    // Request modes: 11 reloads from the first page, 12 loads the next page, 13 means all pages are loaded
    private void loadCoupons(int requestMode) {
        // The mode is stored before the request so the endless listener and response callback can
        // see whether a reload, next page or completed list is in effect.
        this.requestMode = requestMode;
        // A full reload restarts at offset 0 and clears shown rows, scroll paging state and the
        // per-coupon caches so stale entries are not mixed with the new tab's data.
        if (requestMode == 11) {
            nextOffset = 0;
            adapter.clear();
            endlessScrollListener.reset();
            couponDataList.clear();
            couponInfoMap.clear();
            usableStoreCounts.clear();
            allBrandsAvailableMap.clear();
        }
        MyCouponListBody.Params params = new MyCouponListBody.Params();
        params.setType(couponStatus);
        params.setOffset(nextOffset);
        MyCouponListBody body = new MyCouponListBody(params, MemberHelper.getMemberAccessToken(mContext));
        showProgressDialog();
        // Registered before the call so checkRequestsDone cannot show a partial page until
        // onRequestDone removes this entry.
        pendingRequests.add(responseCallback.getClass().getName());
        CouponApi.getInstance().getMyCouponList(body, new ApiObserver<>(mContext, responseCallback));
    }

    private void requestStoreCount(int couponId) {
        // Each coupon adds its own entry under the same key, so with two distinct coupons two
        // matching removals are needed before the list can empty.
        if (getStoreProvider() != null) {
            pendingRequests.add(getStoreProvider().getClass().getName());
            // The coupon id is captured in the lambda because the success result itself is stored
            // under that id.
            getStoreProvider().searchCouponAvailableStore(couponId,
                    result -> onStoreCountLoaded(couponId, result),
                    this::onStoreCountFailure);
        }
    }

    private void showCoupons() {
        // The date pattern comes from app strings and is built once per page, then shared by every
        // buildCouponData call.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                getString(AppConfig.getInstance().getStringId("mycouponlist_datetimeformat")));
        List<MyCouponData> dataList = Stream
                .of(couponBeans)
                .map(b -> buildCouponData(dateFormat, b))
                .toList();
        adapter.setShowTransferIcon(!TextUtils.equals(couponStatus, "transferred"));
        adapter.addAll(dataList);
        // Kept alongside the adapter so the response callback can tell whether anything has been
        // shown since the last full reload.
        couponDataList.addAll(dataList);
    }

    /**
     * Called after every request finishes; only the last one to finish hides progress, ends
     * pull-to-refresh and appends the page, unless an error or empty state was set.
     */
    private void checkRequestsDone() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (!isErrorStatus() && !isEmptyStatus()) {
                showCoupons();
            }
        }
    }

    // --- Lifecycle ---

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing intent or missing extras falls back to the valid-tab hook.
        if (intent == null || intent.getExtras() == null) {
            onValidIntent(intent);
            return;
        }
        if (!intent.getExtras().containsKey("coupon_list_tab")) {
            onIntentWithoutTab(intent);
            return;
        }
        // The tab extra is matched against the same status strings used for the tabs; an unknown
        // value is handled as the valid tab.
        switch (intent.getExtras().getString("coupon_list_tab")) {
            case "invalid":
                onInvalidIntent(intent);
                break;
            case "valid":
                onValidIntent(intent);
                break;
            case "transferred":
                onTransferredIntent(intent);
                break;
            default:
                onValidIntent(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the list screen name to analytics each time the activity comes to the
        // foreground.
        setGACurrentScreen(getString(R.string.screen_my_coupon_list));
    }
}
