/*
 * Lets the user pick one recommended store from a list or a map and returns that choice to the
 * calling screen as result extras. Loading runs as a chain: the location check starts a brand
 * load, the loaded brands start a store search, and new brands found on stores can start a
 * brand-information fetch. Each in-flight load puts a key into pendingLoads, and new requests are
 * dropped until it is empty. When the last load finishes, onLoadComplete refreshes the filter
 * drawer and the list, map and detail row, and the map draws only after it has also reported
 * itself ready. Choosing filters in the drawer starts a new store search using the same shared
 * state.
 */
package com.ixvovo.mmrmstore;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import app.listitem.ImageListItemView;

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
import com.ixvovo.mmrmstore.model.local.RecommendStoreListData;
import com.ixvovo.mmrmstore.widget.StoreListToolbar;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stream.ListStream;
import app.form.FormAdapter;
import textstyle.TextStyler;

/**
 * Subclasses can change behaviour through useCachedBrands, transformBrandInfo, transformStoreList
 * and the two finish methods; everything else is private.
 */
public class RecommendStoreActivity extends BaseActivity {

    /**
     * requestType keeps one of these two values, and onLoadComplete uses it to decide whether to
     * rebuild the filter drawer or only the store list.
     */
    private static final int REQUEST_BRAND_LOAD = 11;
    private static final int REQUEST_STORE_LOAD = 14;

    /**
     * Ids of every brand from the last full brand load. They are the default brand filter for
     * searches and the reference set for deciding whether store rows need extra brand information.
     * Each brand load clears this list before refilling it.
     */
    private List<Integer> selectedBrandIds;
    /**
     * Rows accumulated from store search results. requestLoad clears the list before each new
     * load, and refreshStoreList sorts it in place by distance.
     */
    private List<RecommendStoreListData> storeDataList;
    /**
     * A brand id taken from the launching intent, or -1 for none. While set, it replaces the brand
     * filter of every search with that single brand and preselects it in the drawer. It is reset
     * to -1 after the first brand load completes.
     */
    private int storeBrandId;
    private Location userLocation;
    private int requestType;
    /**
     * Null until the first search. After that it is reused, unless the drawer's OK button replaces
     * it with freshly parsed filter data.
     */
    private SearchStoreBody.Params searchParams;
    private StoreInfoGetter storeInfoGetter;
    /**
     * Null until a store is chosen. It can come from the intent, the list fragment, the map, or
     * the first row of the result list.
     */
    private Integer selectedStoreId;
    private SearchStore searchStoreFilter;
    /**
     * The list and map are drawn only when both mapReady and loadingDone are true, whichever flag
     * is set last.
     */
    private boolean mapReady;
    private boolean loadingDone;
    /**
     * Starts at 0, so the first call to switchViewMode with either 102 or 104 always runs.
     */
    private int viewMode;
    /**
     * Keys of loads still running. The keys are class names of the loaders, so two loads through
     * the same provider add the same key twice, and each remove call drops only one occurrence.
     */
    private List<String> pendingLoads;
    /**
     * Brand id to brand details, filled by both brand loads. A store whose brand has no entry here
     * gets blank brand display data.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap;


    private StoreListToolbar toolbar;
    private FormView formView;
    private ImageListItemView storeListAdapter;
    private SearchDrawer searchDrawer;
    private RecommendStoreListFragment storeListFragment;
    private RecommendStoreMapFragment mapFragment;
    private TextView unselectButton;
    private TextView selectButton;
    private LinearLayout contentLayout;
    private View separatorView;
    private FloatingButtonHelper floatingButtonHelper;
    private FrameLayout fragmentContainer;

    /**
     * The collections are created here so that each loader callback can use them without null
     * checks.
     */
    public RecommendStoreActivity() {
        brandInfoMap = new HashMap<>();
        storeDataList = new ArrayList<>();
        selectedBrandIds = new ArrayList<>();
        pendingLoads = new ArrayList<>();
    }

    // 1: brand, 5: area, 7: view mode
    private static boolean isFilterItemSupported(SearchItemBean itemBean) {
        return itemBean.getItem_id() == 1
                || itemBean.getItem_id() == 5
                || itemBean.getItem_id() == 7;
    }

