/*
 * Drives a store locator screen that loads brands, searches stores and shows the results on a map
 * fragment or a list fragment, with a search drawer for filtering. Startup runs a location check,
 * and every outcome starts a type-11 load: brand information is fetched, cached in brandInfoMap
 * and brandIds, and then a store search runs through StoreInfoGetter. Each asynchronous job adds a
 * tag to pendingLoads and removes it when done. onLoadComplete acts only once that list is empty,
 * and reloads are refused while it is not. Results are enriched with brand data and distance,
 * sorted, and pushed to both fragments and to the selected-store card.
 */
package com.ixvovo.mmrmstore;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.AreaHelper;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.LocationPermissionHelper;
import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.model.local.CityBean;
import com.ixvovo.mmrmbase.model.local.ImageBean;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.model.local.SearchStore;
import com.ixvovo.mmrmbase.model.local.StoreListData;
import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;
import com.ixvovo.mmrmstore.helper.StoreModuleEventHelper;
import com.ixvovo.mmrmstore.widget.StoreListToolbar;
import com.ixvovo.wmaformview.FormView;

import app.listitem.LeftImageListItemView;

import router.RouterBuilder;

import app.form.FormAdapter;

import stream.ListStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses can override shouldLoadBrands, filterBrandMap and filterStoreList to change what is
 * requested and kept. The defaults request no extra brands and pass data through unchanged.
 */
public class StoreActivity extends BaseActivity {

    private StoreListToolbar toolbar;
    private FloatingButtonHelper floatingButton;
    private SearchDrawer searchDrawer;

    private StoreListFragment listFragment;
    private MapFragment mapFragment;
    /**
     * Reports start, finish, success and failure through the callback set in initStoreInfoGetter.
     * Its class name is the pendingLoads tag for store searches.
     */
    private StoreInfoGetter storeInfoGetter;

    /**
     * Search drawer configuration from AppConfig. Its item list decides whether the filter UI
     * appears and which drawer sections get options.
     */
    private SearchStore searchStore;
    /**
     * Built from brandIds on the first search, then replaced by whatever the drawer's OK button
     * sends.
     */
    private SearchStoreBody.Params searchParams;

    /**
     * The store shown on the card and opened by a card click. It is reset to the first store on
     * every refresh.
     */
    private int selectedStoreId;
    /**
     * Accumulates the results of the current search. reloadStores clears it before each new load.
     */
    private List<StoreListData> storeList = new ArrayList<>();

    // 品牌
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * Brand ids from the last type-11 load, in provider order with duplicates removed. It is also
     * the set of all brands used when the drawer sends no brand ids.
     */
    private List<Integer> brandIds = new ArrayList<>();
    /**
     * Brand id from the launching intent, or -1 for none. While it is not -1 it narrows every
     * search to that one brand and preselects that brand in the drawer. onLoadComplete resets it
     * to -1 after the first type-11 load, so later searches use the drawer's choice.
     */
    private int brandIdFilter;

    // 地圖準備完成
    private boolean mapReady;
    // 資料載入完成
    private boolean onResumed = false;

    // View
    private FrameLayout container;
    /**
     * Holds the single selected-store card. switchViewMode shows it only in map mode and only when
     * there are stores.
     */
    private FormView listView;
    private LeftImageListItemView storeAdapter;

    // 102：地圖模式，104：列表模式
    private int viewMode;
    /**
     * The last load type passed to reloadStores. onLoadComplete uses it to choose between a full
     * render with a drawer rebuild (11) and a plain list refresh (14).
     */
    private int loadType;

    // 尚未完成的載入工作
    private List<String> pendingLoads = new ArrayList<>();
    /**
     * Set only when the location request succeeds. While it is null, stores get no new distance
     * and are not sorted.
     */
    private Location lastLocation;

    @Override
    protected int getContentView() {
        return R.layout.store_activity;
    }

