/*
 * Shows the stores where a subscription coupon's privilege can be used, either as a map with a
 * one-store card or as a list, with a search drawer for filtering. Once the location lookup ends
 * in any way, ACTION_INIT loads brands when a brand provider exists and then searches stores for
 * the coupon id. The drawer's OK button reruns only the store search, as ACTION_SEARCH. Each
 * running load is tracked by name in waitingGetterList, and checkAndRequest renders the results
 * when that list empties. Brand details cached in brandInfoMap fill in each store's brand name and
 * image before the stores reach both fragments.
 */
package com.ixvovo.mmrmstore;

import tw.com.beyondplaza.vip.R;

import router.RouterBuilder;

import appconfig.AppConfig;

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
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.model.local.SearchPrivilegeAvailableStore;
import com.ixvovo.mmrmbase.model.local.StoreListData;
import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.SearchPrivilegeAvailableStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;
import com.ixvovo.mmrmstore.widget.StoreListToolbar;
import com.ixvovo.wmaformview.FormView;

import app.listitem.LeftImageListItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.form.FormAdapter;
import com.annimon.stream.Stream;

/**
 * The coupon id comes from the intent extras. The store results, the brand cache and the selected
 * store id are activity state shared by the loaders, the fragments, the card and the search
 * drawer.
 */
public class SubscriptionPrivilegeAvailableStoreActivity extends BaseActivity {

    private StoreListToolbar toolbar;
    private FrameLayout container;
    private FormView formView;

    private StoreListFragment listFragment;
    private MapFragment mapFragment;
    private SearchDrawer searchDrawer;
    private LeftImageListItemView listItemView;

    /**
     * Runs the privilege-available-store search and reports through the callback set up in
     * initStoreInfoGetter.
     */
    private StoreInfoGetter storeInfoGetter;

    /**
     * Search drawer configuration from AppConfig. Its items decide whether the filter button and
     * badge appear and which drawer sections get filled.
     */
    private SearchPrivilegeAvailableStore privilegeAvailableStore;
    /**
     * Current search parameters. This is null until the first search, then holds either the
     * coupon-only default or whatever the drawer last produced.
     */
    private SearchPrivilegeAvailableStoreBody.Params params;

    /**
     * Names of loaders still running. A name is added when a load starts and one matching entry is
     * removed when it ends, so two overlapping loads with the same name still balance out.
     * Rendering and new actions wait until the list is empty.
     */
    private List<String> waitingGetterList = new ArrayList<>();

    // brand data cache
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * Stores of the current action. Results are appended, so emptyAndReset clears this list before
     * each new action.
     */
    private List<StoreListData> storeList = new ArrayList<>();

    /**
     * Distinct brand ids from the last brand load, used to build the brand filter options. Cleared
     * on ACTION_INIT.
     */
    private List<Integer> brandIdList = new ArrayList<>();

    // current action
    private int action;
    /**
     * ACTION_INIT reloads brands, then stores, then builds the filter drawer. ACTION_SEARCH only
     * reruns the store search.
     */
    private static final int ACTION_INIT = 11;
    private static final int ACTION_SEARCH = 14;

    /**
     * These ids are set as the drawer's view-mode option ids and passed to the toolbar's switch
     * buttons. switchViewMode compares incoming values against them.
     */
    private static final int VIEWMODE_MAP = 102;
    private static final int VIEWMODE_LIST = 104;

    /**
     * Id of the store shown in the single-item card. It is set to the first store after each
     * render and changed by taps on the map.
     */
    private int selectedItemId;
    /**
     * Starts at 0, which matches neither mode, so the first switchViewMode call always takes
     * effect.
     */
    private int currentViewMode;
    /**
     * Stays 0 when the intent carries no extras, and the search then runs with 0.
     */
    private int couponId;
    
    // location
    private Location userLocation;

    /**
     * Set the first time loading finishes and never reset. Together with isMapPrepared it gates
     * the first render.
     */
    private boolean isStoreInformationGot;
    private boolean isMapPrepared;