    /**
     * The district name serves as both the visible title and the option key sent with the search.
     */
    private SearchOption createDistrictOption(String district) {
        SearchOption option = new SearchOption();
        option.setOption_type(2);
        option.setOption_request_key(getString(R.string.request_key_district));
        option.setOption_title(district);
        option.setOption_key(district);
        return option;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recommend_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initStoreLoader();
        initToolbar();
        initDrawer();
        initFragments();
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
        setGACurrentScreen(getString(R.string.screen_recommend_store));
    }

    private void initStoreLoader() {
        // Both extras default to -1. A store_id of -1 leaves selectedStoreId null, so the first
        // row is selected later instead.
        if (getIntent() != null && getIntent().getExtras() != null) {
            storeBrandId = getIntent().getExtras().getInt("store_brand_id", -1);
            int id = getIntent().getExtras().getInt("store_id", -1);
            if (id != -1) {
                selectedStoreId = id;
            }
        } else {
            storeBrandId = -1;
        }
        floatingButtonHelper = new FloatingButtonHelper(mContext);
        // The items of this filter feed the drawer and decide whether the toolbar shows the filter
        // button.
        searchStoreFilter = AppConfig.getInstance().getPromotionInformation().getStore();
        storeInfoGetter = new StoreInfoGetter(mContext);
        storeInfoGetter.setStoreInfoGetterCallback(new StoreInfoGetterCallback() {
            @Override
            public void onStartLoad() {
                // Paired with onFinishLoad below. The key added here keeps requestLoad blocked and
                // onLoadComplete waiting until the search ends.
                showProgressDialog();
                pendingLoads.add(storeInfoGetter.getClass().getName());
            }

            @Override
            public void onRequestSuccess(List<StoreInformationBean> list) {
                setErrorStatus(false);
                if (!list.isEmpty()) {
                    setEmptyStatus(false);
                    // Each result is wrapped as a row and then passed through the
                    // transformStoreList hook before it is stored.
                    List<RecommendStoreListData> l = transformStoreList(brandInfoMap,
                            ListStream.of(list).map(RecommendStoreListData::new).toList());
                    // With a preselected store, each row whose id matches is marked checked as it
                    // is appended.
                    if (selectedStoreId != null) {
                        ListStream.of(l).forEach(x -> {
                            addStore(x);
                        });
                    } else {
                        storeDataList.addAll(l);
                    }
                    // Brands that appear on stores but were not among the loaded brands get their
                    // information fetched, so every row can show a brand name and image. Here
                    // brandIdList holds the distinct brand ids across all accumulated stores, not
                    // just this batch.
                    List<Integer> brandIdList = ListStream.of(storeDataList)
                            .map(RecommendStoreListData::getBrandId)
                            .distinct().toList();
                    // Example: selectedBrandIds is [1, 2] and the stores carry brands [1, 3].
                    // Brand 3 is not selected, so loadBrandInformation is called with [1, 3], the
                    // whole distinct list and not just the missing id.
                    if (ListStream.of(brandIdList).anyMatch(this::isNotSelectedBrand)) {
                        loadBrandInformation(brandIdList);
                    }
                } else {
                    setEmptyStatus(true);
                }
            }

            private void addStore(RecommendStoreListData x) {
                if (x.getStoreId() == selectedStoreId.intValue()) {
                    x.setChecked(true);
                }
                storeDataList.add(x);
            }

            private boolean isNotSelectedBrand(Integer integer) {
                return !selectedBrandIds.contains(integer);
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String resultMessage) {
                // The error view is shown. onFinishLoad still runs afterwards and settles the
                // pending state.
                Utility.showRequestFailureDialog(mContext, isNetworkError, resultMessage);
                setErrorStatus(true);
            }

            @Override
            public void onFinishLoad() {
                // This removes the key added in onStartLoad. onLoadComplete then acts only if no
                // other load is still running.
                pendingLoads.remove(storeInfoGetter.getClass().getName());
                onLoadComplete();
            }
        });
    }

