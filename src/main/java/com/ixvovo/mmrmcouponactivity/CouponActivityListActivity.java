/*
 * Shows a paged, filterable list of coupon activities and lets the user open one, redeem it, or
 * add an upcoming one to the device calendar. A full load is a chain of requests: redeem types
 * first, then brands, then one page of activity ids, and then the information for those ids plus
 * any point and brand details the rows need. Each request in flight leaves a key in
 * pendingRequestKeys. finishLoadIfIdle turns the collected ids into rows, fills the search drawer
 * and hides progress only once that list is empty. startLoad will not begin while any key is
 * pending, and requestStatus together with offset decides whether the next load restarts, fetches
 * the next page or stops.
 */
package com.ixvovo.mmrmcouponactivity;

import appconfig.AppConfig;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationBean;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationResponse;
import com.ixvovo.mmrmbase.model.backend.couponactivity.PointConditionBean;
import com.ixvovo.mmrmbase.model.local.ImageBean;
import com.ixvovo.mmrmbase.model.local.SearchCouponActivity;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityController;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityListPointSwitchContentHelper;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityModuleEventHelper;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityRedeemHelper;
import com.ixvovo.mmrmcouponactivity.model.backend.BriefCouponActivityBody;
import com.ixvovo.mmrmcouponactivity.model.backend.BriefCouponActivityTypeBean;
import com.ixvovo.mmrmcouponactivity.model.backend.BriefCouponActivityTypeResponse;
import com.ixvovo.mmrmcouponactivity.model.backend.CouponActivityInformationBody;
import com.ixvovo.mmrmcouponactivity.model.backend.RedeemCouponActivityResponse;
import com.ixvovo.mmrmcouponactivity.model.backend.SearchCouponActivityBody;
import com.ixvovo.mmrmcouponactivity.model.backend.SearchCouponActivityResponse;
import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityData;
import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityPointSwitchContentListener;
import com.ixvovo.mmrmcouponactivity.model.local.PointSwitchDataBean;
import com.ixvovo.mmrmcouponactivity.network.CouponActivityAPI;
import com.ixvovo.mmrmcouponactivity.widget.CouponListToolbar;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;

import app.backdrop.DrawableFactory;

import app.format.FormatUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.coupon.points.PointSwitchPopup;

import router.RouterBuilder;

import stream.ListStream;

import textstyle.TextStyler;

import timber.log.Timber;

/**
 * Progress dialogs, the nav bar, the empty and error views and the point and brand info providers
 * used throughout come from BaseActivity.
 */
@SuppressWarnings("ALL")
public class CouponActivityListActivity extends BaseActivity {

    private CouponListToolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView expiredCouponButton;
    /**
     * Load state read by startLoad, the scroll listener and searchListener. 11 starts a full
     * reload, 12 fetches the next page and 14 restarts the search with drawer filters. 13 is set
     * once the server's next offset stops advancing, and it halts endless scrolling.
     */
    private int requestStatus;
    /**
     * Set when a redeem has to wait for a login. onResume then redeems pendingRedeemData if the
     * user comes back logged in, and clears this flag either way.
     */
    private boolean pendingLoginRedeem;
    private CouponActivityData pendingRedeemData;
    /**
     * True from the start of a full reload until the next idle point, so the drawer options are
     * rebuilt only once per reload.
     */
    private boolean reloadRequested;
    private FloatingButtonHelper floatingButtonHelper;

    //Data
    private CouponActivityRedeemHelper redeemHelper;
    private SearchCouponActivity searchData;
    private SearchCouponActivityBody.Params searchParams;
    private CouponActivityAdapter adapter;
    /**
     * Paging offset sent with each search. It is reset to zero by full and filtered reloads and
     * moved to the response's next value while pages remain.
     */
    private int offset;
    private EndlessScrollListener scrollListener;
    /**
     * Point details by point id, merged from every point info response and handed whole to the
     * adapter and the redeem helper after each merge.
     */
    private Map<Integer, PointInformationResponseBean> pointInfoMap = new HashMap<>();
    /**
     * Same as pointInfoMap, but filled by the provider's external point lookups.
     */
    private Map<Integer, PointInformationResponseBean> externalPointInfoMap = new HashMap<>();
    /**
     * Brand details by brand id, filled by the brand search and by later brand lookups for ids met
     * in activity information.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * Activity information by coupon activity id. Entries survive pages and reloads, and a newer
     * response for the same id overwrites the older one.
     */
    private SparseArray<CouponActivityInformationBean> couponActivityInfoCache = new SparseArray<>();
    /**
     * Server time from the latest search page, copied into every row built afterwards.
     */
    private String systemDatetime;
    /**
     * Brand ids from the brand search only. Its size lets onOkClick tell whether the user narrowed
     * the brand choice.
     */
    private List<Integer> brandIds = new ArrayList<>();
    /**
     * Point ids from the first brief type whose redeem type is point. They are replaced, not
     * merged, by each reload that returns such a type.
     */
    private Set<Integer> pointIds = new HashSet<>();
    private Set<Integer> externalPointIds = new HashSet<>();
    /**
     * Redeem types for the current load. They are cleared by each full reload and feed both the
     * default search params and the drawer's redeem type options.
     */
    private List<BriefCouponActivityTypeBean> briefTypes = new ArrayList<>();
    private List<PointSwitchDataBean> pointSwitchList = new ArrayList<>();
    /**
     * Ids from search pages whose rows are not built yet; appendCouponActivities empties it.
     */
    private List<Integer> couponActivityIds = new ArrayList<>();
    /**
     * Keys of requests in flight. As a list it can hold the same key twice, since both point info
     * calls use the provider's class name; each completion removes one copy.
     */
    private List<String> pendingRequestKeys = new ArrayList<>();
    private SearchDrawer searchDrawer;

