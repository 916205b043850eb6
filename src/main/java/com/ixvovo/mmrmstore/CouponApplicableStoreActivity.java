/*
 * Shows the stores where one coupon can be used, either as a list or as a map with a card for the
 * selected store. On creation it asks for the user's location. Whatever the outcome, it then loads
 * brands when a brand provider exists, and afterwards the coupon's stores. Running requests are
 * tracked by class name in pendingLoads, so completion handling runs only once all of them have
 * finished. Stores get brand names, images and distances, are sorted by distance when a location
 * is known, and the first one becomes selected. After each brand load the search drawer is
 * refilled with brand, area and view-mode options, and its OK button reloads only the stores with
 * the chosen parameters.
 */
package com.ixvovo.mmrmstore;

import tw.com.beyondplaza.vip.R;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.AreaHelper;
import com.ixvovo.mmrmbase.helper.LocationPermissionHelper;
import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.model.local.CityBean;
import com.ixvovo.mmrmbase.model.local.ImageBean;
import com.ixvovo.mmrmbase.model.local.SearchCouponAvailableStore;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.model.local.StoreListData;
import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.SearchCouponAvailableStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;
import com.ixvovo.mmrmstore.widget.StoreListToolbar;
import com.ixvovo.wmaformview.FormView;

import appconfig.AppConfig;

import app.form.FormAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listitem.LeftImageListItemView;

import router.RouterBuilder;

import stream.ListStream;

public class CouponApplicableStoreActivity extends BaseActivity
{
    /**
     * Coupon whose stores are searched. It is read from the intent extras and stays 0 when they
     * are absent. It is written into the parameters of every store request, including parameters
     * rebuilt from the drawer.
     */
    private int couponId;
    /**
     * Stores from the current request. Each successful response appends to this list and reload
     * clears it, so one load's results never mix with an earlier load's.
     */
    private List<StoreListData> storeListData = new ArrayList<>();
    /**
     * Distinct brand ids in the order the brand provider returned them; the drawer's brand options
     * follow this order.
     */
    private List<Integer> brandIds = new ArrayList<>();
    /**
     * Brand details keyed by brand id, filled as brands load. They supply each store's brand name
     * and image and the titles of the brand options. Entries are overwritten but never removed.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();

    private StoreListToolbar toolbar;
    private StoreMapFragment mapFragment;
    private StoreListFragment listFragment;

    /**
     * Single card that shows the selected store; it is visible only in map mode.
     */
    private FormView storeListView;
    private LeftImageListItemView storeListAdapter;

    private SearchDrawer searchDrawer;
    private SearchCouponAvailableStore couponAvailableStore;

    /**
     * Starts at 0, which matches neither view-mode id, so the first switch always takes effect.
     */
    private int currentViewMode;

    private StoreInfoGetter storeInfoGetter;
    /**
     * Built lazily from couponId on the first store load and later replaced by the drawer's
     * selection. Each store load after that reuses it.
     */
    private SearchCouponAvailableStoreBody.Params couponStoreParams;

    /**
     * Null until a location arrives; while it is null, distances are neither computed nor used for
     * sorting.
     */
    private Location userLocation;
    // Class names of the loaders whose requests are still running
    private List<String> pendingLoads = new ArrayList<>();

    /**
     * Holds TYPE_BRAND_LOAD or TYPE_STORE_LOAD and decides what checkLoadComplete does once all
     * loads finish.
     */
    private int requestType;
    /**
     * Once set, neither flag is reset in this class, so brand loads after the first full load
     * display as soon as their data completes.
     */
    private boolean dataLoaded;
    private boolean mapLoaded;