    @Override
    protected int getContentView() {
        return R.layout.content;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters. initFunctionView uses the toolbar found by initViews and the
        // privilegeAvailableStore loaded in initStoreInfoGetter. registerLocation comes last
        // because its callbacks start loading, which needs the getter, the drawer and the
        // fragments.
        initViews();
        initStoreInfoGetter();
        initFunctionView();
        initSearchDrawer();
        initFragments();
        registerLocation();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.SCREEN_NAME));
    }

    private void initViews() {
        toolbar = findViewById(R.id.TOOLBAR);
        container = findViewById(R.id.CONTAINER);
        formView = findViewById(R.id.FORM_VIEW);
    }

    /**
     * Default parameters that filter only by coupon id. They also serve as the starting instance
     * when the drawer's JSON is read.
     */
    private SearchPrivilegeAvailableStoreBody.Params getSearchParams() {
        return new SearchPrivilegeAvailableStoreBody.Params(couponId);
    }

    /**
     * params is built only once, so a drawer selection stored in params carries over to later
     * searches.
     */
    private void search() {
        if (params == null) {
            params = getSearchParams();
        }

        // The callback's onStartLoad and onFinishLoad bracket this request in waitingGetterList.
        storeInfoGetter.searchPrivilegeAvailableStore(params, "summary");
    }

    private void initStoreInfoGetter() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            couponId = getIntent().getExtras().getInt("subscription_privilege_available_store_coupon_id");
        }

        privilegeAvailableStore = AppConfig.getInstance().getSearchConfig().getPrivilegeAvailableStore();

        storeInfoGetter = new StoreInfoGetter(mContext);
        storeInfoGetter.setStoreInfoGetterCallback(new StoreInfoGetterCallback() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
                // Marks the store search as pending so checkAndRequest cannot render before the
                // results arrive.
                waitingGetterList.add(storeInfoGetter.getClass().getName());
            }

            @Override
            public void onFinishLoad() {
                dismissProgressDialog();
                // remove(Object) drops only one entry, which keeps the count in step with
                // onStartLoad.
                waitingGetterList.remove(storeInfoGetter.getClass().getName());

                // If this was the last pending load, rendering happens here.
                checkAndRequest();
            }

            @Override
            public void onRequestSuccess(List<StoreInformationBean> storeList) {
                setErrorStatus(false);

                // Each bean is wrapped in a StoreListData, the type used by the fragments and the
                // card. The wrapped beans are appended to a storeList that emptyAndReset has
                // already cleared.
                if (!storeList.isEmpty()) {
                    setEmptyStatus(false);

                    SubscriptionPrivilegeAvailableStoreActivity.this.storeList.addAll(Stream.of(storeList)
                            .map(StoreListData::new)
                            .toList());
                } else {
                    // An empty result shows the empty view. storeList stays empty, so showStores
                    // later draws nothing.
                    setEmptyStatus(true);
                }
            }

            @Override
            public void onRequestFailure(boolean isCheckoutFailure, String errorMsg) {
                // A failure leaves storeList empty as cleared by the reset, and shows the error
                // state.
                Utility.showRequestFailureDialog(mContext, isCheckoutFailure, errorMsg);
                setErrorStatus(true);
            }
        });
    }

    private void initSearchDrawer() {
        // Only the button listener does anything. The four drawer-state callbacks are left empty.
        searchDrawer = new SearchDrawer(mContext).addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }
        }).setDrawerButtonClickListener(new SearchDrawer.SearchDrawerButtonClickListener() {

            @Override
            public void onCancelClick() {
            }

            // The drawer returns its selection as JSON, which is read into params built from the
            // coupon id, so the coupon id is kept unless the drawer's JSON carries its own.
            @Override
            public void onOkClick(final String paramsString) {
                params = new com.google.gson.GsonBuilder()
                        .registerTypeAdapter(SearchPrivilegeAvailableStoreBody.Params.class,
                                (com.google.gson.InstanceCreator<SearchPrivilegeAvailableStoreBody.Params>) type -> getSearchParams())
                        .create()
                        .fromJson(paramsString, SearchPrivilegeAvailableStoreBody.Params.class);
                // Reruns only the store search. If a load is still pending, emptyAndReset does
                // nothing, but the new params stay stored and are used by the next search.
                emptyAndReset(ACTION_SEARCH);
            }

            @Override
            public void onViewModeChange(final int viewMode) {
                // A view-mode pick in the drawer is mirrored on the toolbar, just as a toolbar
                // switch is mirrored in the drawer, so the two stay in step.
                toolbar.setSwitchButtonSelected(viewMode);
                switchViewMode(viewMode);
            }

            @Override
            public void onItemClick(final SearchItemBean item) {
            }
        });
    }

    private void initFragments() {
        mapFragment = new MapFragment();
        mapFragment.setListener(new MapFragment.MapFragmentListener() {
            @Override
            public void onMapPrepared() {
            	isMapPrepared = true;
                showStoresIfReady();
            }

            @Override
            public void onStoreSelected(final int storeId) {
                // Taps are ignored while there are no stores. Otherwise the card switches to the
                // tapped store.
                if (!storeList.isEmpty()) {
                    selectedItemId = storeId;
                    updateListView();
                }
            }
        });

        listFragment = new StoreListFragment();
        listFragment.setListener(new StoreListFragment.StoreListener() {
            @Override
            public void onItemClick(int storeId) {
                openStoreDetailPage(storeId);
            }

            @Override
            public void onLoadMore() {
                // Shows the loading footer unless store images are configured as "none". Nothing
                // more is fetched here.
                listFragment.setLoadingFooter(!TextUtils.equals(AppConfig.getInstance().getStoreConfig().getStoreListImageType(), "none"));
            }
        });

        // Both fragments share one container and are switched with show/hide rather than replaced.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(container.getId(), listFragment);
        transaction.add(container.getId(), mapFragment);

        // If the configured default is neither "map" nor "list", neither fragment is hidden.
        if (TextUtils.equals(AppConfig.getInstance().getStoreConfig().getSubscriptionPrivilegeAvailableStoreListDefaultViewMode(), "map")) {
            transaction.show(mapFragment);
            transaction.hide(listFragment);
        }

        if (TextUtils.equals(AppConfig.getInstance().getStoreConfig().getSubscriptionPrivilegeAvailableStoreListDefaultViewMode(), "list")) {
            transaction.hide(mapFragment);
            transaction.show(listFragment);
        }

        transaction.commit();
    }

    private void initFunctionView() {
        setNavTitleText(AppConfig.getInstance().getStringResId("subscriptionprivilegeavailablestorelist_title"));

        setEmptyViewContent(AppConfig.getInstance().getDrawableResId("img_store_empty_n_n"), getString(AppConfig.getInstance().getStringResId("storelist_empty")));

        toolbar.setBackgroundColor(AppConfig.getInstance().getColor("common_filter_bar_background"));

        // The filter button and count badge appear only when the drawer has filter items.
        if (!privilegeAvailableStore.getItems().isEmpty()) {
            toolbar.setBadgeTextVisibility(true);
            toolbar.setFilterTextButtonVisibility(true);
            toolbar.setFilterTextTitle(AppConfig.getInstance().getStringResId("subscriptionprivilegeavailablestorelist_b_filter"));
            bindBrandToolbar();
        } else {
            toolbar.setBadgeTextVisibility(false);
            toolbar.setFilterTextButtonVisibility(false);
        }

        toolbar.setSwitchButtonGroupType(201);
        toolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener() {
            @Override
            public void onFilterButtonClick() {
                searchDrawer.openDrawer();
            }

            @Override
            public void onSwitchButtonClick(final int viewMode) {
                searchDrawer.setViewMode(viewMode);
                switchViewMode(viewMode);
            }
        });

        listItemView = new LeftImageListItemView(mContext);
        // Whether the card shows an image follows the same store-list image type setting that the
        // list uses.
        if (TextUtils.equals(AppConfig.getInstance().getStoreConfig().getStoreListImageType(), "none")) {
            listItemView.setLeftImageVisible(false);
        } else {
            listItemView.setLeftImageVisible(true);
        }

        // list-view click
        listItemView.setItemClickListener(view -> onListItemClick(view));

        // The form view holds just this one card, which shows the selected store.
        final FormAdapter adapter = new FormAdapter();
        adapter.addItem(listItemView);
        formView.setAdapter(adapter);

        // Any value other than "list" counts as map mode here, whereas initFragments checks for
        // both values. The card is visible only in map mode.
        if (TextUtils.equals(AppConfig.getInstance().getStoreConfig().getSubscriptionPrivilegeAvailableStoreListDefaultViewMode(), "list")) {
            formView.setVisibility(View.GONE);
            toolbar.setSwitchButtonSelected(VIEWMODE_LIST);
        } else {
            formView.setVisibility(View.VISIBLE);
            toolbar.setSwitchButtonSelected(VIEWMODE_MAP);
        }

    }

    private void onListItemClick(final View view) {
        // The card always opens the store it is showing, which selectedItemId tracks.
        openStoreDetailPage(selectedItemId);
    }

    /**
     * Caches the brand and returns its id. A later bean with the same id replaces the cached one.
     */
    private Integer colBrandData(final BrandInformationBean item) {
        brandInfoMap.put(item.getBrand_id(), item);

        return item.getBrand_id();
    }

    private void setupBrandsFilter(String className, List<BrandInformationBean> brandList, Integer maxPage){
        // distinct removes duplicate ids only within this batch. brandIdList itself is cleared on
        // each ACTION_INIT.
        brandIdList.addAll(Stream.of(brandList)
                .map(brand -> colBrandData(brand))
                .distinct()
                .toList());

        setErrorStatus(false);
        
        // The search starts before className is removed. If the getter has added its own entry by
        // then, checkAndRequest keeps waiting for the stores instead of rendering an empty list.
        search();

        waitingGetterList.remove(className);
        checkAndRequest();
    }
    
    /**
     * On a brand failure no store search starts. Removing the name still lets checkAndRequest
     * finish the action and hide the progress dialog.
     */
    private void onSetupBrandsFilterFailure(String className, boolean isCheckoutFailure, String brandId, String errorMsg) {
        Utility.showRequestFailureDialog(mContext, isCheckoutFailure, errorMsg);
        setErrorStatus(true);

        waitingGetterList.remove(className);
        checkAndRequest();
    }

    /**
     * The district's name serves as both the option title and the option key, sent under the
     * district request key.
     */
    private SearchOption createOptionForDistrict(String district) {

        SearchOption option = new SearchOption();
        option.setOption_type(2);
        option.setOption_request_key(getString(R.string.DISTRICT_REQUEST_KEY));
        option.setOption_title(district);
        option.setOption_key(district);

        return option;
    }

    /**
     * Builds a city option with one option per district. An "all districts" entry is put first; it
     * has a title and request key but no option key.
     */
    private SearchOption createOptionForCity(CityBean city) {

        SearchOption option = new SearchOption();

        option.setOption_title(city.getName());
        option.setOption_type(2);
        option.setOption_request_key(getString(R.string.CITY_REQUEST_KEY));

        option.setOption_key(city.getName());

        List<SearchOption> disList = Stream.of(city.getDistricts())
                .map(s -> createOptionForDistrict(s))
                .toList();
        SearchOption allDistric = new SearchOption();
        allDistric.setOption_type(2);
        allDistric.setOption_request_key(getString(R.string.DISTRICT_REQUEST_KEY));
        allDistric.setOption_title(getString(AppConfig.getInstance().getStringResId("g_searchalldistricts")));
        disList.add(0, allDistric);
        option.setSub_options(disList);

        return option;
    }

    /**
     * Puts an "all cities" entry first, whose only sub-option is "all districts", followed by one
     * entry per city from AreaHelper. The stream result is copied into an ArrayList so the insert
     * at index 0 acts on a modifiable list.
     */
    private void setupAreaFilter(SearchItemBean item) {

        AreaHelper helper = new AreaHelper(mContext);
        List<SearchOption> optionList = new ArrayList<>(Stream.of(helper.getCityBeanList())
                .map(cityBean -> createOptionForCity(cityBean))
                .toList());

        SearchOption allDistrict = new SearchOption();

        allDistrict.setOption_type(2);
        allDistrict.setOption_request_key(getString(R.string.DISTRICT_REQUEST_KEY));
        allDistrict.setOption_title(getString(AppConfig.getInstance().getStringResId("g_searchalldistricts")));

        SearchOption allOption = new SearchOption();
        allOption.setOption_type(2);
        allOption.setOption_request_key(getString(R.string.CITY_REQUEST_KEY));
        allOption.setOption_title(getString(AppConfig.getInstance().getStringResId("g_searchallcities")));
        allOption.setSub_options(new ArrayList<SearchOption>(){
            {
                add(allDistrict);
            }
        });

        optionList.add(0, allOption);

        item.setOptions(optionList);
    }

    /**
     * Brand ids without a cached bean are skipped, so the filter lists only brands that the last
     * brand load returned.
     */
    private void addOptionForBrand(List<SearchOption> list, Integer item) {

        BrandInformationBean infoBean = brandInfoMap.get(item);

        if (infoBean != null) {
            SearchOption option = new SearchOption();
            option.setOption_id(item);
            option.setOption_type(1);
            option.setOption_title(infoBean.getTitle());
            ImageBean imageBean = new ImageBean();
            imageBean.setNormal(infoBean.getFeature_image_small().getUrl());
            option.setImage(imageBean);
            list.add(option);
        }
    }

    /**
     * Every brand option starts selected, because selectList stays empty.
     */
    private void setupBrandFilter(SearchItemBean item) {

        List<SearchOption> optionList = new ArrayList<>();
        List<SearchOption> selectList = new ArrayList<>();

        Stream.of(brandIdList)
                .forEach(i -> addOptionForBrand(optionList, i));

        item.setOptions(optionList);

        if (selectList.isEmpty()) {
            item.setSelected_options(optionList);
        } else {
            item.setSelected_options(selectList);
        }

    }

    /**
     * Items with ids 1, 5 and 7 get brand, area and view-mode options; other items reach the
     * drawer unchanged. This runs only on ACTION_INIT, after brandIdList is filled.
     */
    private void setupFilterView() {

        if (!privilegeAvailableStore.getItems().isEmpty()) {
            Stream.of(privilegeAvailableStore.getItems())
                    .filter(item -> item.getItem_id() == 1
                            || item.getItem_id() == 5
                            || item.getItem_id() == 7)
                    .forEach(item -> {

                        if (item.getItem_id() == 1) {
                            setupBrandFilter(item);
                        }

                        if (item.getItem_id() == 5) {
                            setupAreaFilter(item);
                        }

                        if (item.getItem_id() == 7) {
                            setupViewModeFilter(item);
                        }
                    });

            searchDrawer.setData(privilegeAvailableStore).build();
        }
    }

    /**
     * Adds to every store its brand name, brand image, distance and image type. When the location
     * is known the list is sorted by distance. The first store is then selected and the list is
     * pushed to both fragments. For example, with stores 2.5 and 0.8 away, the 0.8 store comes
     * first and its id is passed to the map as the selected one.
     */
    private void showStores() {
        if (!storeList.isEmpty()) {
            Stream.of(storeList).forEach(data -> {

                BrandInformationBean infoBean = brandInfoMap.get(data.getBrandId());

                // A store whose brand is not cached takes its brand name and image from an empty
                // bean instead.
                if (infoBean == null) {
                    infoBean = new BrandInformationBean();
                }

                data.setBrandName(infoBean.getTitle());
                data.setBrandImageUrl(infoBean.getFeature_image_small().getUrl());

                if (userLocation != null) {
                    data.setDistance(StoreListData.getDistanceNumber(userLocation, data.getStoreLocation()));
                }

                data.setStoreImageType(AppConfig.getInstance().getStoreConfig().getStoreListImageType());
            });

            // Without a location, the order of the results is kept.
            if (userLocation != null) {
                Collections.sort(storeList, new DistanceComparator());
            }

            // This runs only for a non-empty list, so index 0 exists.
            StoreListData item = storeList.get(0);
            selectedItemId = item.getStoreId();
            
            updateListView();
            
            toolbar.setBadgeText(String.valueOf(storeList.size()));

            listFragment.setStores(storeList);
            mapFragment.showStores(storeList, item.getStoreId());
        }
    }

    // stores are shown only after both the store data and the map are ready
    private void showStoresIfReady() {
        // Either event may come first, and whichever arrives second triggers the render. The user
        // location is handed to the map before the stores are drawn.
        if (isStoreInformationGot && isMapPrepared) {
            if (userLocation != null) {
                mapFragment.setUserLocation(userLocation);
            }
            showStores();
        }
    }

    /**
     * Finds the selected store by id. If none matches, the card keeps its previous content.
     */
    private void updateListView() {

        Stream.of(storeList)
                .filter(item -> item.getStoreId() == selectedItemId)
                .findFirst()
                .ifPresent(item -> {
                    listItemView
                            .setTitle(item.getStoreName())
                            .setSubText(item.getStoreTel())
                            .setMainText(item.getStoreAddress())
                            .setDetailText(item.getDistanceText(mContext))
                            .setLeftImageUrl(item.getDisplayImageUrl())
                    ;
                });
    }

    /**
     * Orders stores nearest first. Comparing 0.8 with 2.5 returns a negative value, so the 0.8
     * store sorts ahead.
     */
    public class DistanceComparator implements Comparator<StoreListData> {
        @Override
        public int compare(StoreListData f0, StoreListData f1) {
            int ret = 0;
            try {
                ret = Float.compare(f0.getDistance(), f1.getDistance());
            } catch (Exception e) {
                // An exception while reading either distance makes the pair compare as equal.
                // Collections.sort is stable, so such stores keep their relative order.
                ret = 0;
            }

            return ret;
        }
    }

    /**
     * The brand button appears only when the drawer has a brand item (id 1) and the app is not
     * single-brand. Tapping it opens the drawer directly at option 1.
     */
    private void bindBrandToolbar() {
        Stream.of(privilegeAvailableStore.getItems())
                .filter(item -> item.getItem_id() == 1)
                .findFirst()
                .ifPresent(item -> {
                    if (AppConfig.getInstance().getStoreConfig().isSingleBrand()) {
                        toolbar.setBrandButtonVisibility(false);
                    } else {
                        toolbar.setBrandButtonVisibility(true);
                        toolbar.setBrandButtonText(AppConfig.getInstance().getStringResId("storelist_allbrands"));
                        toolbar.setBrandButtonClickListener(() -> {
                            searchDrawer.openOptionDrawer(1);
                        });
                    }
                });
    }

    /**
     * Ignored while any load is pending, so a new action never starts on top of one in flight. For
     * example, pressing OK in the drawer during the initial brand load leaves action as
     * ACTION_INIT.
     */
    private void emptyAndReset(final int newAction) {
        if (waitingGetterList.isEmpty()) {
            action = newAction;
            storeList.clear();

            switch (action) {
                case ACTION_INIT:
                    // Only the brand ids and drawer data are reset. brandInfoMap keeps its entries
                    // and is overwritten by id.
                    brandIdList.clear();
                    searchDrawer.clearData();
                    getBrand();
                    break;

                case ACTION_SEARCH:
                    search();
                    break;
            }
        }
    }

    /**
     * Selecting the mode that is already active does nothing. Map mode shows the card and the map;
     * list mode hides the card and shows the list.
     */
    private void switchViewMode(final int selectId) {
        if (currentViewMode == selectId) {
            return;
        }
        currentViewMode = selectId;

        if (selectId == VIEWMODE_MAP) {
            formView.setVisibility(View.VISIBLE);
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(listFragment);
            transaction.show(mapFragment);
            transaction.commit();
        }

        if (selectId == VIEWMODE_LIST) {
            formView.setVisibility(View.GONE);
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(mapFragment);
            transaction.show(listFragment);
            transaction.commit();
        }
    }

    /**
     * Builds the list and map options, with the VIEWMODE constants as their ids and drawable entry
     * names as their images. The default selection follows the general store-list default view
     * mode setting.
     */
    private void setupViewModeFilter(SearchItemBean item) {

        // List
        SearchOption listOption = new SearchOption();
        listOption.setOption_id(VIEWMODE_LIST);

        ImageBean bean4 = new ImageBean();
        bean4.setNormal(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableResId("btn_filter_view_list_n")));
        bean4.setSelected(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableResId("btn_filter_view_list_h")));

        listOption.setImage(bean4);

        // Map
        SearchOption mapOption = new SearchOption();
        mapOption.setOption_id(VIEWMODE_MAP);

        ImageBean bean5 = new ImageBean();
        bean5.setNormal(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableResId("btn_filter_view_map_n")));
        bean5.setSelected(getResources().getResourceEntryName(AppConfig.getInstance().getDrawableResId("btn_filter_view_map_h")));
        mapOption.setImage(bean5);

        item.setOptions(new ArrayList<SearchOption>() {
            {
                add(listOption);
                add(mapOption);
            }
        });

        if (TextUtils.equals(AppConfig.getInstance().getStoreConfig().getStoreListDefaultViewMode(), "map")) {
            // set map as default
            item.setSelected_option(mapOption);
        }

        if (TextUtils.equals(AppConfig.getInstance().getStoreConfig().getStoreListDefaultViewMode(), "list")) {
            // set list as default
            item.setSelected_option(listOption);
        }
    }

    /**
     * The progress dialog shown here is dismissed by checkAndRequest once loading finishes.
     * Success, rejection and failure all start ACTION_INIT, but only success sets userLocation,
     * which enables distance values and sorting.
     */
    private void registerLocation() {
        showProgressDialog();
        final LocationPermissionHelper locationHelper = LocationPermissionHelper.registerHelper(this, new LocationPermissionHelper.LocationPermissionListener() {
            @Override
            public void onRequestLocationSuccess(final Location location) {
                userLocation = location;
                emptyAndReset(ACTION_INIT);
            }

            @Override
            public void onPermissionReject() {
                emptyAndReset(ACTION_INIT);
            }

            @Override
            public void onRequestLocationFailure() {
                emptyAndReset(ACTION_INIT);
            }
        });

        locationHelper.startCheck();
    }

    /**
     * With a provider, its class name is tracked as pending, and the callbacks hand over to
     * setupBrandsFilter or onSetupBrandsFilterFailure. Both of those remove the name again.
     */
    private void getBrand() {
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            final String className = getBrandInfoProvider().getClass().getName();
            waitingGetterList.add(className);
            getBrandInfoProvider().searchBrandWithInformation(mContext,
                    false,
                    (brandList, maxPage) -> {
                        setupBrandsFilter(className, brandList, maxPage);
                    },
                    (isCheckoutFailure, errorCode, errorMsg) -> {
                        onSetupBrandsFilterFailure(className, isCheckoutFailure, errorCode, errorMsg);
                    });
        } else {
            // Without a brand provider, the stores are searched directly.
            search();
        }
    }

    /**
     * Runs after every finished load but acts only when none remain. ACTION_INIT renders through
     * showStoresIfReady, because the map may not be ready yet, and then builds the drawer from the
     * loaded brands. Any other action calls showStores directly, without the map check.
     */
    private void checkAndRequest() {
        if (waitingGetterList.isEmpty()) {
            dismissProgressDialog();
            isStoreInformationGot = true;
            if (action == ACTION_INIT) {
                showStoresIfReady();
                setupFilterView();
            } else {
                showStores();
            }
        }
    }

    /**
     * Routes by the configured detail type, each with its own extra key. Any other type opens
     * nothing.
     */
    private void openStoreDetailPage(int globalStoreId) {
        if (TextUtils.equals(AppConfig.getInstance().getStoreConfig().getStoreDetailType(), "standard")) {
            RouterBuilder.getInstance()
                    .build(getString(R.string.STANDARD_STORE_DETAIL_ROUTE))
                    .withInt("std_style_store_detail_store_id", globalStoreId)
                    .navigation(mContext);
        }

        if (TextUtils.equals(AppConfig.getInstance().getStoreConfig().getStoreDetailType(), "simple")) {
            RouterBuilder.getInstance()
                    .build(getString(R.string.SIMPLE_STORE_DETAIL_ROUTE))
                    .withInt("simple_style_store_detail_store_id", globalStoreId)
                    .navigation(mContext);
        }
    }
}