    /**
     * Handles one page of search results and chains the information request for the ids on that
     * page.
     */
    private RequestCallback<SearchCouponActivityResponse> searchListener = new RequestCallback<SearchCouponActivityResponse>() {
        @Override
        public void onRequestSuccess(SearchCouponActivityResponse response) {
            setErrorStatus(false);
            // A next value not beyond the current offset ends paging. For example, offset 20 with
            // next 20 sets status 13, while offset 0 with next 20 sets 12 and moves offset to 20.
            if (response.getNext() <= offset) {
                requestStatus = 13;
                adapter.setLoading(true);
            } else {
                requestStatus = 12;
                offset = response.getNext();
            }
            if (!response.isEmpty()) {
                setEmptyStatus(false);
                // The ids are held until finishLoadIfIdle. The information request adds its own
                // key here, so the load stays open until that request and its follow-ups finish.
                systemDatetime = response.getData().getSystem_datetime();
                couponActivityIds.addAll(response.getData().getCoupon_activity_ids());
                requestCouponActivityInformation(response.getData().getCoupon_activity_ids());
            } else if (adapter.getDataList().size() == 0 && requestStatus == 13) {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String requestKey) {
            // Removes the key added in requestSearchCouponActivity, then lets the load finish if
            // nothing else is pending.
            pendingRequestKeys.remove(requestKey);
            finishLoadIfIdle();
        }

        @Override
        public void onRequestFailure(boolean showDialog, String requestKey, String message) {
            Utility.showRequestFailureDialog(mContext, showDialog, message);
            setErrorStatus(true);
        }
    };

    /**
     * Caches the information for one page and fetches the point and brand details its rows need
     * before they are built.
     */
    private RequestCallback<CouponActivityInformationResponse> informationListener = new RequestCallback<CouponActivityInformationResponse>() {
        @Override
        public void onRequestSuccess(CouponActivityInformationResponse response) {
            setErrorStatus(false);
            // Caching comes first, so createCouponActivityData finds the beans once the load goes
            // idle.
            ListStream.of(response.getData())
                    .forEach(couponActivityInformationBean -> cacheCouponActivityInfo(couponActivityInformationBean));

            Set<Integer> pids = new HashSet<>();
            Set<Integer> external_pids = new HashSet<>();
            // Ids are gathered into a set across all activities on the page, so one point info
            // call covers the whole page without repeats.
            ListStream.of(response.getData())
                    .map(couponActivityInformationBean -> couponActivityInformationBean.getPoint_condition())
                    .forEach(pointConditionBeans -> collectPointIds(pids, pointConditionBeans));

            ListStream.of(response.getData())
                    .map(couponActivityInformationBean -> couponActivityInformationBean.getExternal_point_condition())
                    .forEach(pointConditionBeans -> collectExternalPointIds(external_pids, pointConditionBeans));

            if (!pids.isEmpty()) {
                // The same provider key is added for each of the two calls. Each loaded callback
                // removes one copy, and the load stays open until both have returned.
                pendingRequestKeys.add(getPointInfoProvider().getClass().getName());
                getPointInfoProvider().getPointInformation(pids, pointInfoMap -> onPointInfoMapLoaded(pointInfoMap));
            }

            if (!external_pids.isEmpty()) {
                pendingRequestKeys.add(getPointInfoProvider().getClass().getName());
                getPointInfoProvider().getExternalPointInformation(external_pids, pointInfoMap -> onExternalPointInfoMapLoaded(pointInfoMap));
            }

            // If any brand on this page is missing from brandIds, details are requested for every
            // distinct brand on the page, not only the new ones.
            List<Integer> possibleNewBrandIds = ListStream.of(response.getData())
                    .map(couponActivityInformationBean -> couponActivityInformationBean.getBrand_id())
                    .distinct()
                    .toList();

            if (ListStream.of(possibleNewBrandIds).anyMatch(integer -> isNewBrandId(integer))) {
                loadBrandInformation(possibleNewBrandIds);
            }
        }

        @Override
        public void onRequestDone(String requestKey) {
            pendingRequestKeys.remove(requestKey);
            finishLoadIfIdle();
        }

        @Override
        public void onRequestFailure(boolean showDialog, String requestKey, String message) {
            Utility.showRequestFailureDialog(mContext, showDialog, message);
            setErrorStatus(true);
        }

        // Checks against brandIds, which only the brand search fills. A brand loaded through
        // loadBrandInformation therefore still counts as new on later pages.
        private boolean isNewBrandId(Integer integer) {
            return !brandIds.contains(integer);
        }

        private void collectExternalPointIds(Set<Integer> pids, List<PointConditionBean> pointConditionBeans) {
            pids.addAll(ListStream.of(pointConditionBeans)
                    .map(pointConditionBean -> pointConditionBean.getPoint_id())
                    .select(integer -> isExternalPointId(integer))
                    .toList());
        }

        private boolean isExternalPointId(Integer integer) {
            return pointIds.contains(integer);
        }

        private void onExternalPointInfoMapLoaded(Map<Integer, PointInformationResponseBean> map) {
            externalPointInfoMap.putAll(map);
            adapter.putRedeemedPointInfo(externalPointInfoMap);
            redeemHelper.setExternalPointInfoMap(externalPointInfoMap);
            pendingRequestKeys.remove(getPointInfoProvider().getClass().getName());
            finishLoadIfIdle();
        }

        // Merges into pointInfoMap and passes the whole map to the adapter and the redeem helper
        // before releasing one provider key.
        private void onPointInfoMapLoaded(Map<Integer, PointInformationResponseBean> map) {
            pointInfoMap.putAll(map);
            adapter.putPointInfo(pointInfoMap);
            redeemHelper.setPointInfoMap(pointInfoMap);
            pendingRequestKeys.remove(getPointInfoProvider().getClass().getName());
            finishLoadIfIdle();
        }

        // Maps each point condition to its point id and adds the ids found in pointIds to the
        // shared set.
        private void collectPointIds(Set<Integer> pids, List<PointConditionBean> pointConditionBeans) {
            pids.addAll(ListStream.of(pointConditionBeans)
                    .map(pointConditionBean -> pointConditionBean.getPoint_id())
                    .select(integer -> isPointId(integer))
                    .toList());
        }

        private boolean isPointId(Integer integer) {
            return pointIds.contains(integer);
        }

        // Keyed by coupon activity id, so a repeated id keeps the latest bean.
        private void cacheCouponActivityInfo(CouponActivityInformationBean couponActivityInformationBean) {
            couponActivityInfoCache.put(couponActivityInformationBean.getCoupon_activity_id(), couponActivityInformationBean);
        }
    };
    /**
     * First step of a full reload. It stores the redeem types and point ids, requests point
     * details, and then always moves on to the brand search.
     */
    private RequestCallback<BriefCouponActivityTypeResponse> briefTypeListener = new RequestCallback<BriefCouponActivityTypeResponse>() {
        @Override
        public void onRequestSuccess(BriefCouponActivityTypeResponse response) {
            if (!response.isEmpty()) {
                briefTypes.addAll(response.getData());
                // Only the first brief type with redeem type point supplies pointIds and
                // externalPointIds. When there is none, the sets from earlier loads are kept.
                ListStream.of(briefTypes)
                        .filter(briefCouponActivityTypeBean -> isPointRedeemType(briefCouponActivityTypeBean))
                        .findFirst()
                        .ifPresent(briefCouponActivityTypeBean -> storePointIds(briefCouponActivityTypeBean));

                // These details are needed before finishLoadIfIdle builds the drawer, because
                // point option titles read pointInfoMap and externalPointInfoMap.
                if (!pointIds.isEmpty()) {
                    pendingRequestKeys.add(getPointInfoProvider().getClass().getName());
                    (getPointInfoProvider()).getPointInformation(pointIds, pointInfoMap -> onPointInfoLoaded(pointInfoMap));
                }

                if (!externalPointIds.isEmpty()) {
                    pendingRequestKeys.add(getPointInfoProvider().getClass().getName());
                    getPointInfoProvider().getExternalPointInformation(externalPointIds, pointInfoMap -> onExternalPointInfoLoaded(pointInfoMap));
                }
            } else {
                setEmptyStatus(true);
            }
            // Runs even after an empty response. The search itself still waits in
            // onBrandSearchSuccess for briefTypes to be non-empty.
            requestBrands();
        }

        @Override
        public void onRequestDone(String requestKey) {
            pendingRequestKeys.remove(requestKey);
            finishLoadIfIdle();
        }

        @Override
        public void onRequestFailure(boolean showDialog, String requestKey, String message) {
            Utility.showRequestFailureDialog(mContext, showDialog, message);
            setErrorStatus(true);
        }

        private void storePointIds(BriefCouponActivityTypeBean briefCouponActivityTypeBean) {
            pointIds = new HashSet<>(briefCouponActivityTypeBean.getPoint_ids());
            externalPointIds = new HashSet<>(briefCouponActivityTypeBean.getExternal_point_ids());
        }

        // Merges external point details and passes them to the adapter and the redeem helper
        // before releasing one provider key.
        private void onExternalPointInfoLoaded(Map<Integer, PointInformationResponseBean> map) {
            externalPointInfoMap.putAll(map);
            adapter.putRedeemedPointInfo(externalPointInfoMap);
            redeemHelper.setExternalPointInfoMap(externalPointInfoMap);
            pendingRequestKeys.remove(getPointInfoProvider().getClass().getName());
            finishLoadIfIdle();
        }

        private void onPointInfoLoaded(Map<Integer, PointInformationResponseBean> map) {
            pointInfoMap.putAll(map);
            adapter.putPointInfo(pointInfoMap);
            redeemHelper.setPointInfoMap(pointInfoMap);
            pendingRequestKeys.remove(getPointInfoProvider().getClass().getName());
            finishLoadIfIdle();
        }

        private boolean isPointRedeemType(BriefCouponActivityTypeBean briefCouponActivityTypeBean) {
            return TextUtils.equals(briefCouponActivityTypeBean.getRedeem_type(), "point");
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.coupon_activity_list;
    }

    @Override
    public void onBackPressed() {
        // A back press closes an open search drawer before it leaves the screen.
        if (searchDrawer.isDrawerOpen()) {
            searchDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. initRedeemHelper sets searchData and floatingButtonHelper, which the next
        // two steps use, and startLoad needs the adapter, scroll listener and drawer to exist
        // already.
        bindViews();
        initRedeemHelper();
        initRecyclerView();
        initSearchDrawer();
        startLoad(11);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initRecyclerView set the adapter.
        if (adapter != null) {
            adapter.cancelCountdowns();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_coupon_activity_list));
        // A static flag on CouponActivityController asks for a full reload. It is cleared first so
        // the reload runs once, and startLoad ignores it while a load is already pending.
        if (CouponActivityController.COUPON_ACTIVITY_LIST_REFRESH) {
            CouponActivityController.COUPON_ACTIVITY_LIST_REFRESH = false;
            startLoad(11);

        }
        // Finishes a redeem that had to wait for a login. pendingLoginRedeem is cleared even when
        // the user is still logged out, so coming back without logging in drops that redeem.
        if (LoginChecker.isLogin(mContext)) {
            if (pendingLoginRedeem) {
                redeemHelper.redeemCouponActivity(pendingRedeemData);
                pendingRedeemData = null;
            }
        }
        pendingLoginRedeem = false;
    }


    private void bindViews() {
        toolbar = (CouponListToolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        expiredCouponButton = (TextView) findViewById(R.id.expired_coupon_button);
    }

    private void initRedeemHelper() {
        // Status starts at 11, so a scroll-triggered load before the first page arrives asks for a
        // full load rather than a next page.
        requestStatus = 11;
        // Search settings from AppConfig decide whether the filter button shows and which drawer
        // items get options.
        searchData = AppConfig.getInstance().getSearchSetting().getCouponActivity();
        floatingButtonHelper = new FloatingButtonHelper(mContext);
        redeemHelper = new CouponActivityRedeemHelper(mContext);
        redeemHelper.setRedeemListener(new CouponActivityRedeemHelper.CouponActivityRedeemListener() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
            }

            @Override
            public void onFinishLoad() {
                dismissProgressDialog();
            }

            // The redeem response data goes to the result screen as a JSON string under the
            // coupon_activity_redeem_result_json key.
            @Override
            public void onRedeemSuccess(RedeemCouponActivityResponse response) {
                Gson gson = new Gson();
                String caInfo = gson.toJson((response.getData()));
                RouterBuilder.getInstance()
                        .build(getString(R.string.route_redeem_result))
                        .withString("coupon_activity_redeem_result_json", caInfo)
                        .navigation(mContext);
            }
        });
    }

    private void initSearchDrawer() {
        // Opening the drawer hides the floating button and closing it shows the button again.
        searchDrawer = new SearchDrawer(mContext)
                .addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerOpened(View view) {
                        floatingButtonHelper.hide();
                    }

                    @Override
                    public void onDrawerClosed(View view) {
                        floatingButtonHelper.show();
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
                    public void onOkClick(String json) {
                        // A fresh params object is built for each confirmation. Fields the drawer
                        // JSON leaves empty fall back to the redeem types derived from briefTypes,
                        // unless points are chosen: then the point type alone is searched.
                        // When the JSON does not parse, the defaults are used wholesale.
                        searchParams = new SearchCouponActivityBody.Params();
                        SearchCouponActivityBody.Params default_params = buildSearchParams();

                        Gson gson = new Gson();
                        SearchCouponActivityBody.Params params = gson.fromJson(json, SearchCouponActivityBody.Params.class);

                        if (params != null) {
                            // A brand filter is sent only when some but not all brands are chosen.
                            // setBrandOptions preselects every brand, so with 5 brands loaded,
                            // choosing 2 sends those 2, while leaving all 5 chosen sends no
                            // brand_ids.
                            if (!params.getBrand_ids().isEmpty() && params.getBrand_ids().size() != brandIds.size()) {
                                searchParams.setBrand_ids(params.getBrand_ids());
                            }
                            if (!params.getRedeem_types().isEmpty()) {
                                searchParams.setRedeem_types(params.getRedeem_types());
                            } else if (params.getPoint_ids().isEmpty() && params.getExternal_point_ids().isEmpty()) {
                                searchParams.setRedeem_types(default_params.getRedeem_types());
                            }
                            // Choosing point ids adds the point redeem type. For example, JSON
                            // with redeem_types free and point_ids 7 ends as redeem types free and
                            // point, with point_ids 7.
                            if (!params.getPoint_ids().isEmpty()) {
                                searchParams.setPoint_ids(params.getPoint_ids());
                                List<String> redeemTypes = searchParams.getRedeem_types();
                                if (!redeemTypes.contains("point")) {
                                    redeemTypes.add("point");
                                    searchParams.setRedeem_types(redeemTypes);
                                }
                            }

                            if (!params.getExternal_point_ids().isEmpty()) {
                                searchParams.setExternal_point_ids(params.getExternal_point_ids());
                                List<String> redeemTypes = searchParams.getRedeem_types();
                                if (!redeemTypes.contains("point")) {
                                    redeemTypes.add("point");
                                    searchParams.setRedeem_types(redeemTypes);
                                }
                            }

                        } else {
                            searchParams = default_params;
                        }

                        // startLoad(14) is dropped while any request is pending, but searchParams
                        // is already replaced and is used by the next search that runs.
                        startLoad(14);
                    }

                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onItemClick(SearchItemBean searchItemBean) {

                    }

                    @Override
                    public void onViewModeChange(int viewMode) {
                        // Only view modes 103 and 104 are applied, and the toolbar switch is set
                        // to match the drawer's choice.
                        if (viewMode == 103 || viewMode == 104) {
                            adapter.setViewType(viewMode);
                            toolbar.setSwitchButtonSelected(viewMode);
                        }
                    }
                });
    }