    /**
     * Id of the store bound to the card; tapping the card opens this store's detail.
     */
    private int selectedStoreId;
    private FrameLayout contentContainer;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_coupon_applicable_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Views are bound before setupViews uses the toolbar and card, and the fragments exist
        // before any load can finish. That is why the location request comes last: its callbacks
        // start the first load.
        bindViews();
        initData();
        setupViews();
        initSearchDrawer();
        initFragments();
        requestUserLocation();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        setGACurrentScreen(getString(R.string.gaCouponApplicableStore));
    }

    private void bindViews()
    {
        toolbar=(StoreListToolbar)findViewById(R.id.storeListToolbar);
        contentContainer=(FrameLayout)findViewById(R.id.fragmentContainer);
        storeListView=(FormView)findViewById(R.id.formView);
    }

    private void initData()
    {
        // Bundle.getInt returns 0 when the key is absent, so couponId is 0 both without extras and
        // without the key.
        if(getIntent()!=null&&getIntent().getExtras()!=null)
            couponId=getIntent().getExtras().getInt("coupon_applicable_store_coupon_id");
        couponAvailableStore=AppConfig.getInstance().getSearchConfig().getCouponAvailableStore();

        storeInfoGetter=new StoreInfoGetter(mContext);
        // The getter reports each request's start, finish and outcome here. Start and finish keep
        // pendingLoads in step with the request while it runs.
        storeInfoGetter.setStoreInfoGetterCallback(new StoreInfoGetterCallback()
        {
            @Override
            public void onStartLoad()
            {
                showProgressDialog();
                // The getter's class name is the key. List.remove drops one matching entry per
                // call, so overlapping starts need the same number of finishes.
                pendingLoads.add(storeInfoGetter.getClass().getName());
            }

            @Override
            public void onFinishLoad()
            {
                dismissProgressDialog();

                pendingLoads.remove(storeInfoGetter.getClass().getName());
                checkLoadComplete();
            }

            @Override
            public void onRequestSuccess(List<StoreInformationBean> list)
            {
                setErrorStatus(false);

                // An empty result shows the empty state and leaves storeListData as reload cleared
                // it.
                if(!list.isEmpty())
                {
                    setEmptyStatus(false);
                    storeListData.addAll(ListStream.of(list)
                            .map(StoreListData::new)
                            .toList());
                }
                else setEmptyStatus(true);
            }

            @Override
            public void onRequestFailure(boolean isTimeOut, String message)
            {
                // After a failure storeListData stays empty, so the later refresh leaves the
                // screen as it was.
                Utility.showRequestFailureDialog(mContext, isTimeOut, message);
                setErrorStatus(true);
            }
        });
    }

    private void setupViews()
    {
        setNavTitleText(AppConfig.getInstance().getStringId("couponavailablestorelist_title"));
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_store_empty_n_n"), getString(AppConfig.getInstance().getStringId("storelist_empty")));

        toolbar.setBackgroundColor(AppConfig.getInstance().getColor("common_filter_bar_background"));

        // The filter button, badge and brand button appear only when the search config has items;
        // with no items applyFilters never fills the drawer either.
        if(!couponAvailableStore.getItems().isEmpty())
        {
            toolbar.setBadgeTextVisibility(true);
            toolbar.setFilterTextButtonVisibility(true);
            toolbar.setFilterTextTitle(AppConfig.getInstance().getStringId("couponavailablestorelist_b_filter"));

            setupBrandButtons();
        }
        else
        {
            toolbar.setBadgeTextVisibility(false);
            toolbar.setFilterTextButtonVisibility(false);
        }

        toolbar.setSwitchButtonGroupType(201);
        toolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener()
        {
            @Override
            public void onFilterButtonClick()
            {
                searchDrawer.openDrawer();
            }

            @Override
            public void onSwitchButtonClick(int i)
            {
                // The drawer is told the mode as well, which keeps its view-mode option in step
                // with the toolbar.
                searchDrawer.setViewMode(i);
                switchViewMode(i);
            }
        });

        storeListAdapter=new LeftImageListItemView(mContext);
        // The left image shows unless the image type is "none". The brand image shows only in
        // multi-brand setups whose image type is "store".
        storeListAdapter.setLeftImageVisible(!TextUtils.equals(AppConfig.getInstance().getStoreConfig().getStoreListImageType(), "none"));
        storeListAdapter.setBrandImageVisible(AppConfig.getInstance().getStoreConfig().isSingleBrand()?false:(TextUtils.equals(AppConfig.getInstance().getStoreConfig().getStoreListImageType(), "store")));
        storeListAdapter.setItemClickListener(v -> onStoreItemClick(v));

        FormAdapter formAdapter=new FormAdapter();
        formAdapter.addItem(storeListAdapter);
        storeListView.setAdapter(formAdapter);

        // Any value other than "list" starts in map mode here, with the card visible.
        if(TextUtils.equals(AppConfig.getInstance().getStoreConfig().getCouponAvailableStoreListDefaultViewMode(), "list"))
        {
            storeListView.setVisibility(View.GONE);
            toolbar.setSwitchButtonSelected(104);
        }
        else
        {
            storeListView.setVisibility(View.VISIBLE);
            toolbar.setSwitchButtonSelected(102);
        }
    }

    private SearchCouponAvailableStoreBody.Params buildCouponParams()
    {
        SearchCouponAvailableStoreBody.Params couponStoreParams=new SearchCouponAvailableStoreBody.Params();
        couponStoreParams.setCoupon_id(couponId);

        return couponStoreParams;
    }

    /**
     * Stores the bean under its brand id and returns that id, so the call can serve as a mapping
     * step. A repeated id replaces the earlier bean.
     */
    private Integer cacheBrand(BrandInformationBean bean)
    {
        brandInfoMap.put(bean.getBrand_id(), bean);
        return bean.getBrand_id();
    }

    private void loadStores()
    {
        // Built only once, so parameters set by the drawer's OK button are kept for later loads.
        if(couponStoreParams==null)
            couponStoreParams=buildCouponParams();
        storeInfoGetter.searchCouponAvailableStore(couponStoreParams, "summary");
    }

    private void onStoreItemClick(View view)
    {
        // Opens the store tracked as selected, which is the one updateSelection last bound to the
        // card.
        openStoreDetail(selectedStoreId);
    }

    private void openBrandDrawer()
    {
        // Item 1 is the brand item, so this opens the brand list inside the drawer.
        searchDrawer.openOptionDrawer(1);
    }

    /**
     * District options share option type 2 with city options and use the district name as both
     * title and request key.
     */
    private SearchOption createDistrictOption(String districtName)
    {
        SearchOption district=new SearchOption();
        district.setOption_type(2);
        district.setOption_request_key(getString(R.string.districtRequestKey));
        district.setOption_title(districtName);
        district.setOption_key(districtName);

        return district;
    }

    private void addBrandOption(List options, Integer brandId)
    {
        // Ids missing from brandInfoMap are skipped, so no option is built for them.
        BrandInformationBean brandBean = brandInfoMap.get(brandId);

        if (brandBean != null)
        {
            SearchOption option = new SearchOption();
            option.setOption_id(brandId);
            option.setOption_type(1);
            option.setOption_title(brandBean.getTitle());
            ImageBean imageBean = new ImageBean();
            imageBean.setNormal(brandBean.getFeature_image_small().getUrl());
            option.setImage(imageBean);
            options.add(option);
        }
    }

    private SearchOption createCityOption(CityBean city)
    {
        SearchOption cityOption=new SearchOption();
        cityOption.setOption_title(city.getName());
        cityOption.setOption_type(2);
        cityOption.setOption_request_key(getString(R.string.cityRequestKey));
        cityOption.setOption_key(city.getName());

        // Each district becomes an option, and an "all districts" entry without a key goes first.
        // Example: a city with districts X and Y gets the sub-options [all districts, X, Y].
        List<SearchOption> subOptions=ListStream.of(city.getDistricts())
                .map(districtName -> createDistrictOption(districtName))
                .toList();

        SearchOption allDistricts=new SearchOption();
        allDistricts.setOption_type(2);
        allDistricts.setOption_request_key(getString(R.string.districtRequestKey));
        allDistricts.setOption_title(getString(AppConfig.getInstance().getStringId("g_searchalldistricts")));

        subOptions.add(0, allDistricts);
        cityOption.setSub_options(subOptions);

        return cityOption;
    }

    private void setupAreaFilter(SearchItemBean filterItem)
    {
        AreaHelper areaHelper=new AreaHelper(mContext);

        // Example: cities A and B produce [all cities, A, B], where "all cities" carries only an
        // "all districts" sub-option.
        List<SearchOption> options=new ArrayList<>(ListStream.of(areaHelper.getCityBeanList())
                .map(city -> createCityOption(city))
                .toList());

        SearchOption allDistricts=new SearchOption();
        allDistricts.setOption_type(2);
        allDistricts.setOption_request_key(getString(R.string.districtRequestKey));
        allDistricts.setOption_title(getString(AppConfig.getInstance().getStringId("g_searchalldistricts")));

        SearchOption allCities=new SearchOption();
        allCities.setOption_type(2);
        allCities.setOption_request_key(getString(R.string.cityRequestKey));
        allCities.setOption_title(getString(AppConfig.getInstance().getStringId("g_searchallcities")));
        allCities.setSub_options(
                new ArrayList<SearchOption>()
                {{
                    add(allDistricts);
                }}
        );

        options.add(0, allCities);
        filterItem.setOptions(options);
    }

    private void setupBrandFilter(SearchItemBean filterItem)
    {
        List<SearchOption> brandOptions = new ArrayList<>();
        List<SearchOption> selectedBrandOptions = new ArrayList<>();

        ListStream.of(brandIds)
                .forEach(brandId -> addBrandOption(brandOptions, brandId));

        filterItem.setOptions(brandOptions);

        // Nothing is added to selectedBrandOptions here, so every brand option built starts out
        // selected.
        if (selectedBrandOptions.isEmpty())
        {
            filterItem.setSelected_options(brandOptions);
        }
        else
        {
            filterItem.setSelected_options(selectedBrandOptions);
        }
    }

    // Brand, area and view-mode items are filled in locally
    private static boolean isFilterItem(SearchItemBean item)
    {
        return item.getItem_id()==1
                ||item.getItem_id()==5
                ||item.getItem_id()==7;
    }

    /**
     * Each id matches at most one branch, and isFilterItem has already excluded all other ids.
     */
    private void applyFilterItem(SearchItemBean item)
    {
        if(item.getItem_id()==1)
            setupBrandFilter(item);
        if(item.getItem_id()==5)
            setupAreaFilter(item);
        if(item.getItem_id()==7)
            setupViewModeFilter(item);
    }

    private void applyFilters()
    {
        // Runs after each completed brand load, after reload has cleared the drawer, so the
        // options are rebuilt from the latest brand ids before build.
        if(!couponAvailableStore.getItems().isEmpty())
        {
            ListStream.of(couponAvailableStore.getItems())
                    .filter(item -> isFilterItem(item))
                    .forEach(item -> applyFilterItem(item));

            searchDrawer.setData(couponAvailableStore).build();
        }
    }

    private static boolean isBrandItem(SearchItemBean item)
    {
        return item.getItem_id()==1;
    }

    private void setupBrandButton(SearchItemBean item)
    {
        // Single-brand setups hide the brand button; otherwise the button opens the brand list in
        // the drawer.
        if (AppConfig.getInstance().getStoreConfig().isSingleBrand())
            toolbar.setBrandButtonVisibility(false);
        else {
            toolbar.setBrandButtonVisibility(true);
            toolbar.setBrandButtonText(AppConfig.getInstance().getStringId("storelist_allbrands"));
            toolbar.setBrandButtonClickListener(() -> openBrandDrawer());
        }
    }

    private void setupBrandButtons()
    {
        // Only the first brand item in the config is used; without one the brand button is left as
        // it is.
        ListStream.of(couponAvailableStore.getItems())
                .filter(item -> isBrandItem(item))
                .findFirst()
                .ifPresent(item -> setupBrandButton(item));
    }

    private void refreshStoreList()
    {
        // With no stores nothing here runs, so the badge, card and fragments keep what they showed
        // before.
        if(!storeListData.isEmpty())
        {
            // Brand data and distances must be filled before sorting, because the comparator reads
            // the distance.
            ListStream.of(storeListData)
                    .forEach(item -> fillStoreData(item));

            if(userLocation!=null)
                Collections.sort(storeListData, new DistanceComparator());
            // After sorting, index 0 is the nearest store when a location is known, otherwise the
            // first store returned. It becomes both the card's store and the map's focused store.
            StoreListData firstStore=storeListData.get(0);

            selectedStoreId=firstStore.getStoreId();
            updateSelection();

            // The badge shows the store count; for example, 12 stores show "12".
            toolbar.setBadgeText(String.valueOf(storeListData.size()));

            listFragment.setStores(storeListData);
            mapFragment.showStores(storeListData, firstStore.getStoreId());
        }
    }

    private void switchViewMode(int modeId)
    {
        // Selecting the current mode again is ignored, so no redundant fragment transaction is
        // committed.
        if(currentViewMode==modeId)
            return;
        currentViewMode=modeId;

        // 104 is list mode, which hides the card and shows the list. 102 is map mode, which shows
        // the card and the map. Any other id updates currentViewMode without touching the views.
        if(modeId==104)
        {
            storeListView.setVisibility(View.GONE);

            FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();

            transaction.hide(mapFragment);
            transaction.show(listFragment);
            transaction.commit();
        }

        if(modeId==102)
        {
            storeListView.setVisibility(View.VISIBLE);

            FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();

            transaction.hide(listFragment);
            transaction.show(mapFragment);
            transaction.commit();
        }
    }

    // Ignored while an earlier load is still running
    private void reload(int type)
    {
        if(pendingLoads.isEmpty())
        {
            requestType=type;
            // Clearing first stops the new response from being appended to the previous stores.
            storeListData.clear();

            switch (requestType)
            {
                // A brand load also clears the brand ids and the drawer; applyFilters refills them
                // once every load has finished.
                case TYPE_BRAND_LOAD:
                    brandIds.clear();
                    searchDrawer.clearData();
                    loadBrands();
                    break;

                case TYPE_STORE_LOAD:
                    loadStores();
                    break;
            }
        }
    }

    // Stores are shown only after both the data and the map are ready
    private void refreshWhenReady()
    {
        // Whichever finishes second, the data load or onMapReady, triggers the display.
        if(dataLoaded&&mapLoaded)
        {
            if(userLocation!=null)
                mapFragment.setUserLocation(userLocation);
            refreshStoreList();
        }
    }

    private void checkLoadComplete()
    {
        // Called after each request ends; only a call that finds pendingLoads empty goes on.
        if(pendingLoads.isEmpty())
        {
            dismissProgressDialog();
            dataLoaded=true;

            // After a brand load, display waits for the map and the drawer is rebuilt. After a
            // store load, the list is refreshed at once without checking mapLoaded.
            switch (requestType)
            {
                case TYPE_BRAND_LOAD:
                    refreshWhenReady();
                    applyFilters();
                    break;
                default:
                    refreshStoreList();
                    break;
            }
        }
    }

    private void loadBrands()
    {
        // Without a brand provider, the stores are loaded directly, and that load closes the
        // progress dialog opened in requestUserLocation.
        if(getBrandInfoProvider()!=null)
        {
            showProgressDialog();

            String tag=getBrandInfoProvider().getClass().getName();

            // The brand request counts as pending under the provider's class name until one of its
            // two callbacks removes it.
            pendingLoads.add(tag);
            getBrandInfoProvider().searchBrandWithInformation(mContext, false,
                    (brandIds, totalCount) -> onBrandsLoaded(tag, brandIds, totalCount),
                    (isTimeOut, code, message) -> onBrandsFailed(tag, isTimeOut, code, message));
        }
        else
            loadStores();
    }

    private void onBrandsLoaded(String tag, List brandIds, Integer totalCount)
    {
        // cacheBrand fills brandInfoMap while it maps beans to ids, and distinct keeps the first
        // of any repeated id. Example: brands 3, 5, 3 add the ids [3, 5], and the map keeps the
        // later bean for brand 3.
        this.brandIds.addAll(ListStream.of(brandIds)
                .map(brandInfo -> cacheBrand((BrandInformationBean)brandInfo))
                .distinct()
                .toList());

        setErrorStatus(false);

        // The store load starts before the brand tag is removed. If the getter reports onStartLoad
        // during this call, pendingLoads never empties between the two loads, so completion waits
        // for the stores.
        loadStores();

        pendingLoads.remove(tag);
        checkLoadComplete();
    }

    private void onBrandsFailed(String tag, boolean isTimeOut, String code, String message)
    {
        Utility.showRequestFailureDialog(mContext, isTimeOut, message);
        // After a failure no stores are loaded. Completion still runs with storeListData empty, so
        // nothing new is displayed.
        setErrorStatus(true);

        pendingLoads.remove(tag);
        checkLoadComplete();
    }

    private void requestUserLocation()
    {
        // This dialog covers the location check and is dismissed when checkLoadComplete finds no
        // pending loads.
        showProgressDialog();

        LocationPermissionHelper locationPermissionHelper=LocationPermissionHelper.registerHelper(this, new LocationPermissionHelper.LocationPermissionListener() {
            @Override
            public void onPermissionReject() {
                // Every outcome starts the same brand load; only success first stores a location,
                // which enables distances and sorting.
                reload(TYPE_BRAND_LOAD);
            }

            @Override
            public void onRequestLocationSuccess(Location location) {
                userLocation=location;
                reload(TYPE_BRAND_LOAD);
            }

            @Override
            public void onRequestLocationFailure() {
                reload(TYPE_BRAND_LOAD);
            }
        });

        locationPermissionHelper.startCheck();
    }

    private void initSearchDrawer()
    {
        searchDrawer=new SearchDrawer(mContext)
                .addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerOpened(View view) {

                    }

                    @Override
                    public void onDrawerClosed(View view) {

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
                    public void onOkClick(String paramsJson) {
                        // The drawer returns its selection as JSON. It replaces the current
                        // parameters completely, so the coupon id is set again afterwards.
                        couponStoreParams=new com.google.gson.Gson()
                                .fromJson(paramsJson, SearchCouponAvailableStoreBody.Params.class);
                        couponStoreParams.setCoupon_id(couponId);
                        // If loads are still pending this reload is dropped, but the new
                        // parameters are already stored and the next store load uses them.
                        reload(TYPE_STORE_LOAD);
                    }

                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onViewModeChange(int viewMode) {
                        // A mode picked in the drawer is mirrored onto the toolbar before the
                        // switch.
                        toolbar.setSwitchButtonSelected(viewMode);
                        switchViewMode(viewMode);
                    }

                    @Override
                    public void onItemClick(SearchItemBean filterItem) {

                    }
                });
    }

    private void initFragments()
    {
        mapFragment=new StoreMapFragment();
        mapFragment.setListener(new StoreMapFragment.MapListener() {
            @Override
            public void onMapReady() {
                // The map may become ready before or after the data; refreshWhenReady waits for
                // both.
                mapLoaded=true;
                refreshWhenReady();
            }

            @Override
            public void onStoreSelected(int i) {
                // Selections made before any stores have loaded are ignored. An id that is not in
                // the list still changes selectedStoreId but leaves the card bound to the previous
                // store.
                if(!storeListData.isEmpty())
                {
                    selectedStoreId=i;
                    updateSelection();
                }
            }
        });

        listFragment=new StoreListFragment();
        listFragment.setListener(new StoreListFragment.StoreListener() {
            @Override
            public void onItemClick(int selectedStoreId) {
                openStoreDetail(selectedStoreId);
            }

            @Override
            public void onLoadMore() {
                // The footers use the same config checks as the card's left image and brand image.
                listFragment.setLoadingFooter(!TextUtils.equals(AppConfig.getInstance().getStoreConfig().getStoreListImageType(), "none"));
                listFragment.setEndFooter(AppConfig.getInstance().getStoreConfig().isSingleBrand()?false:
                        TextUtils.equals(AppConfig.getInstance().getStoreConfig().getStoreListImageType(), "store"));
            }
        });

        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // Both fragments share one container, so visibility alone decides which one is seen. For a
        // default mode other than "map" or "list", neither branch below runs.
        transaction.add(contentContainer.getId(), listFragment);
        transaction.add(contentContainer.getId(), mapFragment);

        if(TextUtils.equals(AppConfig.getInstance().getStoreConfig().getCouponAvailableStoreListDefaultViewMode(), "map"))
        {
            transaction.show(mapFragment);
            transaction.hide(listFragment);
        }

        if(TextUtils.equals(AppConfig.getInstance().getStoreConfig().getCouponAvailableStoreListDefaultViewMode(), "list"))
        {
            transaction.hide(mapFragment);
            transaction.show(listFragment);
        }

        transaction.commit();
    }

    private void updateSelection()
    {
        // Binds the card to the first store whose id equals selectedStoreId; with no match the
        // card is left unchanged.
        ListStream.of(storeListData)
                .filter(item -> isSelectedStore(item))
                .findFirst()
                .ifPresent(item -> bindStoreItem(item));
    }

    private boolean isSelectedStore(StoreListData item)
    {
        return (item.getStoreId()==selectedStoreId);
    }

    private void bindStoreItem(StoreListData item)
    {
        storeListAdapter
                .setTitle(item.getStoreName())
                .setImageUrl(item.getBrandImageUrl())
                .setSubText(item.getStoreTel())
                .setMainText(item.getStoreAddress())
                .setDetailText(item.getDistanceText(mContext))
                .setLeftImageUrl(item.getDisplayImageUrl());
    }

    private void fillStoreData(StoreListData storeListData)
    {
        // Stores whose brand is not cached take their brand name and image from a blank
        // BrandInformationBean.
        BrandInformationBean brandBean=brandInfoMap.get(storeListData.getBrandId());

        if(brandBean==null)
            brandBean=new BrandInformationBean();

        storeListData.setBrandName(brandBean.getTitle());
        storeListData.setBrandImageUrl(brandBean.getFeature_image_small().getUrl());

        // Without a location the store's distance is left untouched.
        if(userLocation!=null)
            storeListData.setDistance(StoreListData.getDistanceNumber(userLocation, storeListData.getStoreLocation()));
        storeListData.setStoreImageType(AppConfig.getInstance().getStoreConfig().getStoreListImageType());
    }

    private void setupViewModeFilter(SearchItemBean filterItem)
    {
        ImageBean viewListImageBean=new ImageBean();
        // The drawer receives drawable entry names for the normal and selected states, not
        // resource ids.
        viewListImageBean.setNormal(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableId("btn_filter_view_list_n")));
        viewListImageBean.setSelected(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableId("btn_filter_view_list_h")));
        SearchOption listSearchOption=new SearchOption();
        // The option ids are the same mode ids that switchViewMode checks.
        listSearchOption.setOption_id(104);
        listSearchOption.setImage(viewListImageBean);

        ImageBean viewMapImageBean=new ImageBean();
        viewMapImageBean.setNormal(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableId("btn_filter_view_map_n")));
        viewMapImageBean.setSelected(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableId("btn_filter_view_map_h")));
        SearchOption mapSearchOption=new SearchOption();
        mapSearchOption.setOption_id(102);
        mapSearchOption.setImage(viewMapImageBean);

        filterItem.setOptions(new ArrayList<SearchOption>() {{
            add(listSearchOption);
            add(mapSearchOption);
        }});

        // The selected option follows getStoreListDefaultViewMode; a value other than "map" or
        // "list" selects neither option.
        if(TextUtils.equals(AppConfig.getInstance().getStoreConfig().getStoreListDefaultViewMode(), "map"))
            filterItem.setSelected_option(mapSearchOption);

        if(TextUtils.equals(AppConfig.getInstance().getStoreConfig().getStoreListDefaultViewMode(), "list"))
            filterItem.setSelected_option(listSearchOption);
    }

    private void openStoreDetail(int storeId)
    {
        // Detail types other than "standard" and "simple" open nothing.
        if(TextUtils.equals(AppConfig.getInstance().getStoreConfig().getStoreDetailType(), "standard"))
            RouterBuilder.getInstance()
                    .build(getString(R.string.routeStoreDetailStd))
                    .withInt("std_style_store_detail_store_id", storeId)
                    .navigate(mContext);

        if(TextUtils.equals(AppConfig.getInstance().getStoreConfig().getStoreDetailType(), "simple"))
            RouterBuilder.getInstance()
                    .build(getString(R.string.routeStoreDetailSimple))
                    .withInt("simple_style_store_detail_store_id", storeId)
                    .navigate(mContext);
    }

    /**
     * Orders stores by ascending distance for sorting after fillStoreData has set the distances.
     */
    public class DistanceComparator implements Comparator<StoreListData>
    {
        @Override
        public int compare(StoreListData store1, StoreListData store2)
        {
            try
            {
                // Example: 1.5 against 3.2 gives a negative result, so the nearer store sorts
                // first.
                return Float.compare(store1.getDistance(), store2.getDistance());
            }
            catch (Exception e)
            {
                // A failure while reading a distance counts as a tie. Collections.sort is stable,
                // so such pairs keep their original order.
                return 0;
            }
        }
    }

    /**
     * Values stored in requestType; they only need to differ from each other.
     */
    private static final int TYPE_BRAND_LOAD=11;
    private static final int TYPE_STORE_LOAD=14;
}