    // Lifecycle Method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters. bindViews must supply toolbar, listView and container first, and
        // initStoreInfoGetter must set searchStore before setupToolbarAndViews reads it. The
        // location check starts the first load, so it runs last, after the drawer and fragments it
        // feeds exist.
        super.onCreate(savedInstanceState);
        bindViews();
        initStoreInfoGetter();
        setupToolbarAndViews();
        initSearchDrawer();
        initFragments();
        checkLocationPermission();
    }

    @Override
    protected void onDestroy() {
        // Only asks the runtime for a garbage collection, which it may ignore.
        System.gc();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.GA_SCREEN_NAME));
    }

    private void openFilterDrawer() {
        // Option drawer 1 is the brand section, the same item id that isBrandItem matches.
        searchDrawer.openOptionDrawer(1);
    }

    private void setupBrandButton(SearchItemBean beanLoop) {
        // A single-brand app has nothing to filter by brand, so the button is hidden. Otherwise
        // the button starts labelled as all brands and opens the brand section of the drawer.
        if (AppConfig.getInstance().getConfig().isSingleBrand()) {
            toolbar.setBrandButtonVisibility(false);
        } else {
            toolbar.setBrandButtonVisibility(true);
            toolbar.setBrandButtonText(AppConfig.getInstance().getStringId("storelist_allbrands"));
            toolbar.setBrandButtonClickListener(this::openFilterDrawer);
        }
    }

    private void openStoreDetail(int storeId) {
        // Only the 'standard' and 'simple' detail types route anywhere, so any other configured
        // value makes a click do nothing. Each route passes the store id under its own extra key.
        if (TextUtils.equals(AppConfig.getInstance().getConfig().getStoreDetailType(), "standard")) {
            RouterBuilder.getInstance()
                    .build(getString(R.string.STD_STORE_DETAIL_ROUTE))
                    .withInt("std_style_store_detail_store_id", storeId)
                    .navigation(mContext);
        }

        if (TextUtils.equals(AppConfig.getInstance().getConfig().getStoreDetailType(), "simple")) {
            RouterBuilder.getInstance()
                    .build(getString(R.string.SIMPLE_STORE_DETAIL_ROUTE))
                    .withInt("simple_style_store_detail_store_id", storeId)
                    .navigation(mContext);
        }
    }

    private void loadBrandsWithInfo() {
        // With no brand provider nothing is requested, so no tag is added and onLoadComplete is
        // not reached from here.
        if (getBrandInfoProvider() != null) {
            showProgressDialog();

            // The provider's class name is the job tag, and loadBrandInformation uses the same
            // tag. Because pendingLoads is a list, each add needs its own remove.
            String jobTag = getBrandInfoProvider().getClass().getName();
            pendingLoads.add(jobTag);
            getBrandInfoProvider().searchBrandWithInformation(mContext, shouldLoadBrands(), (brandList, total) -> {
                setErrorStatus(false);

                // cacheBrand stores each bean in brandInfoMap and yields its id, and distinct
                // drops repeats. For example, provider ids 3, 8, 3 append 3 and 8.
                brandIds.addAll(ListStream.of(brandList)
                        .map(this::cacheBrand)
                        .distinct()
                        .toList());
                // The search starts while this job's tag is still pending. Once the tag is
                // removed, onLoadComplete acts only if no other job remains.
                searchStores();

                pendingLoads.remove(jobTag);
                onLoadComplete();
            }, (showRetry, code, message) -> {
                // On failure the error view is shown. The tag is still removed so the progress
                // dialog can close once other jobs finish.
                Utility.showRequestFailureDialog(mContext, showRetry, message);

                setErrorStatus(true);
                pendingLoads.remove(jobTag);
                onLoadComplete();
            });
        }
    }

    private void buildDistrictOptions(SearchItemBean beanLoop) {
        // Builds the area section: one option per city, each holding its districts, preceded by an
        // 'all cities' option whose only sub option is 'all districts'.
        AreaHelper areaHelper = new AreaHelper(mContext);

        List<SearchOption> options = new ArrayList<>(ListStream.of(areaHelper.getCityBeanList())
                .map(this::buildCityOption)
                .toList());

        SearchOption defaultCityOption = new SearchOption();
        defaultCityOption.setOption_type(2);
        defaultCityOption.setOption_request_key(getString(R.string.CITY_NAME_KEY));
        defaultCityOption.setOption_title(getString(AppConfig.getInstance().getStringId("g_searchallcities")));

        SearchOption defaultDistrictOption = new SearchOption();
        defaultDistrictOption.setOption_type(2);
        defaultDistrictOption.setOption_request_key(getString(R.string.DISTRICT_NAME_KEY));
        defaultDistrictOption.setOption_title(getString(AppConfig.getInstance().getStringId("g_searchalldistricts")));

        List<SearchOption> subOptions = new ArrayList<>();
        subOptions.add(defaultDistrictOption);
        defaultCityOption.setSub_options(subOptions);

        // Inserted at index 0 so 'all cities' is the first choice.
        options.add(0, defaultCityOption);
        beanLoop.setOptions(options);
    }

    private void buildBrandOptions(SearchItemBean beanLoop) {
        // addBrandOption skips brands missing from brandInfoMap, so options can be shorter than
        // brandIds.
        List<SearchOption> options = new ArrayList<>();
        List<SearchOption> selectedOptions = new ArrayList<>();

        ListStream.of(brandIds).forEach(brandId -> addBrandOption(options, selectedOptions, brandId));

        beanLoop.setOptions(options);

        // With no preselected brand, every brand counts as selected. For example, brandIds 3 and 8
        // with brandIdFilter -1 selects both, while brandIdFilter 8 selects only brand 8.
        if (selectedOptions.isEmpty()) {
            beanLoop.setSelected_options(options);
        } else {
            beanLoop.setSelected_options(selectedOptions);
        }
    }

    private void setFloatingButtonVisible(boolean visible) {
        // The floating button appears only in list mode (104). A request to hide, or any other
        // mode, hides it.
        if (viewMode == 104 && visible) {
            floatingButton.show();
        } else {
            floatingButton.hide();
        }
    }

    private void applyFilterItems() {
        // When the config has no search items, the drawer is given no data and is not built.
        if (!searchStore.getItems().isEmpty()) {
            ListStream.of(searchStore.getItems())
                    .filter(StoreActivity::isFilterableItem)
                    .forEach(this::handleFilterItem);

            searchDrawer.setData(searchStore)
                    .build();
        }
    }

    private void refreshStoreList() {
        // Empty results skip enrichment, selection and fragment updates, but the badge below is
        // still set, to 0.
        if (!storeList.isEmpty()) {
            ListStream.of(storeList).forEach(this::enrichStoreData);

            if (lastLocation != null) {
                // Sorts nearest first with DistanceComparator. Without a location, the search
                // order is kept.
                Collections.sort(storeList, new DistanceComparator());
            }

            // The first store after sorting, which is the nearest when a location is known,
            // becomes the selection on both the card and the map.
            StoreListData firstStore = storeList.get(0);
            selectedStoreId = firstStore.getStoreId();

            updateStoreCards();

            listFragment.setStores(storeList);
            mapFragment.showStores(storeList, firstStore.getStoreId());
        }

        toolbar.setBadgeText(String.valueOf(storeList.size()));
    }

    private void updateStoreCards() {
        // Fills the card with the store matching selectedStoreId. If no store matches, the card is
        // left unchanged.
        ListStream.of(storeList)
                .filter(this::isSelectedStore)
                .findFirst()
                .ifPresent(this::bindStoreCard);
    }

    private void setupFilterButtons() {
        // Only a brand item (id 1) in the search config sets up the brand button.
        ListStream.of(searchStore.getItems())
                .filter(StoreActivity::isBrandItem)
                .findFirst()
                .ifPresent(this::setupBrandButton);
    }

    private void switchViewMode(int viewMode) {
        // A click on the current mode does nothing. viewMode starts at 0, so the first switch
        // always applies.
        if (this.viewMode == viewMode) {
            return;
        }

        this.viewMode = viewMode;

        if (viewMode == 102) {
            setFloatingButtonVisible(false);

            // The card is shown over the map only when there is a store to show.
            if (!storeList.isEmpty()) {
                listView.setVisibility(View.VISIBLE);
            }

            // Both fragments were added once in initFragments. Switching only hides one and shows
            // the other, so neither is recreated.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(listFragment);
            transaction.show(mapFragment);
            transaction.commit();
        }

        if (viewMode == 104) {
            setFloatingButtonVisible(true);

            listView.setVisibility(View.GONE);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mapFragment);
            transaction.show(listFragment);
            transaction.commit();
        }
    }

    // View mode
    private void buildViewModeOptions(SearchItemBean beanLoop) {
        ImageBean listImagesBean = new ImageBean();
        listImagesBean.setNormal(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableId("btn_filter_view_list_n")));
        listImagesBean.setSelected(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableId("btn_filter_view_list_h")));
        SearchOption listViewEntryModeOption = new SearchOption();
        listViewEntryModeOption.setOption_id(104);
        listViewEntryModeOption.setImage(listImagesBean);

        ImageBean mapImageBean = new ImageBean();
        mapImageBean.setNormal(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableId("btn_filter_view_map_n")));
        mapImageBean.setSelected(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableId("btn_filter_view_map_h")));
        SearchOption mapEntryModeOption = new SearchOption();
        mapEntryModeOption.setOption_id(102);
        mapEntryModeOption.setImage(mapImageBean);

        // Fills an anonymous ArrayList subclass with the list option first, then the map option.
        beanLoop.setOptions(new ArrayList<SearchOption>() {{
            add(listViewEntryModeOption);
            add(mapEntryModeOption);
        }});

        // The configured default view mode picks the preselected option. A value other than 'map'
        // or 'list' leaves none selected.
        if (TextUtils.equals(AppConfig.getInstance().getConfig().getStoreListDefaultViewMode(), "map")) {
            beanLoop.setSelected_option(mapEntryModeOption);
        }

        if (TextUtils.equals(AppConfig.getInstance().getConfig().getStoreListDefaultViewMode(), "list")) {
            beanLoop.setSelected_option(listViewEntryModeOption);
        }
    }

    // 11：重新載入品牌與門市，14：依目前條件重新搜尋門市
    private void reloadStores(int loadType) {
        // A reload request that arrives while any job is pending is dropped, not queued.
        if (pendingLoads.isEmpty()) {
            this.loadType = loadType;
            storeList.clear();

            switch (this.loadType) {
                // A full reload rebuilds the brands first. The drawer data is cleared because its
                // brand options depend on brandIds.
                case 11:
                    brandIds.clear();
                    searchDrawer.clearData();
                    loadBrandsWithInfo();
                    break;
                case 14:
                    searchStores();
                    break;
            }
        }
    }

    private void tryRenderMap() {
        // Renders only after the first load has completed and the map is prepared. Whichever of
        // the two happens second does the render.
        if (onResumed && mapReady) {
            if (lastLocation != null) {
                mapFragment.setUserLocation(lastLocation);
            }

            refreshStoreList();
        }
    }

    private void onLoadComplete() {
        // Acts only when the last pending job finishes. Earlier completions return without
        // touching the UI.
        if (pendingLoads.isEmpty()) {
            dismissProgressDialog();
            onResumed = true;

            if (loadType == 11) {
                // After a full load, the map render, the drawer rebuild and the filter reset
                // happen in this order. That way buildBrandOptions still sees the intent brand to
                // preselect.
                tryRenderMap();
                applyFilterItems();

                brandIdFilter = -1;
            } else {
                refreshStoreList();
            }
        }
    }

    private void checkLocationPermission() {
        // The dialog stays up until the first load's jobs finish. Every outcome, including a
        // rejected permission, starts a full load, and only success also supplies a location.
        showProgressDialog();
        LocationPermissionHelper.registerHelper(this, new LocationPermissionHelper.LocationPermissionListener() {
            @Override
            public void onRequestLocationSuccess(Location location) {
                lastLocation = location;
                reloadStores(11);
            }

            @Override
            public void onRequestLocationFailure() {
                reloadStores(11);
            }

            @Override
            public void onPermissionReject() {
                reloadStores(11);
            }
        }).startCheck();
    }

    private void bindViews() {
        toolbar = findViewById(R.id.STORE_TOOLBAR);
        container = findViewById(R.id.STORE_CONTAINER);
        listView = findViewById(R.id.STORE_LIST);
    }

    private void loadBrandInformation(List<Integer> brandIdList) {
        // Fetches brand details for brands found in store results but absent from brandIds.
        if (getBrandInfoProvider() != null) {
            showProgressDialog();

            pendingLoads.add(getBrandInfoProvider().getClass().getName());
            // The tag added above is removed in onBrandInfoLoaded once the details arrive.
            getBrandInfoProvider().getBrandInformation(brandIdList, shouldLoadBrands(), brandInfoMap -> {
                onBrandInfoLoaded(brandInfoMap);
            });
        }
    }

    private SearchStoreBody.Params buildSearchParams() {
        SearchStoreBody.Params params = new SearchStoreBody.Params();
        params.setBrand_ids(brandIds);
        return params;
    }

    private void searchStores() {
        // Parameters are built once from brandIds and then reused until the drawer replaces them.
        if (searchParams == null) {
            searchParams = buildSearchParams();
        }

        // An intent brand overrides the brand list with that single id. For example, brandIdFilter
        // 8 searches brand 8 only.
        if (brandIdFilter != -1) {
            searchParams.setBrand_ids(new ArrayList<Integer>() {{
                add(brandIdFilter);
            }});
        }

        storeInfoGetter.searchStore(searchParams, "summary");
    }

    private void initStoreInfoGetter() {
        // Without extras, or without the key, the filter defaults to -1, meaning all brands.
        if (getIntent() != null && getIntent().getExtras() != null) {
            brandIdFilter = getIntent().getExtras().getInt("store_brand_id", -1);
        } else {
            brandIdFilter = -1;
        }

        floatingButton = new FloatingButtonHelper(mContext);
        searchStore = AppConfig.getInstance().getSearchSetting().getStore();

        storeInfoGetter = new StoreInfoGetter(mContext);
        storeInfoGetter.setStoreInfoGetterCallback(new StoreInfoGetterCallback() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
                // Registers the search as pending so that onLoadComplete waits for onFinishLoad.
                pendingLoads.add(storeInfoGetter.getClass().getName());
            }

            @Override
            public void onFinishLoad() {
                pendingLoads.remove(storeInfoGetter.getClass().getName());
                onLoadComplete();
            }

            @Override
            public void onRequestSuccess(List<StoreInformationBean> resultList) {
                setErrorStatus(false);

                // Results are appended to storeList, not swapped in. Only reloadStores clears the
                // list.
                if (!resultList.isEmpty()) {
                    setEmptyStatus(false);
                    // filterStoreList lets a subclass drop stores, using brandInfoMap as it stands
                    // at this point.
                    storeList.addAll(filterStoreList(brandInfoMap,
                            ListStream.of(resultList)
                                    .map(StoreListData::new)
                                    .toList()));
                    // Brand ids are collected from the whole accumulated list. If any of them is
                    // not in brandIds, details are requested for all of them. For example, stores
                    // of brands 3 and 9 with brandIds 3 and 8 request 3 and 9.
                    List<Integer> brandIdList = ListStream.of(storeList)
                            .map(StoreListData::getBrandId)
                            .distinct()
                            .toList();
                    if (ListStream.of(brandIdList).anyMatch(this::isBrandNotSelected)) {
                        loadBrandInformation(brandIdList);
                    }
                } else {
                    setEmptyStatus(true);
                }
            }

            private boolean isBrandNotSelected(Integer brandId) {
                return !brandIds.contains(brandId);
            }

            @Override
            public void onRequestFailure(boolean showRetry, String message) {
                Utility.showRequestFailureDialog(mContext, showRetry, message);

                setErrorStatus(true);
            }
        });
    }

    private void initSearchDrawer() {
        searchDrawer = new SearchDrawer(mContext)
                .addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        // The floating button shows only while the drawer is open in list mode,
                        // and closing the drawer hides it.
                        setFloatingButtonVisible(true);
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        setFloatingButtonVisible(false);
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {

                    }
                })
                .setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
                    @Override
                    public void onItemClick(SearchItemBean item) {

                    }

                    @Override
                    public void onOkClick(String searchJsonString) {
                        // The drawer's JSON replaces searchParams entirely, including any brand
                        // ids built earlier.
                        searchParams = new Gson().fromJson(searchJsonString, SearchStoreBody.Params.class);
                        // Compares counts only. Selecting as many brand ids as brandIds holds
                        // labels the button as all brands.
                        if (searchParams.getBrand_ids().size() == brandIds.size()) {
                            toolbar.setBrandButtonText(AppConfig.getInstance().getStringId("storelist_allbrands"));
                        } else {
                            toolbar.setBrandButtonText(AppConfig.getInstance().getStringId("storelist_specificbrands"));
                        }

                        // No brand selected means search all loaded brands.
                        if (searchParams.getBrand_ids().isEmpty()) {
                            searchParams.setBrand_ids(brandIds);
                        }

                        // The filter event is reported only when the drawer showed just the brand
                        // section, as the toolbar brand button opens it.
                        if (searchDrawer.isOnlySearchOptionDrawer() && searchDrawer.getVisibleSearchOptionDrawerItemId() == 1) {
                            StoreModuleEventHelper.getInstance().storeListDidSetFilter(searchParams);
                        }

                        // Runs the search with the new parameters, unless a load is still pending.
                        reloadStores(14);
                    }

                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onViewModeChange(int viewMode) {
                        // Keeps the toolbar switch in step with a mode picked in the drawer.
                        toolbar.setSwitchButtonSelected(viewMode);
                        switchViewMode(viewMode);
                    }
                });
    }

    private void initFragments() {
        mapFragment = new MapFragment();
        mapFragment.setListener(new MapFragment.MapFragmentListener() {
            @Override
            public void onStoreSelected(int storeId) {
                // Map taps are ignored while no stores are loaded. Otherwise the card shows the
                // tapped store.
                if (!storeList.isEmpty()) {
                    selectedStoreId = storeId;
                    updateStoreCards();
                }
            }

            @Override
            public void onMapPrepared() {
                // Map readiness is one of the two conditions for tryRenderMap. The other is the
                // first completed load.
                mapReady = true;
                tryRenderMap();
            }
        });

        listFragment = new StoreListFragment();
        listFragment.setListener(new StoreListFragment.ListListener() {
            @Override
            public void onLoadMore() {
                // The footer flags follow the same image-type config as the card images.
                listFragment.setLoadingFooter(!TextUtils.equals(AppConfig.getInstance().getConfig().getStoreListImageType(), "none"));
                listFragment.setEndFooter(!AppConfig.getInstance().getConfig().isSingleBrand() && TextUtils.equals(AppConfig.getInstance().getConfig().getStoreListImageType(), "store"));
            }

            @Override
            public void onItemClick(int storeId) {
                StoreActivity.this.openStoreDetail(storeId);
            }
        });

        // Both fragments share the container, and the configured default mode decides which one is
        // visible. With any other value, neither is explicitly shown or hidden.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(container.getId(), listFragment);
        transaction.add(container.getId(), mapFragment);
        if (TextUtils.equals(AppConfig.getInstance().getConfig().getStoreListDefaultViewMode(), "map")) {
            transaction.show(mapFragment);
            transaction.hide(listFragment);
        }
        if (TextUtils.equals(AppConfig.getInstance().getConfig().getStoreListDefaultViewMode(), "list")) {
            transaction.hide(mapFragment);
            transaction.show(listFragment);
        }
        transaction.commit();
    }

    private void setupToolbarAndViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("storelist_title"));

        setOnErrorViewClickListener(this::onErrorRetry);
        setOnEmptyViewClickListener(null, false);
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_store_empty_n_n"), getString(AppConfig.getInstance().getStringId("storelist_empty")));

        toolbar.setBackgroundColor(AppConfig.getInstance().getColor("common_filter_bar_background"));
        // The filter button and the result badge appear only when the search config has items.
        if (!searchStore.getItems().isEmpty()) {
            toolbar.setBadgeTextVisibility(true);
            toolbar.setFilterTextButtonVisibility(true);
            toolbar.setFilterTextTitle(AppConfig.getInstance().getStringId("storelist_b_filter"));
            setupFilterButtons();
        } else {
            toolbar.setBadgeTextVisibility(false);
            toolbar.setFilterTextButtonVisibility(false);
        }
        toolbar.setSwitchButtonGroupType(201);
        toolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener() {
            @Override
            public void onFilterButtonClick() {
                StoreModuleEventHelper.getInstance().storeClickSearch();
                searchDrawer.openDrawer();
            }

            @Override
            public void onSwitchButtonClick(int switchButtonTag) {
                // A toolbar switch also updates the drawer's view mode option, mirroring
                // onViewModeChange.
                searchDrawer.setViewMode(switchButtonTag);
                switchViewMode(switchButtonTag);
            }
        });

        storeAdapter = new LeftImageListItemView(mContext);
        storeAdapter.setLeftImageVisible(!TextUtils.equals(AppConfig.getInstance().getConfig().getStoreListImageType(), "none"));
        // Brand images appear on the card only for multi-brand apps whose image type is 'store'.
        // bindStoreCard applies the same rule again on each bind.
        storeAdapter.setImageVisible(!AppConfig.getInstance().getConfig().isSingleBrand() && TextUtils.equals(AppConfig.getInstance().getConfig().getStoreListImageType(), "store"));
        storeAdapter.setItemClickListener(this::onDetailClick);
        FormAdapter formAdapter = new FormAdapter();
        formAdapter.add(storeAdapter);
        listView.setAdapter(formAdapter);

        // The card starts hidden in list mode and visible otherwise. viewMode itself is not set
        // here.
        if (TextUtils.equals(AppConfig.getInstance().getConfig().getStoreListDefaultViewMode(), "list")) {
            listView.setVisibility(View.GONE);
            toolbar.setSwitchButtonSelected(104);
        } else {
            listView.setVisibility(View.VISIBLE);
            toolbar.setSwitchButtonSelected(102);
        }
    }

    private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> brandInfoMap) {
        // filterBrandMap can drop entries before the merge, and an incoming entry overwrites an
        // existing one with the same id.
        this.brandInfoMap.putAll(filterBrandMap(brandInfoMap));

        // Removes the tag added in loadBrandInformation, rebuilt from the provider's class name.
        pendingLoads.remove(getBrandInfoProvider().getClass().getName());
        onLoadComplete();
    }

    private void onErrorRetry(View view) {
        // A retry always does a full reload, subject to the pending-load check in reloadStores.
        reloadStores(11);
    }

    private void onDetailClick(View view) {
        // The card opens whichever store is currently selected, not a store bound to the view.
        openStoreDetail(selectedStoreId);
    }

    /**
     * Orders stores by ascending distance.
     */
    public class DistanceComparator implements Comparator<StoreListData> {
        @Override
        public int compare(StoreListData thiz, StoreListData that) {
            try {
                return Float.compare(thiz.getDistance(), that.getDistance());
            } catch (Exception e) {
                return 0;
            }
        }
    }

    protected boolean shouldLoadBrands() {
        // Passed to the brand provider in both brand requests. It is false by default.
        return false;
    }

    protected Map<Integer, BrandInformationBean> filterBrandMap(Map<Integer, BrandInformationBean> brandInfoMap) {
        // Returns the map unchanged by default. A subclass can drop brands here before they are
        // merged.
        return brandInfoMap;
    }

    protected List<StoreListData> filterStoreList(Map<Integer, BrandInformationBean> brandInfoMap, List<StoreListData> storeList) {
        // Returns the list unchanged by default. A subclass can drop stores here before they are
        // appended.
        return storeList;
    }

    private static boolean isFilterableItem(SearchItemBean bean) {
        // Ids 1, 5 and 7 are the items handleFilterItem fills: brands, areas and view mode.
        return bean.getItem_id() == 1 || bean.getItem_id() == 5 || bean.getItem_id() == 7;
    }

    private static boolean isBrandItem(SearchItemBean bean) {
        return bean.getItem_id() == 1;
    }

    private SearchOption buildDistrictOption(String district) {
        SearchOption beanLoop = new SearchOption();
        beanLoop.setOption_type(2);
        beanLoop.setOption_request_key(getString(R.string.DISTRICT_NAME_KEY));
        beanLoop.setOption_title(district);
        // The title and the key are both the district name.
        beanLoop.setOption_key(district);
        return beanLoop;
    }

    private SearchOption buildCityOption(CityBean beanLoop) {
        SearchOption searchOption = new SearchOption();
        searchOption.setOption_title(beanLoop.getName());
        searchOption.setOption_type(2);
        searchOption.setOption_request_key(getString(AppConfig.getInstance().getStringId("store_city_name")));
        searchOption.setOption_key(beanLoop.getName());

        List<SearchOption> subOptions = ListStream.of(beanLoop.getDistricts())
                .map(this::buildDistrictOption)
                .toList();

        SearchOption defaultOption = new SearchOption();
        defaultOption.setOption_type(2);
        defaultOption.setOption_request_key(getString(R.string.DISTRICT_NAME_KEY));
        defaultOption.setOption_title(getString(AppConfig.getInstance().getStringId("g_searchalldistricts")));
        // Every city's list starts with 'all districts'.
        subOptions.add(0, defaultOption);
        searchOption.setSub_options(subOptions);

        return searchOption;
    }

    private void handleFilterItem(SearchItemBean bean) {
        if (bean.getItem_id() == 1) {
            buildBrandOptions(bean);
        }
        if (bean.getItem_id() == 5) {
            buildDistrictOptions(bean);
        }
        if (bean.getItem_id() == 7) {
            buildViewModeOptions(bean);
        }
    }

    private Integer cacheBrand(BrandInformationBean beanLoop) {
        // A repeated id overwrites the earlier bean.
        brandInfoMap.put(beanLoop.getBrand_id(), beanLoop);
        return beanLoop.getBrand_id();
    }

    private void addBrandOption(List<SearchOption> options, List<SearchOption> selectedOptions, Integer brandId) {
        BrandInformationBean brandBean = brandInfoMap.get(brandId);
        // Brands without cached information get no option.
        if (brandBean != null) {
            SearchOption searchOption = new SearchOption();
            searchOption.setOption_id(brandId);
            searchOption.setOption_type(1);
            searchOption.setOption_title(brandBean.getTitle());

            ImageBean imageBean = new ImageBean();
            // Only the small feature image URL is used, as the normal image.
            imageBean.setNormal(brandBean.getFeature_image_small().getUrl());
            searchOption.setImage(imageBean);

            options.add(searchOption);

            // The Integer id is unboxed, so this compares values. A filter of -1 matches no brand.
            if (brandIdFilter == brandId) {
                selectedOptions.add(searchOption);
            }
        }
    }

    private void enrichStoreData(StoreListData beanLoop) {
        BrandInformationBean brandBean = brandInfoMap.get(beanLoop.getBrandId());
        // A store whose brand is unknown gets its fields from an empty bean instead of being
        // skipped.
        if (brandBean == null) {
            brandBean = new BrandInformationBean();
        }

        beanLoop.setBrandName(brandBean.getTitle());
        beanLoop.setBrandImageUrl(brandBean.getFeature_image_small().getUrl());
        beanLoop.setMapPinUnselect(brandBean.getMap_pin_unselect());
        beanLoop.setMapPinSelected(brandBean.getMap_pin_selected());
        if (lastLocation != null) {
            // Distance is recalculated on each refresh from lastLocation. Without a location, the
            // existing value is left.
            beanLoop.setDistance(StoreListData.getDistanceNumber(lastLocation, beanLoop.getStoreLocation()));
        }

        beanLoop.setStoreImageType(AppConfig.getInstance().getConfig().getStoreListImageType());
    }

    private boolean isSelectedStore(StoreListData beanLoop) {
        return beanLoop.getStoreId() == selectedStoreId;
    }

    private void bindStoreCard(StoreListData beanLoop) {
        // The brand image visibility is recomputed from config on every bind, so it matches the
        // rule set in setupToolbarAndViews.
        storeAdapter.setTitle(beanLoop.getStoreName())
                .setSubText(beanLoop.getStoreTel())
                .setImageUrl(beanLoop.getBrandImageUrl())
                .setImageVisible(!AppConfig.getInstance().getConfig().isSingleBrand() && TextUtils.equals(AppConfig.getInstance().getConfig().getStoreListImageType(), "store"))
                .setMainText(beanLoop.getStoreAddress())
                .setDetailText(beanLoop.getDistanceText(mContext))
                .setLeftImageUrl(beanLoop.getDisplayImageUrl());
    }

}