    private void initRecyclerView() {
        // Sets up the nav bar, empty view, expired coupon button and toolbar as well as the list.
        // Texts and images are looked up in AppConfig by resource name.
        setNavTitleText(AppConfig.getInstance().getStringResId("couponactivitylist_title"));
        addNavRightButton(AppConfig.getInstance().getDrawableResId("btn_activity_nav_mycoupon_n"), view -> onMyCouponClick(view));
        setEmptyViewContent(AppConfig.getInstance().getDrawableResId("img_activity_empty_n_n"), getString(AppConfig.getInstance().getStringResId("couponactivitylist_empty")));
        TextStyler.applyStyle(expiredCouponButton);
        expiredCouponButton.setText(AppConfig.getInstance().getStringResId("couponactivitylist_expiredcoupon"));
        expiredCouponButton.setOnClickListener(view -> onExpiredCouponClick(view));
        setOnEmptyViewClickListener(view -> onEmptyViewClick(view));
        setOnErrorViewClickListener(view -> onErrorViewClick(view));
        // The filter button shows only when the search settings define items.
        toolbar.setFilterTextButtonVisibility(!searchData.getItems().isEmpty());
        toolbar.setFilterTextTitle(AppConfig.getInstance().getStringResId("couponactivitylist_b_filter"));
        toolbar.setSwitchButtonGroupType(202);
        toolbar.setPointSwitchClickListener(index -> showPointMarquee(index));
        toolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener() {
            @Override
            public void onFilterButtonClick() {
                searchDrawer.openDrawer();
                CouponActivityModuleEventHelper.getInstance().couponActivityListClickSearch();
            }

            @Override
            public void onSwitchButtonClick(int i) {
                // The drawer's view mode is updated as well, so both controls show the same mode.
                // The switch is logged only from here, not from the drawer.
                if (i == 104 || i == 103) {
                    CouponActivityModuleEventHelper.getInstance().couponActivityListSwitchViewMode(i);
                    adapter.setViewType(i);
                    searchDrawer.setViewMode(i);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().getDividerDrawable());
        adapter = new CouponActivityAdapter(mContext);
        adapter.setFooterState(true);
        // Labels are shown unless the app setting marks the app as single brand.
        adapter.setShowLabel(!AppConfig.getInstance().getAppSetting().isSingleBrand());
        adapter.setClickListener(new CouponActivityAdapter.OnCouponClickListener() {
            @Override
            public void onUse(CouponActivityData couponActivityData) {
                // Only activities with status opening can be redeemed; taps on any other status do
                // nothing.
                if (TextUtils.equals(couponActivityData.getActivityStatus(), "opening")) {
                    pendingRedeemData = couponActivityData;
                    // The data is kept in pendingRedeemData so the redeem can still finish in
                    // onResume if the user has to log in first.
                    LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                        @Override
                        public void onStateLogin() {
                            redeemHelper.redeemCouponActivity(pendingRedeemData);
                            pendingRedeemData = null;
                        }

                        @Override
                        public void onStateNonLogin() {
                            // Login happens on another screen, and onResume picks up the flagged
                            // redeem.
                            pendingLoginRedeem = true;
                            LoginChecker.loginCheck(mContext, "");
                        }

                        @Override
                        public void onStart() {
                            showProgressDialog();
                        }

                        @Override
                        public void onFinish() {
                            dismissProgressDialog();
                        }
                    });

                }
            }

            @Override
            public void onDetail(CouponActivityData couponActivityData) {
                onCouponActivityClick(couponActivityData);
            }
        });
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int i, RecyclerView recyclerView) {
                // No paging runs while a pull refresh is active or after the last page. While the
                // status is still 11, the full load is asked for again instead.
                if (!swipeRefreshLayout.isRefreshing() && requestStatus != 13) {
                    startLoad(requestStatus == 11 ? 11 : 12);
                }
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        // The configured default view mode picks 103 for card and 104 for list. Any other value
        // leaves the adapter's own default and no switch selected.
        if (TextUtils.equals(AppConfig.getInstance().getAppSetting().getCouponActivityListDefaultViewMode(), "card")) {
            toolbar.setSwitchButtonSelected(103);
            adapter.setViewType(103);
        }

        if (TextUtils.equals(AppConfig.getInstance().getAppSetting().getCouponActivityListDefaultViewMode(), "list")) {
            toolbar.setSwitchButtonSelected(104);
            adapter.setViewType(104);
        }
    }