    private void initDrawer() {
        // The floating button is hidden while the drawer is open and restored on close, subject to
        // the list-mode rule in setFloatingButtonVisible.
        searchDrawer = new SearchDrawer(mContext).addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                setFloatingButtonVisible(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                setFloatingButtonVisible(true);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        }).setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {
            @Override
            public void onOkClick(String selectedFilterData) {
                // The drawer's JSON replaces the previous search params entirely. Example with 3
                // loaded brands: picking all 3 shows the all-brands label, and picking 2 shows the
                // specific-brands label. Picking none also shows the specific-brands label,
                // because 0 is not 3, and then falls back to searching all 3 brands.
                searchParams = new Gson().fromJson(selectedFilterData, SearchStoreBody.Params.class);
                if (searchParams.getBrand_ids().size() == selectedBrandIds.size()) {
                    toolbar.setBrandButtonText(AppConfig.getInstance().getStringId("storelist_allbrands"));
                } else {
                    toolbar.setBrandButtonText(AppConfig.getInstance().getStringId("storelist_specificbrands"));
                }
                if (searchParams.getBrand_ids().isEmpty()) {
                    searchParams.setBrand_ids(selectedBrandIds);
                }
                // If a load is still pending, requestLoad drops this search and the new filter
                // takes effect only with the next accepted search.
                requestLoad(REQUEST_STORE_LOAD);
            }

            @Override
            public void onCancelClick() {

            }

            @Override
            public void onItemClick(SearchItemBean searchItemBean) {

            }

            @Override
            public void onViewModeChange(int viewMode) {
                // The toolbar is synced first, so the switch buttons match the drawer's choice.
                toolbar.setSwitchButtonSelected(viewMode);
                switchViewMode(viewMode);
            }
        });
    }

    private void initFragments() {
        // Both fragments are added to one container and toggled with hide and show. If the
        // configured default is neither "map" nor "list", neither is hidden, and both stay as
        // added.
        mapFragment = new RecommendStoreMapFragment();
        mapFragment.setListener(new RecommendStoreMapFragment.MapListener() {
            @Override
            public void onMapPrepared() {
                // The map may finish preparing before or after loading does. applyMapReady draws
                // only once both have happened.
                mapReady = true;
                applyMapReady();
            }

            @Override
            public void onStoreSelected(int id) {
                // A tap before any store has loaded is ignored. Otherwise the list fragment's mark
                // and the detail row both follow the map's choice.
                if (!storeDataList.isEmpty()) {
                    selectedStoreId = id;
                    storeListFragment.markSelectedStore(getSelectedStore());
                    bindAllStores();
                }
            }
        });
        storeListFragment = new RecommendStoreListFragment();
        // A pick in the list only records the id. The map and the detail row are left as they are
        // until the next refresh or map selection.
        storeListFragment.setListener(this::setSelectedStoreId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(fragmentContainer.getId(), storeListFragment);
        transaction.add(fragmentContainer.getId(), mapFragment);
        if (TextUtils.equals(AppConfig.getInstance().getSetting().getStoreListDefaultViewMode(),
                "map")) {
            transaction.show(mapFragment);
            transaction.hide(storeListFragment);
        }
        if (TextUtils.equals(AppConfig.getInstance().getSetting().getStoreListDefaultViewMode(),
                "list")) {
            transaction.hide(mapFragment);
            transaction.show(storeListFragment);
        }

        transaction.commit();
    }

    private void initToolbar() {
        setNavTitleText(AppConfig.getInstance().getStringId("recommendstorelist_title"));
        addNavLeftButtonImage(AppConfig.getInstance().getDrawableId("btn_nav_close_std_n"), this::onCloseClick);
        setOnErrorViewClickListener(this::onErrorRetryClick);
        // A tap on the empty view does nothing. Only the error view offers a retry.
        setOnEmptyViewClickListener(null, false);
        setEmptyViewContent(AppConfig.getInstance().getDrawableId("img_store_empty_n_n"),
                getString(AppConfig.getInstance().getStringId("storelist_empty")));
        unselectButton.setText(AppConfig.getInstance().getStringId("recommendstorelist_b_unselect"));
        unselectButton.setOnClickListener(this::onUnselectButtonClick);
        selectButton.setText(AppConfig.getInstance().getStringId("recommendstorelist_b_select"));
        selectButton.setOnClickListener(this::onSelectButtonClick);
        separatorView.setBackgroundColor(AppConfig.getInstance()
                .getColor("common_btn_background_bottom_main_separate_line"));
        TextStyler.apply(contentLayout);
        TextStyler.apply(unselectButton);
        TextStyler.apply(selectButton);
        // With a single brand, the brand button is hidden, and bindStoreItem hides the brand
        // content of the detail row.
        if (AppConfig.getInstance().getSetting().isSingleBrand()) {
            toolbar.setBrandButtonVisibility(false);
        } else {
            toolbar.setBrandButtonVisibility(true);
            toolbar.setBrandButtonText(AppConfig.getInstance().getStringId("storelist_allbrands"));
            toolbar.setBrandButtonClickListener(this::openBrandDrawer);
        }
        toolbar.setSwitchButtonGroupType(201);
        // The filter button appears only when the configured filter has items.
        toolbar.setFilterTextButtonVisibility(!searchStoreFilter.getItems().isEmpty());
        toolbar.setFilterTextTitle(AppConfig.getInstance().getStringId("storelist_b_filter"));
        toolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener() {
            @Override
            public void onFilterButtonClick() {
                searchDrawer.openDrawer();
            }

            @Override
            public void onSwitchButtonClick(int i) {
                searchDrawer.setViewMode(i);
                switchViewMode(i);
            }
        });

        // A form with a single row that shows the currently selected store. It is visible only in
        // map mode.
        storeListAdapter = new ImageListItemView(mContext);
        storeListAdapter.setImageVisible(true);
        FormAdapter adapter = new FormAdapter();
        adapter.addItem(storeListAdapter);
        formView.setAdapter(adapter);

        // 104: list, 102: map
        if (TextUtils.equals(AppConfig.getInstance().getSetting().getStoreListDefaultViewMode(),
                "list")) {
            // The toolbar button is selected here, but this.viewMode stays 0, so the first real
            // switch still goes through.
            formView.setVisibility(View.GONE);
            toolbar.setSwitchButtonSelected(104);
        } else {
            formView.setVisibility(View.VISIBLE);
            toolbar.setSwitchButtonSelected(102);

        }
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        fragmentContainer = findViewById(R.id.fragment_container);
        formView = findViewById(R.id.form_view);
        contentLayout = findViewById(R.id.content_layout);
        unselectButton = findViewById(R.id.unselect_button);
        selectButton = findViewById(R.id.select_button);
        separatorView = findViewById(R.id.separator_line);
    }

    /**
     * Passed to both brand provider calls. False asks for brands without using a cache.
     */
    protected boolean useCachedBrands() {
        return false;
    }

    private void loadBrands() {
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            // The key is captured once so that the success and failure callbacks both remove the
            // same entry.
            String clsName = getBrandInfoProvider().getClass().getName();
            pendingLoads.add(clsName);
            getBrandInfoProvider().searchBrandWithInformation(mContext, useCachedBrands(),
                    (objects, integer) -> {
                        onBrandsLoaded(clsName, objects, integer);
                    }, (needClearConditionData, errCode, message) -> {
                        onBrandsLoadFailed(clsName, needClearConditionData, errCode, message);
                    });
        }
    }

    /**
     * This uses the same provider key as loadBrands, and onBrandInfoLoaded removes it again.
     */
    private void loadBrandInformation(List<Integer> brandIdList) {
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            pendingLoads.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(brandIdList,
                    useCachedBrands(), objects -> {
                        onBrandInfoLoaded(objects);
                    });
        }
    }

    /**
     * The default brand filter is every brand from the last brand load.
     */
    private SearchStoreBody.Params createSearchParams() {
        SearchStoreBody.Params params = new SearchStoreBody.Params();
        params.setBrand_ids(selectedBrandIds);
        return params;
    }

    private void searchStores() {
        if (searchParams == null) {
            searchParams = createSearchParams();
        }
        // Example: with storeBrandId 5, the search uses brand ids [5], whatever the drawer or the
        // defaults held.
        if (storeBrandId != -1) {
            searchParams.setBrand_ids(new ArrayList<Integer>() {{
                add(storeBrandId);
            }});
        }
        storeInfoGetter.searchStore(searchParams, "summary");
    }

    /**
     * This does nothing while any load is pending. After a brand load it draws through
     * applyMapReady, so it waits for the map, then builds the drawer. storeBrandId is cleared only
     * after populateBrandOptions has used it for preselection. Later store searches then use the
     * drawer's brands.
     */
    private void onLoadComplete() {
        if (pendingLoads.isEmpty()) {
            dismissProgressDialog();
            loadingDone = true;
            if (requestType == REQUEST_BRAND_LOAD) {
                applyMapReady();
                refreshFilterDrawer();
                storeBrandId = -1;
            } else {
                refreshStoreList();
            }
        }
    }

    /**
     * This is called from both the map-ready callback and onLoadComplete, and only the call that
     * finds both flags true draws anything.
     */
    private void applyMapReady() {
        if (loadingDone && mapReady) {
            if (userLocation != null) {
                mapFragment.setUserLocation(userLocation);
            }
            refreshStoreList();
        }
    }

    /**
     * Each row first gets brand name, image and distance. The rows are then sorted nearest-first
     * if a location is known. With no prior choice, the first row is selected, which is the
     * nearest one when sorted. The badge always shows the row count, 0 included.
     */
    private void refreshStoreList() {
        if (!storeDataList.isEmpty()) {
            ListStream.of(storeDataList).forEach(x -> {
                fillStoreDisplayInfo(x);
            });
            if (userLocation != null) {
                Collections.sort(storeDataList, new RecommendStoreActivity.DistanceComparator());
            }
            RecommendStoreListData selectedStore;
            if (selectedStoreId != null) {
                // If the chosen id is not among the rows, getSelectedStore yields a new empty row.
                selectedStore = getSelectedStore();
            } else {
                selectedStore = storeDataList.get(0);
                selectedStoreId = selectedStore.getStoreId();
            }
            bindAllStores();
            storeListFragment.setStores(storeDataList);
            storeListFragment.markSelectedStore(selectedStore);
            mapFragment.showStores(storeDataList, selectedStore.getStoreId());

            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
        }
        toolbar.setBadgeText(String.valueOf(storeDataList.size()));
    }

    /**
     * selectedStoreId must be non-null here. If no row matches, a new empty row is returned, not
     * null.
     */
    public RecommendStoreListData getSelectedStore() {
        return ListStream.of(storeDataList).filter(this::isCurrentStore).findFirst().orElse(new RecommendStoreListData());
    }

    private boolean isCurrentStore(RecommendStoreListData storeListData) {
        return storeListData.getStoreId() == selectedStoreId.intValue();
    }

    private void fillStoreDisplayInfo(RecommendStoreListData x) {
        // A missing brand is replaced by a new empty bean, so the name and image come from its
        // default values.
        BrandInformationBean brand = brandInfoMap.get(x.getBrandId());
        if (brand == null) {
            brand = new BrandInformationBean();
        }
        x.setBrandName(brand.getTitle());
        x.setBrandImageUrl(brand.getFeature_image_small().getUrl());
        if (userLocation != null) {
            // Distance is filled only when a location is known. Otherwise the row keeps whatever
            // distance it had, and the list is not sorted.
            x.setDistance(StoreListData.getDistanceNumber(userLocation, x.getStoreLocation()));
        }
        x.setStoreImageType(AppConfig.getInstance().getSetting().getStoreListImageType());
    }

    /**
     * Despite the name, this binds only the selected store into the single detail row, and does
     * nothing if no row matches. selectedStoreId must be set first.
     */
    private void bindAllStores() {
        ListStream.of(storeDataList).filter(this::isSelectedStore).findFirst()
                .ifPresent(this::bindStoreItem);
    }

    private boolean isSelectedStore(RecommendStoreListData recommendStoreListData) {
        return recommendStoreListData.getStoreId() == selectedStoreId.intValue();
    }

    private void bindStoreItem(RecommendStoreListData recommendStoreListData) {
        storeListAdapter.setImageUrl(recommendStoreListData.getBrandImageUrl())
                .setTitle(recommendStoreListData.getBrandName())
                .setMainText(recommendStoreListData.getStoreName())
                .setSubText(recommendStoreListData.getStoreAddress())
                .setDetailText(recommendStoreListData.getDistanceText(mContext))
                .setContentVisible(!AppConfig.getInstance().getSetting().isSingleBrand());
    }

    /**
     * Each of the three outcomes starts the brand load, and the location is stored only on
     * success. The dialog covers the permission check until a load takes over.
     */
    private void requestLocation() {
        showProgressDialog();
        LocationPermissionHelper.registerHelper(this,
                new LocationPermissionHelper.LocationPermissionListener() {
                    @Override
                    public void onRequestLocationSuccess(Location location) {
                        userLocation = location;
                        requestLoad(REQUEST_BRAND_LOAD);
                    }

                    @Override
                    public void onRequestLocationFailure() {
                        requestLoad(REQUEST_BRAND_LOAD);
                    }

                    @Override
                    public void onPermissionReject() {
                        requestLoad(REQUEST_BRAND_LOAD);
                    }
                }).startCheck();
    }

    /**
     * This is dropped entirely while anything is pending. When accepted, old rows are cleared
     * first, so results from the new load replace the old rows instead of adding to them.
     */
    private void requestLoad(int requestType) {
        if (pendingLoads.isEmpty()) {
            this.requestType = requestType;
            storeDataList.clear();
            switch (this.requestType) {
                case REQUEST_BRAND_LOAD:
                    // onBrandsLoaded appends to selectedBrandIds, so clearing it here keeps brands
                    // from piling up across reloads.
                    selectedBrandIds.clear();
                    searchDrawer.clearData();
                    loadBrands();
                    break;
                case REQUEST_STORE_LOAD:
                    searchStores();
                    break;
            }
        }
    }

    // 102: map, 104: list
    private void switchViewMode(int viewMode) {
        // Returning early avoids repeating fragment transactions when the same mode is chosen
        // again, for example when the toolbar and the drawer both report it.
        if (this.viewMode == viewMode) {
            return;
        }
        this.viewMode = viewMode;
        // In map mode the detail row is shown only if stores exist. List mode always hides it.
        if (viewMode == 102) {
            setFloatingButtonVisible(false);
            if (!storeDataList.isEmpty()) {
                formView.setVisibility(View.VISIBLE);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(storeListFragment);
            transaction.show(mapFragment);
            transaction.commit();
        }
        if (viewMode == 104) {
            setFloatingButtonVisible(true);
            formView.setVisibility(View.GONE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mapFragment);
            transaction.show(storeListFragment);
            transaction.commit();
        }
    }

    private void setFloatingButtonVisible(boolean visible) {
        // The button shows only in list mode when visible is true. Example: the drawer closing in
        // map mode (102) still hides it.
        if (viewMode == 104 && visible) {
            floatingButtonHelper.show();
        } else {
            floatingButtonHelper.hide();
        }
    }

    private void refreshFilterDrawer() {
        // Supported items are filled in place, and the others pass to the drawer unchanged. With
        // no items at all, the drawer is not built.
        if (!searchStoreFilter.getItems().isEmpty()) {
            ListStream.of(searchStoreFilter.getItems()).filter(RecommendStoreActivity::isFilterItemSupported)
                    .forEach(this::populateFilterItem);
            searchDrawer.setData(searchStoreFilter).build();
        }
    }

    private void populateFilterItem(SearchItemBean searchItemBean) {
        if (searchItemBean.getItem_id() == 1) {
            populateBrandOptions(searchItemBean);
        }
        if (searchItemBean.getItem_id() == 5) {
            populateAreaOptions(searchItemBean);
        }
        if (searchItemBean.getItem_id() == 7) {
            populateViewModeOptions(searchItemBean);
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onErrorRetryClick(View view) {
        // 11 is REQUEST_BRAND_LOAD, so a retry restarts the whole chain from brands.
        requestLoad(11);
    }

    private void onUnselectButtonClick(View view) {
        finishWithoutSelection();
    }

    private void onSelectButtonClick(View view) {
        finishWithSelection();
    }

    private void openBrandDrawer() {
        // 1 is the item id that populateFilterItem treats as the brand filter.
        searchDrawer.openOptionDrawer(1);
    }

    /**
     * Option ids 104 and 102 match the modes handled by switchViewMode. Images are passed as
     * resource entry names, not as ids. If the configured default is neither "map" nor "list", no
     * option is preselected.
     */
    private void populateViewModeOptions(SearchItemBean searchItemBean) {
        ImageBean image1 = new ImageBean();
        image1.setNormal(getResources().getResourceEntryName(AppConfig.getInstance()
                .getDrawableId("btn_filter_view_list_n")));
        image1.setSelected(getResources().getResourceEntryName(AppConfig.getInstance()
                .getDrawableId("btn_filter_view_list_h")));
        SearchOption optionList = new SearchOption();
        optionList.setOption_id(104);
        optionList.setImage(image1);

        ImageBean image2 = new ImageBean();
        image2.setNormal(getResources().getResourceEntryName(AppConfig.getInstance()
                .getDrawableId("btn_filter_view_map_n")));
        image2.setSelected(getResources().getResourceEntryName(AppConfig.getInstance()
                .getDrawableId("btn_filter_view_map_h")));
        SearchOption optionMap = new SearchOption();
        optionMap.setOption_id(102);
        optionMap.setImage(image2);
        searchItemBean.setOptions(new ArrayList<SearchOption>() {{
            add(optionList);
            add(optionMap);
        }});
        if (TextUtils.equals(AppConfig.getInstance().getSetting().getStoreListDefaultViewMode(),
                "map")) {
            searchItemBean.setSelected_option(optionMap);
        }
        if (TextUtils.equals(AppConfig.getInstance().getSetting().getStoreListDefaultViewMode(),
                "list")) {
            searchItemBean.setSelected_option(optionList);
        }
    }

    /**
     * The result is led by an all-cities option whose only sub-option is an all-districts entry,
     * followed by one option per city from AreaHelper. The list is copied into a new ArrayList so
     * that the insert at index 0 works on a list this method owns.
     */
    private void populateAreaOptions(SearchItemBean searchItemBean) {
        AreaHelper helper = new AreaHelper(mContext);
        List<SearchOption> cityOptions = new ArrayList<>(ListStream.of(helper.getCityBeanList())
                .map(this::createCityOption)
                .toList());
        SearchOption optionAll = new SearchOption();
        optionAll.setOption_type(2);
        optionAll.setOption_request_key(getString(R.string.request_key_district));
        optionAll.setOption_title(getString(AppConfig.getInstance().getStringId("g_searchalldistricts")));
        // Add All City
        SearchOption optionAll2 = new SearchOption();
        optionAll2.setOption_type(2);
        optionAll.setOption_request_key(getString(R.string.request_key_city));
        optionAll2.setOption_title(getString(AppConfig.getInstance().getStringId("g_searchallcities")));
        optionAll2.setSub_options(new ArrayList<SearchOption>() {{
            add(optionAll);
        }});
        cityOptions.add(0, optionAll2);

        searchItemBean.setOptions(cityOptions);
    }

    /**
     * Example: brands [3, 5, 8] all with details and storeBrandId 5 produce three options with
     * only 5 selected. With storeBrandId -1, all three are selected. A loaded brand missing from
     * brandInfoMap is left out.
     */
    private void populateBrandOptions(SearchItemBean searchItemBean) {
        // All Brand 不需要帶key
        List<SearchOption> brandOptions = new ArrayList<>();
        List<SearchOption> selectedOptions = new ArrayList<SearchOption>();
        ListStream.of(selectedBrandIds).forEach(x -> {
            BrandInformationBean brandInformationBean = brandInfoMap.get(x);
            if (brandInformationBean != null) {
                SearchOption option = new SearchOption();
                option.setOption_id(x);
                option.setOption_type(1);
                option.setOption_title(brandInformationBean.getTitle());
                ImageBean image = new ImageBean();
                image.setNormal(brandInformationBean.getFeature_image_small().getUrl());
                option.setImage(image);
                brandOptions.add(option);
                // Brand來源點擊
                if (storeBrandId == x) {
                    selectedOptions.add(option);
                }
            }
        });
        searchItemBean.setOptions(brandOptions);
        if (selectedOptions.isEmpty()) {
            searchItemBean.setSelected_options(brandOptions);
        } else {
            searchItemBean.setSelected_options(selectedOptions);
        }
    }

    /**
     * Used inside map(), so storing the entry is a side effect. A duplicate id overwrites the
     * earlier entry.
     */
    private Integer putBrandInfo(BrandInformationBean brand) {
        brandInfoMap.put(brand.getBrand_id(), brand);
        return brand.getBrand_id();
    }

    /**
     * Each city option carries its districts as sub-options, led by an all-districts entry that
     * has a request key but no option key.
     */
    private SearchOption createCityOption(CityBean cityBean) {
        SearchOption option = new SearchOption();
        option.setOption_title(cityBean.getName());
        option.setOption_type(2);
        option.setOption_request_key(getString(R.string.request_key_city));
        option.setOption_key(cityBean.getName());
        List<SearchOption> districtOptions = ListStream.of(cityBean.getDistricts()).map(this::createDistrictOption)
                .toList();
        // All Districts 需要帶key
        SearchOption optionAll = new SearchOption();
        optionAll.setOption_type(2);
        optionAll.setOption_request_key(getString(R.string.request_key_district));
        optionAll.setOption_title(getString(AppConfig.getInstance().getStringId("g_searchalldistricts")));
        districtOptions.add(0, optionAll);

        option.setSub_options(districtOptions);
        return option;
    }

    private void onBrandsLoaded(String clsName, List<BrandInformationBean> objects, Integer integer) {
        setErrorStatus(false);
        // brandInfoMap and selectedBrandIds are filled before searchStores runs, because the
        // search reads selectedBrandIds as its default filter.
        List<Integer> brandIdList = ListStream.of(objects).map(this::putBrandInfo)
                .distinct().toList();
        selectedBrandIds.addAll(brandIdList);
        // The search starts before this load's key is removed. If the store loader registers on
        // start, pendingLoads never empties in between, and onLoadComplete does not finish early.
        searchStores();
        pendingLoads.remove(clsName);
        onLoadComplete();
    }

    private void onBrandsLoadFailed(String clsName, boolean isResponse, String errCode, String networkMessage) {
        Utility.showRequestFailureDialog(mContext, isResponse, networkMessage);
        // onLoadComplete still runs, so with a brand request it builds the drawer from whatever
        // brands are present, possibly none.
        setErrorStatus(true);
        pendingLoads.remove(clsName);
        onLoadComplete();
    }

    private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> objects) {
        // Entries pass through the transformBrandInfo hook and overwrite existing ones for the
        // same ids.
        brandInfoMap.putAll(transformBrandInfo(objects));
        pendingLoads.remove(getBrandInfoProvider().getClass().getName());
        onLoadComplete();
    }

    private void setSelectedStoreId(int id) {
        selectedStoreId = id;
    }

    protected Map<Integer, BrandInformationBean> transformBrandInfo(
            Map<Integer, BrandInformationBean> objects) {
        return objects;
    }

    protected List<RecommendStoreListData> transformStoreList(
            Map<Integer, BrandInformationBean> brandInfoMap,
            List<RecommendStoreListData> list) {
        return list;
    }

    protected void finishWithoutSelection() {
        // This returns RESULT_OK with no extras, so callers can tell that nothing was selected
        // only by the missing store_id.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    protected void finishWithSelection() {
        // With no store selected, the button does nothing and the screen stays open. If the id
        // matches no row, the extras come from an empty row.
        if (selectedStoreId != null) {
            Intent data = new Intent();
            data.putExtra("store_id", selectedStoreId);
            data.putExtra("store_code", getSelectedStore().getStoreInformationBean().getCode());
            data.putExtra("brand_id", getSelectedStore().getBrandId());
            data.putExtra("brand_name", getSelectedStore().getBrandName());
            data.putExtra("store_name", getSelectedStore().getStoreName());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Orders rows by ascending distance with Float.compare. Any exception while reading either
     * distance makes the pair compare as equal.
     */
    public class DistanceComparator implements Comparator<RecommendStoreListData> {

        @Override
        public int compare(RecommendStoreListData o1, RecommendStoreListData o2) {
            int result = 0;
            try {
                result = Float.compare(o1.getDistance(), o2.getDistance());
            } catch (Exception e) {

            }
            return result;
        }
    }
}
