/*
 * Lists the stores where one voucher can be used, in a list or map view that the user can switch,
 * with a filter drawer. onCreate reads the coupon id from the intent and wires up the store
 * getter, the toolbar, the drawer and both fragments. It then asks for the location, and every
 * outcome of that request calls reload, which loads the brands and then searches the stores. Each
 * request in flight adds a tag to lListRequesting and removes it when it ends, and
 * checkAndStartUpdateStepList acts only once that list is empty. The first stores appear through
 * updateWhenReady once the requests have finished and the map fragment reports ready, in whichever
 * order those happen; later drawer searches refresh the list directly.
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
import com.ixvovo.mmrmbase.helper.LocationPermissionHelper;
import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.model.local.CityBean;
import com.ixvovo.mmrmbase.model.local.ImageBean;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.model.local.SearchVoucherAvailableStore;
import com.ixvovo.mmrmbase.model.local.StoreListData;
import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.SearchVoucherAvailableStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;
import com.ixvovo.mmrmstore.widget.StoreListToolbar;
import com.ixvovo.wmaformview.FormView;

import app.form.FormAdapter;
import app.listitem.LeftImageListItemView;
import router.RouterBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stream.ListStream;

/**
 * show all the stores related to the voucher that the user has selected
 */
public class VoucherAvailableStoreActivity extends BaseActivity {
    /**
     * Single-item form that shows the card of the selected store under the map; it is hidden in
     * list mode.
     */
    private FormView                storeFormView;
    /**
     * Item view inside storeFormView; bindStoreToMap rewrites its texts and image whenever the
     * selected store changes.
     */
    private LeftImageListItemView   storeItemView;

    private StoreListToolbar        storeListToolbar;
    private FrameLayout             frameLayoutContainer;

    /**
     * Brand details keyed by brand id, filled by cacheBrand and read by fillStoreData and
     * addBrandOption; a repeated id overwrites the earlier entry.
     */
    private Map<Integer, BrandInformationBean>                   mMapBrand          = new HashMap<>();

    /**
     * Stores of the current search. reload clears it before each search, so results replace the
     * previous ones even though onRequestSuccess appends with addAll.
     */
    private List<StoreListData>                                        mlistStores        = new ArrayList<>();
    /**
     * Brand ids in load order, used to build the brand filter options; only the location reload
     * (state 11) clears it.
     */
    private List<Integer>                                              mlistBrands        = new ArrayList<>();

    /**
     * Filter drawer configuration from AppConfig; its items decide whether the filter button shows
     * and which drawer options get built.
     */
    private SearchVoucherAvailableStore                       mSearchVoucherAvailableStore;
    /**
     * Request parameters, built lazily with only the coupon id and replaced whenever the drawer's
     * OK is pressed, then reused by every later search.
     */
    private SearchVoucherAvailableStoreBody.Params            mSearchVoucherAvailableStoreBody;

    /**
     * Both fragments sit in the same container at once and are switched by show and hide, so
     * neither is rebuilt on a mode change.
     */
    private MapFragment mapFragment;
    private StoreListFragment listFragment;
    /**
     * Set only by a successful location request; while it is null, stores get no distance, are not
     * sorted and the map gets no user position.
     */
    private Location mLocation;

    /**
     * Reason given to the last reload that was accepted; checkAndStartUpdateStepList uses it to
     * choose between the first full update and a plain list refresh.
     */
    private int                     mReloadState;
    /**
     * Starts at 0, which matches neither mode, so the first switchViewMode call always applies its
     * transaction.
     */
    private int                     mViewModeState;

    /**
     * Holds a store id, not a list position; after each list update it defaults to the first store
     * in the list.
     */
    private int                     mClickedMarkerId;
    /**
     * Voucher id from the intent extras. Bundle.getInt gives 0 when the key is missing, and the
     * value is written back into every params object built by the drawer.
     */
    private int couponId;


    /**
     * the store list is shown only when all requests have finished
     * and the map is ready
     */
    private boolean                 isUpdateAllListReady;
    /**
     * Set when the map fragment reports ready; the other flag is set when no request is pending,
     * and updateWhenReady needs both.
     */
    private boolean                 isUpdateAllStoreListReady;

    /**
     * let the program to check if there are requesting program on the way
     */
    private List<String>      lListRequesting    = new ArrayList<>();
    /**
     * Runs the voucher store search. Its callback adds its class name to lListRequesting on start
     * and removes it on finish.
     */
    private StoreInfoGetter storeInfoGetter;
    private SearchDrawer searchDrawer;