    private void onCalendarConfirm(CouponActivityData couponActivityData, View view) {
        addToCalendar(couponActivityData);
    }

    /**
     * Opens the calendar app's event editor with a one-hour event at the activity's start time; a
     * start of 10:00 gives an end of 11:00. If parsing returns null, both times stay at the
     * current moment. A parse error or a missing calendar app is only logged, and the analytics
     * event is sent only after the editor opens.
     */
    protected void addToCalendar(CouponActivityData couponActivityData) {
        try {
            Calendar beginTime = Calendar.getInstance();
            Calendar endTime = Calendar.getInstance();
            DateFormat dateFormat = FormatUtils.createDateFormat(mContext);
            Date parseDate = dateFormat.parse(couponActivityData.getActivityStartDatetime());
            if (parseDate != null) {
                beginTime.setTime(parseDate);
                beginTime.set(Calendar.MILLISECOND, 0);
                endTime.setTime(parseDate);
                endTime.add(Calendar.HOUR, 1);
                endTime.set(Calendar.MILLISECOND, 0);
            }
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis());
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis());
            intent.putExtra(CalendarContract.Events.TITLE, getString(AppConfig.getInstance().getStringResId("couponactivitylist_cal_titleformat"), couponActivityData.getActivityTitle()));

            startActivity(intent);
            CouponActivityModuleEventHelper.getInstance()
                    .couponActivityListAddCalendar(couponActivityData);
        } catch (ParseException | ActivityNotFoundException e) {
            Timber.d(e);
        }
    }

    /**
     * Merges the brand details without adding their ids to brandIds, so these brands show in rows
     * but get no drawer option.
     */
    private void onBrandInformationLoaded(Map<Integer, BrandInformationBean> map) {
        brandInfoMap.putAll(map);
        pendingRequestKeys.remove(getBrandInfoProvider().getClass().getName());
        finishLoadIfIdle();
    }

    /**
     * Shows progress and registers the brand provider's key. Nothing is requested when there is no
     * brand provider.
     */
    private void loadBrandInformation(List<Integer> possibleNewBrandIds) {
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            pendingRequestKeys.add(getBrandInfoProvider().getClass().getName());
            (getBrandInfoProvider()).getBrandInformation(possibleNewBrandIds, map -> onBrandInformationLoaded(map));
        }
    }

    /**
     * Returns the type's redeem type. For a point type it also copies its non-empty point and
     * external point ids onto params, as a side effect of the mapping in buildSearchParams.
     */
    private static String appendRedeemType(SearchCouponActivityBody.Params params,
                                           BriefCouponActivityTypeBean briefCouponActivityTypeBean) {
        if (TextUtils.equals(briefCouponActivityTypeBean.getRedeem_type(), "point")) {
            if (!briefCouponActivityTypeBean.getPoint_ids().isEmpty()) {
                params.setPoint_ids(briefCouponActivityTypeBean.getPoint_ids());
            }
            if (!briefCouponActivityTypeBean.getExternal_point_ids().isEmpty()) {
                params.setExternal_point_ids(briefCouponActivityTypeBean.getExternal_point_ids());
            }
        }
        return briefCouponActivityTypeBean.getRedeem_type();
    }

    /**
     * Default params from briefTypes. For example, types free and point with point ids 3 and 5
     * give redeem types free and point and point_ids 3 and 5. The offset is the value current at
     * call time.
     */
    private SearchCouponActivityBody.Params buildSearchParams() {
        SearchCouponActivityBody.Params params = new SearchCouponActivityBody.Params();
        params.setOffset(offset);
        params.setRedeem_types(ListStream.of(briefTypes)
                .map(briefCouponActivityTypeBean -> appendRedeemType(params, briefCouponActivityTypeBean))
                .toList());
        return params;
    }

    /**
     * Callbacks
     */

    private void onMyCouponClick(View view) {
        // The login check leads to the my coupon route, and the click is logged whatever the login
        // result.
        LoginChecker.loginCheck(mContext, getString(R.string.route_my_coupon));
        CouponActivityModuleEventHelper.getInstance().couponActivityListClickMyCoupon();
    }

    /**
     * Runs the same login check to the my coupon route as the nav button, but sends no analytics
     * event.
     */
    private void onExpiredCouponClick(View view) {
        requireLogin();
    }

    private void onEmptyViewClick(View view) {
        startLoad(11);
    }

    private void onErrorViewClick(View view) {
        startLoad(11);
    }

    /**
     * The index from the toolbar is not used. The popup lists the whole pointSwitchList, which
     * stays empty until loadPointSwitch succeeds, and it shows nothing when the app setting
     * disables marquee clicks.
     */
    private void showPointMarquee(int i) {
        if (!AppConfig.getInstance().getAppSetting().isCouponActivityListPointMarqueeClickDisable()) {
            CouponActivityModuleEventHelper.getInstance()
                    .couponActivityListClickPointMarquee();
            PointSwitchPopup pointSwitchPopup = new PointSwitchPopup(mContext)
                    .setPoints(pointSwitchList);
            if (getPointInfoProvider() != null) {
                pointSwitchPopup.setSubtitle(getPointInfoProvider().getPointUnit());
            }
            pointSwitchPopup.populate().show();
        }
    }

    private void onRefresh() {
        startLoad(11);
    }

    /**
     * Default params are built only once. Later pages and full reloads reuse searchParams, so a
     * drawer filter stays in force until the drawer replaces it, and only the offset is refreshed
     * on each call.
     */
    private void requestSearchCouponActivity() {
        if (searchParams == null) {
            searchParams = buildSearchParams();
        }
        searchParams.setOffset(offset);
        SearchCouponActivityBody body = new SearchCouponActivityBody(searchParams);
        showProgressDialog();
        pendingRequestKeys.add(searchListener.getClass().getName());
        CouponActivityAPI.getInstance()
                .searchCouponActivity(body, new ApiObserver<>(mContext, searchListener));
    }

    /**
     * Asks for the brief information, not the full information, for one page's ids. Its key keeps
     * the load open until the details arrive.
     */
    private void requestCouponActivityInformation(List<Integer> couponActivityIds) {
        CouponActivityInformationBody.Params params = new CouponActivityInformationBody.Params();
        params.setCoupon_activity_ids(couponActivityIds);
        params.setFull_info(false);
        CouponActivityInformationBody body = new CouponActivityInformationBody(params);
        showProgressDialog();
        pendingRequestKeys.add(informationListener.getClass().getName());
        CouponActivityAPI.getInstance()
                .couponActivityInformation(body, new ApiObserver<>(mContext, informationListener));
    }

    /**
     * Opens the request chain of a full reload; briefTypeListener continues it.
     */
    private void requestBriefCouponActivityTypes() {
        BriefCouponActivityBody body = new BriefCouponActivityBody();
        showProgressDialog();
        pendingRequestKeys.add(briefTypeListener.getClass().getName());
        CouponActivityAPI.getInstance()
                .briefCouponActivityType(body, new ApiObserver<>(mContext, briefTypeListener));
    }

    /**
     * Only search items 1, 3 and 7 get options built here. Other items go to the drawer as the
     * settings define them.
     */
    private static boolean isFilterableItem(SearchItemBean searchItemBean) {
        return searchItemBean.getItem_id() == 1
                || searchItemBean.getItem_id() == 3
                || searchItemBean.getItem_id() == 7;
    }

    /**
     * Builds a row from cached information and brand details, using empty beans when either is
     * missing, so every held id yields a row.
     */
    private CouponActivityData createCouponActivityData(Integer integer) {
        CouponActivityInformationBean couponActivityInformation = couponActivityInfoCache.get(integer);
        if (couponActivityInformation == null) {
            couponActivityInformation = new CouponActivityInformationBean();
        }
        BrandInformationBean brandInformationBean = brandInfoMap.get(couponActivityInformation.getBrand_id());
        if (brandInformationBean == null) {
            brandInformationBean = new BrandInformationBean();
        }
        CouponActivityData couponActivityData = new CouponActivityData(integer, couponActivityInformation);
        couponActivityData.setBrandTitle(brandInformationBean.getTitle());
        couponActivityData.setBrandImageUrl(brandInformationBean.getFeature_image_small().getUrl());
        couponActivityData.setSystemDatetime(systemDatetime);
        return couponActivityData;
    }

    /**
     * Turns all held ids into rows in search order and then clears them, so each page's ids are
     * appended once.
     */
    private void appendCouponActivities() {
        List<CouponActivityData> couponActivityDataList = ListStream.of(couponActivityIds)
                .map(integer -> createCouponActivityData(integer))
                .toList();
        adapter.addAll(couponActivityDataList);
        couponActivityIds.clear();
    }

    /**
     * Gives the view mode item two image options, 103 and 104, named by drawable resource entry
     * names. The one matching the default view mode setting is preselected; with no match, none
     * is.
     */
    private void setViewModeOptions(SearchItemBean searchItemBean) {

        ImageBean viewBigIconImage = new ImageBean();
        viewBigIconImage.setNormal(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableResId("btn_filter_view_big_n")));
        viewBigIconImage.setSelected(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableResId("btn_filter_view_big_h")));

        SearchOption viewBigIconOption = new SearchOption();
        viewBigIconOption.setOption_id(103);
        viewBigIconOption.setImage(viewBigIconImage);

        ImageBean viewListIconImage = new ImageBean();
        viewListIconImage.setNormal(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableResId("btn_filter_view_list_n")));
        viewListIconImage.setSelected(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableResId("btn_filter_view_list_h")));

        SearchOption viewListIconOption = new SearchOption();
        viewListIconOption.setOption_id(104);
        viewListIconOption.setImage(viewListIconImage);

        searchItemBean.setOptions(new ArrayList<SearchOption>() {{
            add(viewBigIconOption);
            add(viewListIconOption);
        }});

        if (TextUtils.equals(AppConfig.getInstance().getAppSetting().getCouponActivityListDefaultViewMode(), "card")) {
            searchItemBean.setSelected_option(viewBigIconOption);
        }

        if (TextUtils.equals(AppConfig.getInstance().getAppSetting().getCouponActivityListDefaultViewMode(), "list")) {
            searchItemBean.setSelected_option(viewListIconOption);
        }
    }

    private void applySearchItem(SearchItemBean searchItemBean) {
        if (searchItemBean.getItem_id() == 1) {
            setBrandOptions(searchItemBean);
        }
        if (searchItemBean.getItem_id() == 3) {
            setRedeemTypeOptions(searchItemBean);
        }

        if (searchItemBean.getItem_id() == 7) {
            setViewModeOptions(searchItemBean);
        }
    }

    /**
     * Runs at the idle point of a full reload, when brandIds, briefTypes and point details are all
     * in place. The drawer is built only when the settings define items.
     */
    private void applySearchFilterData() {
        if (!searchData.getItems().isEmpty()) {
            ListStream.of(searchData.getItems())
                    .filter(searchItemBean -> isFilterableItem(searchItemBean))
                    .forEach(searchItemBean -> applySearchItem(searchItemBean));
            searchDrawer
                    .setData(searchData)
                    .build();
        }
    }

    /**
     * Every brand option starts selected. Together with the size check in onOkClick, this means an
     * untouched brand list sends no brand filter.
     */
    private void setBrandOptions(SearchItemBean searchItemBean) {
        List<SearchOption> options = new ArrayList<>();
        ListStream.of(brandIds)
                .forEach(integer -> buildBrandOption(options, integer));
        searchItemBean.setOptions(options);
        searchItemBean.setSelected_options(options);
    }

    /**
     * Brands without loaded details are skipped. Option type 1 carries the brand id, its title and
     * its small feature image.
     */
    private void buildBrandOption(List<SearchOption> options, Integer integer) {
        BrandInformationBean brandInformationBean = brandInfoMap.get(integer);
        if (brandInformationBean != null) {
            SearchOption searchOption = new SearchOption();
            searchOption.setOption_id(integer);
            searchOption.setOption_type(1);
            searchOption.setOption_title(brandInformationBean.getTitle());
            ImageBean image = new ImageBean();
            image.setNormal(brandInformationBean.getFeature_image_small()
                    .getUrl());
            searchOption.setImage(image);
            options.add(searchOption);
        }
    }

    /**
     * Every redeem type option starts selected, in the order of briefTypes.
     */
    private void setRedeemTypeOptions(SearchItemBean searchItemBean) {
        List<SearchOption> options = new ArrayList<>();
        ListStream.of(briefTypes)
                .forEach(briefCouponActivityTypeBean -> buildRedeemTypeOption(options, briefCouponActivityTypeBean));
        searchItemBean.setOptions(options);
        searchItemBean.setSelected_options(options);
    }

    /**
     * free and redeem_code each give one option with the fixed id 1024 or 2048 and their key. A
     * point type gives one option per point id and per external point id instead of one for the
     * type. Other redeem types give no option.
     */
    private void buildRedeemTypeOption(List<SearchOption> options, BriefCouponActivityTypeBean briefCouponActivityTypeBean) {
        SearchOption searchOption = new SearchOption();
        searchOption.setOption_type(2);
        switch (briefCouponActivityTypeBean.getRedeem_type()) {
            case "free":
                searchOption.setOption_id(1024);
                searchOption.setOption_key("free");
                searchOption.setOption_title(getString(AppConfig.getInstance().getStringResId("couponactivitylist_free")));
                options.add(searchOption);
                break;

            case "redeem_code":
                searchOption.setOption_id(2048);
                searchOption.setOption_key("redeem_code");
                searchOption.setOption_title(getString(AppConfig.getInstance().getStringResId("couponactivitylist_redeemcode")));
                options.add(searchOption);
                break;
            case "point":
                ListStream.of(briefCouponActivityTypeBean.getPoint_ids())
                        .forEach(integer -> buildPointOption(options, integer));
                ListStream.of(briefCouponActivityTypeBean.getExternal_point_ids())
                        .forEach(integer -> buildExternalPointOption(options, integer));
                break;
        }
    }

    /**
     * The title needs details in externalPointInfoMap; without them the option is still added, but
     * untitled. The request key comes from a string resource that differs from the one used for
     * point ids.
     */
    private void buildExternalPointOption(List<SearchOption> options, Integer integer) {
        SearchOption searchOption = new SearchOption();
        searchOption.setOption_type(1);
        searchOption.setOption_id(integer);
        searchOption.setOption_request_key(getString(AppConfig.getInstance().getStringResId("couponactivity_list_external_point_ids_name")));
        PointInformationResponseBean pointInformationBean = externalPointInfoMap.get(integer);
        if (pointInformationBean != null) {
            searchOption.setOption_title(getString(AppConfig.getInstance().getStringResId("couponactivitylist_categorypoint"), pointInformationBean.getTitle()));
        }
        options.add(searchOption);
    }

    /**
     * The title needs details in pointInfoMap; without them the option is still added, but
     * untitled.
     */
    private void buildPointOption(List<SearchOption> options, Integer integer) {
        SearchOption searchOption = new SearchOption();
        searchOption.setOption_type(1);
        searchOption.setOption_id(integer);
        searchOption.setOption_request_key(getString(AppConfig.getInstance().getStringResId("couponactivity_list_point_ids_name")));
        PointInformationResponseBean pointInformationBean = pointInfoMap.get(integer);
        if (pointInformationBean != null) {
            searchOption.setOption_title(getString(AppConfig.getInstance().getStringResId("couponactivitylist_categorypoint"), pointInformationBean.getTitle()));
        }
        options.add(searchOption);
    }

    /**
     * unopened offers to add the activity to the calendar, and opening logs the click and opens
     * the detail screen with the activity id. Other statuses do nothing.
     */
    protected void onCouponActivityClick(CouponActivityData couponActivityData) {
        String activityStatus = couponActivityData.getActivityStatus();
        switch (activityStatus) {
            case "unopened":
                Utility.showTwoButtonCommonDialog(mContext,
                        getString(AppConfig.getInstance().getStringResId("couponactivitylist_a_addcal_title")),
                        getString(AppConfig.getInstance().getStringResId("couponactivitylist_a_addcal_msg")),
                        getString(AppConfig.getInstance().getStringResId("g_ok")),
                        view -> onCalendarConfirm(couponActivityData, view),
                        getString(AppConfig.getInstance().getStringResId("g_cancel")), null);
                break;
            case "opening":
                CouponActivityModuleEventHelper.getInstance()
                        .couponActivityListClickActivity(couponActivityData);
                RouterBuilder.getInstance()
                        .build(getString(R.string.route_coupon_activity_detail))
                        .withInt("coupon_activity_detail_activity_id", couponActivityData.getActivityId())
                        .navigation(mContext);
                break;
        }
    }

    /**
     * Second step of a full reload. The key is captured once, so both callbacks remove the same
     * entry. With no brand provider, the chain stops here and no search runs.
     */
    private void requestBrands() {
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            String requestKey = getBrandInfoProvider().getClass().getName();
            pendingRequestKeys.add(requestKey);

            (getBrandInfoProvider()).searchBrandWithInformation(
                    mContext,
                    false,
                    (brandInformationBeans, totalCount) ->
                            onBrandSearchSuccess(requestKey, brandInformationBeans, totalCount),
                    (showDialog, errorCode, message) ->
                            onBrandSearchFailure(requestKey, showDialog, errorCode, message));
        }
    }

    /**
     * A failed brand search shows the error state and still releases its key, so the load can
     * reach its idle point.
     */
    private void onBrandSearchFailure(String requestKey, boolean showDialog, String errorCode, String message) {
        Utility.showRequestFailureDialog(mContext, showDialog, message);
        setErrorStatus(true);
        pendingRequestKeys.remove(requestKey);
        finishLoadIfIdle();
    }

    /**
     * The search starts only when both brands and redeem types are non-empty; otherwise the load
     * ends with no rows. brandIds is replaced and keeps first-seen order without duplicates.
     */
    private void onBrandSearchSuccess(String requestKey, List<BrandInformationBean> brands, Integer totalCount) {
        if (!brands.isEmpty()) {
            brandIds = ListStream.of(brands)
                    .map(brandInformationBean -> storeBrandInformation(brandInformationBean))
                    .distinct()
                    .toList();
            if (!briefTypes.isEmpty()) {
                requestSearchCouponActivity();
            }
        }
        pendingRequestKeys.remove(requestKey);
        finishLoadIfIdle();
    }

    private Integer storeBrandInformation(BrandInformationBean brandInformationBean) {
        brandInfoMap.put(brandInformationBean.getBrand_id(), brandInformationBean);
        return brandInformationBean.getBrand_id();
    }

    /**
     * Loads the toolbar's point switch data, which also feeds the point popup. Its key lives from
     * onStart to onFinish.
     */
    private void loadPointSwitch() {
        CouponActivityListPointSwitchContentHelper.getInstance()
                .getPointSwitchData(mContext, new CouponActivityPointSwitchContentListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                        pendingRequestKeys.add(CouponActivityListPointSwitchContentHelper.getInstance().getClass().getName());
                    }

                    @Override
                    public void onFinish() {
                        pendingRequestKeys.remove(CouponActivityListPointSwitchContentHelper.getInstance().getClass().getName());
                        finishLoadIfIdle();
                    }

                    @Override
                    public void onFailure(boolean showDialog, String requestKey, String message) {
                        Utility.showRequestFailureDialog(mContext, showDialog, message);
                        setErrorStatus(true);
                    }

                    @Override
                    public void onSuccess(List<PointSwitchDataBean> list) {
                        // The list is stored before it reaches the toolbar, so showPointMarquee
                        // sees the same data.
                        pointSwitchList = list;
                        toolbar.setPointList(pointSwitchList);
                    }
                });
    }


    /**
     * Does nothing while any request is pending, so a refresh, scroll or filter that arrives
     * during a load is dropped, not queued. 11 resets paging, the drawer, the redeem types and the
     * list, then starts the chain, plus the point switch load for logged-in users. 14 resets
     * paging and the list but keeps the drawer before it searches. 12 only searches from the
     * current offset.
     */
    private void startLoad(int newStatus) {
        if (pendingRequestKeys.isEmpty()) {
            requestStatus = newStatus;
            switch (requestStatus) {
                case 11:
                    reloadRequested = true;
                    offset = 0;
                    searchDrawer.clearData();
                    briefTypes.clear();
                    adapter.setLoading(false);
                    adapter.clear();
                    scrollListener.reset();
                    requestBriefCouponActivityTypes();
                    if (LoginChecker.isLogin(mContext)) {
                        loadPointSwitch();
                    }
                    break;
                case 12:
                case 14:
                    if (requestStatus == 14) {
                        offset = 0;
                        adapter.setLoading(false);
                        adapter.clear();
                        scrollListener.reset();
                    }
                    requestSearchCouponActivity();
                    break;
            }
        }
    }

    /**
     * Called by every completion, and acts only once the last pending key is gone. After a full
     * reload it rebuilds the drawer once, then appends rows for all held ids, hides progress and
     * stops the pull refresh spinner.
     */
    private void finishLoadIfIdle() {
        if (pendingRequestKeys.isEmpty()) {
            if (reloadRequested) {
                reloadRequested = false;
                applySearchFilterData();
            }
            // Also runs when a load ends in failure; it then appends whatever ids were collected,
            // which may be none.
            appendCouponActivities();
            dismissProgressDialog();
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Sends the user through the login check to the my coupon route.
     */
    protected void requireLogin() {
        LoginChecker.loginCheck(mContext, getString(R.string.route_my_coupon));
    }
}