    @Override
    protected int getContentView() {
        return R.layout.activity_voucher_available_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView finds the container that initViewMode adds fragments to,
        // initController loads the search configuration that initUi reads, and requestLocation
        // runs last because its callbacks reload through the getter and the drawer.
        super.onCreate(savedInstanceState);
        initView();
        initController();
        initUi();
        initSearchDrawer();
        initViewMode();

        requestLocation();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        storeListToolbar = findViewById(R.id.toolbar);
        frameLayoutContainer = findViewById(R.id.fragment_container);
        storeFormView = findViewById(R.id.store_form_view);
    }

    /**
     * Sorts stores by ascending distance, so the nearest store comes first; any exception while
     * reading a distance makes that pair compare as equal instead of breaking the sort.
     */
    public class StoreDistanceComparator implements Comparator<StoreListData> {
        @Override
        public int compare(StoreListData first, StoreListData last) {
            try {
                return Float.compare(first.getDistance(), last.getDistance());
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Refused permission, a found location and a failed lookup all lead to reload(11), so the
     * store search never waits on having a location; only success stores it.
     */
    private void requestLocation() {
        showProgressDialog();
        LocationPermissionHelper.registerHelper(this, new LocationPermissionHelper.LocationPermissionListener() {
            @Override
            public void onPermissionReject() {
                reload(11);
            }

            @Override
            public void onRequestLocationSuccess(Location location) {
                mLocation = location;
                reload(11);
            }

            @Override
            public void onRequestLocationFailure() {
                reload(11);
            }
        }).startCheck();
    }

    /**
     * build up the search params for the selected coupon
     */
    private SearchVoucherAvailableStoreBody.Params getInitSearchParams() {
        return new SearchVoucherAvailableStoreBody.Params(couponId);
    }

    /**
     * search the stores where the voucher can be used
     */
    private void doSearchSummary() {
        // Parameters are created only when none exist, so a filter chosen in the drawer stays in
        // effect for later reloads.
        if (mSearchVoucherAvailableStoreBody == null) {
            mSearchVoucherAvailableStoreBody = getInitSearchParams();
        }

        storeInfoGetter.searchVoucherAvailableStore(mSearchVoucherAvailableStoreBody, "summary");
    }

    private void initController() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            couponId = getIntent().getExtras().getInt("voucher_available_store_coupon_id");
        }
        // Must be loaded before initUi, which checks its items to decide on the filter button and
        // badge.
        mSearchVoucherAvailableStore = AppConfig.getInstance().getSearchConfig().getVoucherAvailableStore();

        storeInfoGetter = new StoreInfoGetter(mContext);
        storeInfoGetter.setStoreInfoGetterCallback(new StoreInfoGetterCallback() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
                // Tags use the class name, so each started search adds one more equal entry and
                // each finish removes one; the list is empty only when every started request has
                // finished.
                lListRequesting.add(storeInfoGetter.getClass().getName());
            }

            @Override
            public void onRequestSuccess(List<StoreInformationBean> storeList) {
                setErrorStatus(false);

                // An empty result shows the empty view and leaves mlistStores as reload cleared
                // it.
                if (!storeList.isEmpty()) {
                    setEmptyStatus(false);

                    // Each network bean is wrapped as StoreListData; brand name, image and
                    // distance are added later by fillStoreData.
                    mlistStores.addAll(ListStream.of(storeList).map(StoreListData::new).toList());
                } else {
                    setEmptyStatus(true);
                }
            }

            @Override
            public void onRequestFailure(boolean needTokenRefresh, String errorMsg) {
                Utility.showRequestFailureDialog(mContext, needTokenRefresh, errorMsg);
                setErrorStatus(true);
            }

            @Override
            public void onFinishLoad() {
                dismissProgressDialog();
                // The tag is removed before the check, so that the check can see this was the last
                // pending request.
                lListRequesting.remove(storeInfoGetter.getClass().getName());
                checkAndStartUpdateStepList();
            }
        });
    }

    /**
     * use drawer layout to create filter layout
     */
    private void initSearchDrawer() {
        // The drawer listener methods are empty; only the button callbacks below change state.
        searchDrawer = new SearchDrawer(mContext).addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {}

            @Override
            public void onDrawerClosed(View drawerView) {}

            @Override
            public void onDrawerStateChanged(int newState) {}

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {}

        }).setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
            @Override
            public void onCancelClick() {}

            @Override
            public void onOkClick(String optionsString) {
                // The drawer's JSON fully replaces the params, so the voucher id is set again
                // afterwards.
                mSearchVoucherAvailableStoreBody = new Gson().fromJson(optionsString, SearchVoucherAvailableStoreBody.Params.class);
                // Pressing OK while any request is still pending changes these params, but reload
                // drops the call, so no new search runs until the next accepted reload.
                mSearchVoucherAvailableStoreBody.setVoucher_id(couponId);
                reload(14);
            }

            @Override
            public void onItemClick(SearchItemBean item) {}

            @Override
            public void onViewModeChange(int viewMode) {
                // The drawer's mode choice is copied to the toolbar switch, and initUi copies
                // toolbar choices back to the drawer, which keeps the two controls in step.
                storeListToolbar.setSwitchButtonSelected(viewMode);
                switchViewMode(viewMode);
            }
        });
    }

    private void initViewMode() {
        mapFragment = new MapFragment();
        mapFragment.setListener(new MapFragment.MapListener() {
            @Override
            public void onMapReady() {
                // updateWhenReady shows the stores only if the requests have also finished;
                // otherwise the request side calls it later.
                isUpdateAllStoreListReady = true;
                updateWhenReady();
            }

            @Override
            public void onMarkerClick(int clickedMarkerId) {
                // Ignored while no stores are loaded; otherwise the card under the map is rebound
                // to the tapped store.
                if (!mlistStores.isEmpty()) {
                    mClickedMarkerId = clickedMarkerId;
                    updateMapMarkers();
                }
            }
        });

        listFragment = new StoreListFragment();
        listFragment.setListener(new StoreListFragment.StoreListener() {
            @Override
            public void onReady() {
                // The list's loading footer is shown only when store images are configured, that
                // is when the image type is not "none".
                if (TextUtils.equals(AppConfig.getInstance().getAppSettings().getStoreListImageType(), "none")) {
                    listFragment.setLoadingFooter(false);
                } else {
                    listFragment.setLoadingFooter(true);
                }
            }

            @Override
            public void onItemClick(int position) {
                openStoreDetail(position);
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are added in one transaction. The configured default mode decides which
        // one is hidden; with any value other than "map" or "list", neither show nor hide is
        // called.
        fragmentTransaction.add(frameLayoutContainer.getId(), listFragment);
        fragmentTransaction.add(frameLayoutContainer.getId(), mapFragment);

        if (TextUtils.equals(AppConfig.getInstance().getAppSettings().getVoucherAvailableStoreListDefaultViewMode(), "map")) {
            fragmentTransaction.show(mapFragment);
            fragmentTransaction.hide(listFragment);
        }

        if (TextUtils.equals(AppConfig.getInstance().getAppSettings().getVoucherAvailableStoreListDefaultViewMode(), "list")) {
            fragmentTransaction.hide(mapFragment);
            fragmentTransaction.show(listFragment);
        }

        fragmentTransaction.commit();
    }

    private void initUi() {
        setNavTitleText(AppConfig.getInstance().getStringResId("voucheravailablestorelist_title"));
        setEmptyViewContent(AppConfig.getInstance().getDrawableResId("img_store_empty_n_n"), getString(AppConfig.getInstance().getStringResId("storelist_empty")));
        storeListToolbar.setBackgroundColor(AppConfig.getInstance().getColor("common_filter_bar_background"));

        // The badge and filter button appear only when the search configuration has filter items,
        // and only then is the brand button set up.
        if (!mSearchVoucherAvailableStore.getItems().isEmpty()) {
            storeListToolbar.setBadgeTextVisibility(true);
            storeListToolbar.setFilterTextButtonVisibility(true);

            storeListToolbar.setFilterTextTitle(AppConfig.getInstance().getStringResId("voucheravailablestorelist_b_filter"));
            updateBrandFilter();
        } else {
            storeListToolbar.setBadgeTextVisibility(false);
            storeListToolbar.setFilterTextButtonVisibility(false);
        }

        storeListToolbar.setSwitchButtonGroupType(201);
        storeListToolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener() {
            @Override
            public void onFilterButtonClick() { searchDrawer.openDrawer(); }

            @Override
            public void onSwitchButtonClick(int viewMode) {
                searchDrawer.setViewMode(viewMode);
                switchViewMode(viewMode);
            }
        });

        // One item view serves as the card under the map; clicking it opens the detail page of the
        // store in mClickedMarkerId.
        storeItemView = new LeftImageListItemView(mContext);
        //hide the left image when the store list image type is none
        if (TextUtils.equals(AppConfig.getInstance().getAppSettings().getStoreListImageType(), "none")) {
            storeItemView.setLeftImageVisible(false);
        } else {
            storeItemView.setLeftImageVisible(true);
        }
        storeItemView.setItemClickListener((view) -> onStoreItemClick(view));

        FormAdapter storeFormAdapter = new FormAdapter();
        storeFormAdapter.addItemView(storeItemView);
        storeFormView.setAdapter(storeFormAdapter);

        // 104: list mode, 102: map mode
        if (TextUtils.equals(AppConfig.getInstance().getAppSettings().getVoucherAvailableStoreListDefaultViewMode(), "list")) {
            // The toolbar switch is marked to match the default mode, but mViewModeState stays 0
            // until the first switch.
            storeFormView.setVisibility(View.GONE);
            storeListToolbar.setSwitchButtonSelected(104);
        } else {
            storeFormView.setVisibility(View.VISIBLE);
            storeListToolbar.setSwitchButtonSelected(102);
        }
    }

    private void onStoreItemClick(View v) {
        this.openStoreDetail(this.mClickedMarkerId);
    }

    /**
     * Returns the id so that the stream in onBrandsLoaded can cache each brand and collect its id
     * in a single pass.
     */
    private Integer cacheBrand(BrandInformationBean brand) {
        mMapBrand.put(brand.getBrand_id(), brand);
        return brand.getBrand_id();
    }

    private void onBrandsLoaded(String requestTag, List<BrandInformationBean> brandList, Integer total) {
        // distinct drops duplicates within this batch only, so ids 3, 5, 3 become 3, 5; ids
        // already in mlistBrands are not checked.
        mlistBrands.addAll(ListStream.of(brandList)
                .map((brand) -> cacheBrand(brand))
                .distinct()
                .toList());

        setErrorStatus(false);
        // The store search starts only after the brands are cached, so fillStoreData can find
        // brand names. It starts before this request's tag is removed.
        doSearchSummary();

        lListRequesting.remove(requestTag);

        checkAndStartUpdateStepList();
    }

    /**
     * No store search starts on failure. Removing the tag still lets checkAndStartUpdateStepList
     * end the cycle, which shows nothing because mlistStores is empty.
     */
    private void onBrandsFailed(String requestTag, boolean isWmRequestError, String requestName, String errorMsg) {
        Utility.showRequestFailureDialog(mContext, isWmRequestError, errorMsg);
        setErrorStatus(true);
        lListRequesting.remove(requestTag);
        checkAndStartUpdateStepList();
    }

    /**
     * 準備主分類選項
     */
    private SearchOption createCityOption(CityBean cityBean) {
        SearchOption city = new SearchOption();
        // Choosing a city sends its name under the city request key; its sub options are its
        // districts.
        city.setOption_title(cityBean.getName());
        city.setOption_type(2);
        city.setOption_request_key(getString(R.string.city_request_key));
        city.setOption_key(cityBean.getName());
        List<SearchOption> districts = ListStream.of(cityBean.getDistricts()).map((districtName) -> createDistrictOption(districtName)).toList();

        //add all districts
        SearchOption districOption = new SearchOption();
        districOption.setOption_type(2);
        districOption.setOption_request_key(getString(R.string.district_request_key));
        districOption.setOption_title(getString(AppConfig.getInstance().getStringResId("g_searchalldistricts")));
        districts.add(0, districOption);

        city.setSub_options(districts);

        return city;
    }

    /**
     * 準備次分類選項
     */
    private SearchOption createDistrictOption(String district) {
        SearchOption district_option = new SearchOption();
        district_option.setOption_type(2);
        district_option.setOption_request_key(getString(R.string.district_request_key));
        district_option.setOption_title(district);
        district_option.setOption_key(district);
        return district_option;
    }

    private void addBrandOption(List<SearchOption> brandOptionList, Integer brandId) {
        // Ids with no cached brand are skipped, so the option list can be shorter than
        // mlistBrands.
        BrandInformationBean brand = mMapBrand.get(brandId);
        if (brand != null) {
            SearchOption brand_option = new SearchOption();
            brand_option.setOption_id(brandId);
            brand_option.setOption_type(1);

            brand_option.setOption_title(brand.getTitle());
            ImageBean img = new ImageBean();
            img.setNormal(brand.getFeature_image_small().getUrl());
            brand_option.setImage(img);

            brandOptionList.add(brand_option);
        }
    }

    // filter item ids: 1 brand, 5 area, 7 view mode
    private static boolean isFilterItem(SearchItemBean item) {
        return item.getItem_id() == 1
                || item.getItem_id() == 5
                || item.getItem_id() == 7;
    }

    private void buildFilterOptions(SearchItemBean item) {
        // Each item id triggers one builder at most; items with other ids keep their options
        // unchanged.
        if ( item.getItem_id() == 1) {
            buildBrandOptions(item);
        }

        if ( item.getItem_id() == 5) {
            buildAreaOptions(item);
        }

        if ( item.getItem_id() == 7) {
            buildViewModeOptions(item);
        }
    }

    private void fillStoreData(StoreListData storeData) {
        // A store whose brand is not cached gets a new empty brand bean, and its name and image
        // are read from that bean.
        BrandInformationBean brand = mMapBrand.get(storeData.getBrandId());
        if (brand == null) {
            brand = new BrandInformationBean();
        }
        storeData.setBrandName(brand.getTitle());
        storeData.setBrandImageUrl(brand.getFeature_image_small().getUrl());
        // Without a location the distance is left as StoreListData has it, and updateStoreList
        // also skips sorting.
        if (mLocation != null) {
            storeData.setDistance(StoreListData.getDistanceNumber(mLocation, storeData.getStoreLocation()));
        }
        storeData.setStoreImageType(AppConfig.getInstance().getAppSettings().getStoreListImageType());
    }

    private boolean isSelectedStore(StoreListData storeData) {
        // Compares store ids, the same kind of value that updateStoreList and onMarkerClick put
        // into mClickedMarkerId.
        return storeData.getStoreId() == mClickedMarkerId;
    }

    private void bindStoreToMap(StoreListData storeData) {
        // The detail line formats the distance that fillStoreData set, through getDistanceText.
        storeItemView.setTitle(storeData.getStoreName()).setSubText(storeData.getStoreTel())
                .setMainText(storeData.getStoreAddress()).setDetailText(storeData.getDistanceText(mContext))
                .setLeftImageUrl(storeData.getDisplayImageUrl());
    }

    /**
     * 品牌為指定的篩選條件
     */
    private static boolean isBrandFilter(SearchItemBean filterItem) {
        return filterItem.getItem_id() == 1;
    }

    private void openBrandDrawer() {
        searchDrawer.openOptionDrawer(1);
    }

    /**
     * 設定品牌按鈕
     */
    private void setupBrandButton(SearchItemBean brandItem) {
        // 只有一個品牌時, 隱藏品牌按鈕
        if (AppConfig.getInstance().getAppSettings().isSingleBrand()) {
            // Single-brand apps hide the brand button; otherwise it shows the all-brands label and
            // opens the drawer's option page.
            storeListToolbar.setBrandButtonVisibility(false);
        } else {
            storeListToolbar.setBrandButtonVisibility(true);
            storeListToolbar.setBrandButtonText(AppConfig.getInstance().getStringResId("storelist_allbrands"));
            storeListToolbar.setBrandButtonClickListener(() -> openBrandDrawer());
        }
    }

    private void openStoreDetail(int storeId) {
        // The two detail types are checked separately, and each route passes the id under its own
        // extra key; any other type opens nothing.
        if (TextUtils.equals(AppConfig.getInstance().getAppSettings().getStoreDetailType(), "standard")) {
            RouterBuilder.getInstance().build(getString(R.string.standard_store_detail_path))
                    .withInt("std_style_store_detail_store_id", storeId)
                    .navigate(mContext);
        }
        if (TextUtils.equals(AppConfig.getInstance().getAppSettings().getStoreDetailType(), "simple")) {
            RouterBuilder.getInstance().build(getString(R.string.simple_store_detail_path))
                    .withInt("simple_style_store_detail_store_id", storeId)
                    .navigate(mContext);
        }
    }

    /**
     * get brand list from {@link #getBrandInfoProvider()}
     */
    private void loadBrands() {
        // Without a brand provider, the stores are searched directly.
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            // Uses the provider's class name as the request tag, the same tagging scheme as the
            // store getter.
            String requestTag = getBrandInfoProvider().getClass().getName();
            lListRequesting.add(requestTag);
            getBrandInfoProvider().searchBrandWithInformation(mContext, false,
                    (brandList, total) -> onBrandsLoaded(requestTag, brandList, total),
                    (isWmRequestError, requestName, errorMsg) -> onBrandsFailed(requestTag, isWmRequestError, requestName, errorMsg));
        } else {
            doSearchSummary();
        }
    }

    /**
     * 準備區域選項
     */
    private void buildAreaOptions(SearchItemBean areaItem) {
        AreaHelper areaHelper = new AreaHelper(mContext);
        List<CityBean> cities = areaHelper.getCityBeanList();
        // Wrapped in a new ArrayList so that the "all cities" entry can be inserted at the front.
        List<SearchOption> cityOptionList = new ArrayList<>(ListStream.of(cities).map((city) -> createCityOption(city)).toList());

        //add all districts
        SearchOption districOption = new SearchOption();
        districOption.setOption_type(2);
        districOption.setOption_request_key(getString(R.string.district_request_key));
        districOption.setOption_title(getString(AppConfig.getInstance().getStringResId("g_searchalldistricts")));

        //add all cities and its districts
        SearchOption cityOption = new SearchOption();
        cityOption.setOption_type(2);
        cityOption.setOption_request_key(getString(R.string.city_request_key));
        cityOption.setOption_title(getString(AppConfig.getInstance().getStringResId("g_searchallcities")));
        // The "all cities" entry's only sub option is "all districts", so the top level reads all
        // cities, then city1, city2 and so on.
        cityOption.setSub_options(new ArrayList<SearchOption>() {{
            add(districOption);
        }});

        cityOptionList.add(0, cityOption);

        areaItem.setOptions(cityOptionList);
    }

    /**
     * 準備品牌選項
     */
    private void buildBrandOptions(SearchItemBean brandsItem) {
        List<SearchOption> brandOptions = new ArrayList<>();
        List<SearchOption> defaultBrandOptions = new ArrayList<>();

        // Brand options follow the load order of mlistBrands.
        ListStream.of(mlistBrands)
                .forEach((brandId) -> addBrandOption(brandOptions, brandId));

        brandsItem.setOptions(brandOptions);
        if(defaultBrandOptions.isEmpty()) {
            brandsItem.setSelected_options(brandOptions);
        } else {
            brandsItem.setSelected_options(defaultBrandOptions);
        }
    }

    private void checkAndStartUpdateStepList() {
        // Runs after every finished request and does nothing while any tag remains. After a
        // location reload it waits for the map and builds the drawer options; after a drawer
        // search it only refreshes the list.
        if (lListRequesting.isEmpty()) {
            dismissProgressDialog();
            isUpdateAllListReady = true;
            if (mReloadState == 11) {
                updateWhenReady();
                // Runs here because reload(11) cleared the drawer and the brand list is now
                // complete, so the brand options cover every loaded brand.
                applyFilterData();
            } else {
                updateStoreList();
            }
        }
    }

    /**
     * set the display field of the filter condition view
     */
    private void applyFilterData() {
        // The drawer is built only when the configuration has items, and options are filled only
        // for items 1, 5 and 7.
        if (!mSearchVoucherAvailableStore.getItems().isEmpty()) {
            ListStream.of(mSearchVoucherAvailableStore.getItems())
                    .filter((item) -> isFilterItem(item))
                    .forEach((item) -> buildFilterOptions(item));

            searchDrawer.setData(mSearchVoucherAvailableStore).build();
        }
    }

    /**
     * fill in the store list (brand, image and distance) and show it
     */
    private void updateStoreList() {
        if (!mlistStores.isEmpty()) {
            // Every store gets its brand, image type and distance before sorting, because the
            // comparator reads the distance.
            ListStream.of(mlistStores).forEach((storeData) -> fillStoreData(storeData));
            if (mLocation != null) {
                Collections.sort(mlistStores, new StoreDistanceComparator());
            }

            //default clicked store
            StoreListData selectedStoreData = mlistStores.get(0);
            mClickedMarkerId = selectedStoreData.getStoreId();

            updateMapMarkers();

            // The badge shows the number of stores, so three stores give "3".
            storeListToolbar.setBadgeText(String.valueOf(mlistStores.size()));

            listFragment.setStores(mlistStores);
            // The map gets the same store id that the card was just bound to.
            mapFragment.showStores(mlistStores, selectedStoreData.getStoreId());
        }
    }

    /**
     * get the selected store(which the user taped) during updating the list
     */
    private void updateMapMarkers() {
        // If no store has the clicked id, the card keeps its previous content.
        ListStream.of(mlistStores)
                .filter((storeData) -> isSelectedStore(storeData))
                .findFirst()
                .ifPresent((storeData) -> bindStoreToMap(storeData));
    }

    /**
     * Make brand filter as a button on the toolbar
     */
    private void updateBrandFilter() {
        // Only the first brand item in the configuration sets up the toolbar button.
        ListStream.of(mSearchVoucherAvailableStore.getItems())
                .filter((filterItem) -> isBrandFilter(filterItem))
                .findFirst()
                .ifPresent((brandItem) -> setupBrandButton(brandItem));
    }

    /**
     * switch the view mode between list and map
     */
    private void switchViewMode(int mode) {
        // Clicking the current mode again does nothing. Each real change sets the card's
        // visibility and commits one hide and show transaction.
        if (mViewModeState == mode) {
            return;
        }

        mViewModeState = mode;

        if (mode == 102) {
            storeFormView.setVisibility(View.VISIBLE);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(listFragment);
            fragmentTransaction.show(mapFragment);
            fragmentTransaction.commit();
        }

        if (mode == 104) {
            storeFormView.setVisibility(View.GONE);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(mapFragment);
            fragmentTransaction.show(listFragment);
            fragmentTransaction.commit();
        }
    }

    private void buildViewModeOptions(SearchItemBean viewModeItem) {
        ImageBean listImg = new ImageBean();
        // Images are given as resource entry names looked up from AppConfig ids, not as the ids
        // themselves.
        listImg.setNormal(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableResId("btn_filter_view_list_n")));
        listImg.setSelected(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableResId("btn_filter_view_list_h")));
        final SearchOption listOption = new SearchOption();
        // Option ids 104 and 102 are the same values that switchViewMode and the toolbar switch
        // use.
        listOption.setOption_id(104);
        listOption.setImage(listImg);

        ImageBean mapImg = new ImageBean();
        mapImg.setNormal(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableResId("btn_filter_view_map_n")));
        mapImg.setSelected(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableResId("btn_filter_view_map_h")));
        final SearchOption mapOption = new SearchOption();
        mapOption.setOption_id(102);
        mapOption.setImage(mapImg);

        viewModeItem.setOptions(new ArrayList<SearchOption>() {{
            add(listOption);
            add(mapOption);
        }});
        //select the default view mode
        if (TextUtils.equals(AppConfig.getInstance().getAppSettings().getStoreListDefaultViewMode(), "map")) {
            viewModeItem.setSelected_option(mapOption);
        }
        if (TextUtils.equals(AppConfig.getInstance().getAppSettings().getStoreListDefaultViewMode(), "list")) {
            viewModeItem.setSelected_option(listOption);
        }
    }

    /**
     * restart loading for the given reason
     */
    private void reload(int reloadState) {
        // A reload asked for while any request is pending is dropped, not queued. A drawer OK
        // pressed during a search therefore updates the params but starts no search.
        if (lListRequesting.isEmpty()) {
            mReloadState = reloadState;
            mlistStores.clear();
            // 11: after the location request, 14: new search from the filter drawer
            switch (mReloadState) {
                case 11:
                    // Only the location reload fetches the brands again and rebuilds the drawer; a
                    // drawer search keeps both and only repeats the store search.
                    mlistBrands.clear();
                    searchDrawer.clearData();
                    loadBrands();
                    break;

                case 14:
                    doSearchSummary();
                    break;
            }
        }
    }

    /**
     * show the stores once the map is ready and all requests have finished
     */
    private void updateWhenReady() {
        // Called from both onMapReady and the request check, and whichever comes second shows the
        // stores. The user location is set on the map before the list is filled.
        if (isUpdateAllStoreListReady && isUpdateAllListReady) {
            if (mLocation != null) {
                mapFragment.setUserLocation(mLocation);
            }

            updateStoreList();
        }
    }
}
