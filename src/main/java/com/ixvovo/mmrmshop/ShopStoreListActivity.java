/*
 * Lets the user pick one store for one date from store lists passed in as JSON, then returns the
 * choice. onCreate binds views, reads the date packs, configures the toolbar, drawer and the list
 * and map fragments, then asks for location; every location outcome calls loadStores, which
 * fetches store details once into storeInfoMap. Once details have arrived and the map fragment has
 * reported ready, refreshStoreList rebuilds displayedStores from the packs for selectedDate. It
 * filters them by the drawer's city and district and by the availability toggle, and sorts them by
 * distance when a location is known. That one list feeds both fragments, the detail form and the
 * confirm button, so date, filter and availability changes all go back through refreshStoreList.
 */
package com.ixvovo.mmrmshop;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.location.LocationResult;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.AreaHelper;
import com.ixvovo.mmrmbase.helper.LocationPermissionHelper;
import com.ixvovo.mmrmbase.model.local.CityBean;
import com.ixvovo.mmrmbase.model.local.ImageBean;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.model.local.SearchShopStore;
import com.ixvovo.mmrmbase.model.local.StoreListData;
import com.ixvovo.mmrmbase.widget.BasicListToolbar;
import com.ixvovo.mmrmbase.widget.SearchDrawer;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmshop.helper.ShopLocalConfigHelper;
import com.ixvovo.mmrmshop.model.local.SearchShopStoreBean;
import com.ixvovo.mmrmshop.model.local.ShopStoreListData;
import com.ixvovo.mmrmshop.widget.ShopStoreListToolbar;
import com.ixvovo.mmrmshopapi.model.shop.ShopDateStorePackBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopStoreInformationBean;
import com.ixvovo.wmaformview.FormView;

import app.shop.view.ShopInfoView;
import app.store.cache.StoreInfoCache;

import appconfig.AppConfig;

import textstyle.TextStyler;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import locationupdates.LocationClientProvider;
import locationupdates.LocationUpdateCallback;

import app.form.FormAdapter;

import stream.ListStream;

/**
 * Finishes with RESULT_OK and the extras shop_store_id, shop_store_name and shop_store_date once
 * the user confirms; the confirm button only gets its click listener while the selected store
 * reports isEnable.
 */
public class ShopStoreListActivity extends BaseActivity {

    /**
     * Orders stores by ascending distance, so the nearest store comes first after
     * Collections.sort; any exception while reading either distance makes the pair compare as
     * equal instead of aborting the sort.
     */
    public class DistanceComparator implements Comparator<ShopStoreListData> {

        @Override
        public int compare(ShopStoreListData leftShopData, ShopStoreListData rightShopData) {

            try {

                return Float.compare(leftShopData.getDistance(), rightShopData.getDistance());
            }

            catch (Exception e) {

                return 0;
            }
        }
    }

    protected ShopStoreListToolbar toolbar = null;
    protected TextView dateText = null;
    protected TextView confirmButton = null;
    protected ImageView nextDateButton = null;
    protected ImageView prevDateButton = null;
    protected RelativeLayout dateBar = null;
    protected FrameLayout container2Fl = null;
    protected FormView contentFv = null;
    /**
     * Stores currently shown for selectedDate after area and availability filtering;
     * refreshStoreList clears and rebuilds it and hands it to both fragments.
     */
    private List<ShopStoreListData> displayedStores = new ArrayList<>();
    /**
     * While it holds anything, loadStores and onStoresPrepared return early and the location
     * callback skips its reload.
     */
    private List<String> pendingRequests = new ArrayList<>();
    /**
     * Distinct dates in the order first seen in datePacks; selectedDateIndex indexes into it.
     */
    private List<String> dateList = new ArrayList<>();
    private List<ShopDateStorePackBean> datePacks = new ArrayList<>();
    private Location userLocation;

    /**
     * Store details keyed by store id; a shop entry whose id has no entry here is dropped from the
     * list.
     */
    private Map<Integer, StoreInformationBean> storeInfoMap = new HashMap<>();

    /**
     * Takes the last reported location, reloads stores unless a request is pending, and removes
     * itself so only one result is consumed per registration.
     */
    private LocationUpdateCallback locationCallback = new LocationUpdateCallback() {

        @Override
        public void onLocationResult(LocationResult result) {

            userLocation = result.getLastLocation();
            if (pendingRequests.isEmpty()) {
                loadStores(11);
            }
            LocationClientProvider.getClient(mContext).removeUpdates(this);
        }
    };

    private ShopStoreMapFragment mapFragment;
    private ShopStoreListFragment listFragment;
    private SearchDrawer searchDrawer;
    /**
     * 11 is the only source loadStores acts on; onStoresPrepared runs applyLocationToMap and
     * setupFilterDrawer for it and only refreshStoreList for any other value.
     */
    private int loadSource;
    /**
     * Starts at 0, so the first switchViewMode call always applies; 102 is the map mode and 104
     * the list mode.
     */
    private int viewMode;
    /**
     * Null means no store chosen; refreshStoreList resets it and then picks the first available
     * store.
     */
    private Integer selectedStoreId;
    /**
     * Set when the map fragment reports a reset; applyLocationToMap does nothing before that.
     */
    private boolean locationReady;
    private String selectedDate;
    /**
     * Defaults to 0, so readIntentExtras starts on the first date.
     */
    private int selectedDateIndex;
    private SearchShopStore shopStore;
    /**
     * "all_store" keeps every store; any other value, including null, keeps only stores whose
     * current status is "available".
     */
    private String availabilityFilter;
    private ShopInfoView storeItemDelegate;

    @Override
    protected int getContentView() {
        return R.layout.shop_store_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be bound before readIntentExtras writes dateText, shopStore
        // and dateList must be read before setupViews uses them, and the location request comes
        // last because its callbacks load stores into the drawer and fragments created above.
        bindViews();
        readIntentExtras();
        setupViews();
        setupSearchDrawer();
        setupFragments();
        requestLocationPermission();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    /**
     * Keeps first-seen order without duplicates; packs dated A, B, A give the list A, B.
     */
    private void addDate(ShopDateStorePackBean datePack) {
        if (!dateList.contains(datePack.getDate())) {
            dateList.add(datePack.getDate());
        }
    }

    /**
     * Only records the id; the marker path follows it with refreshSelectedStore to update the
     * detail form.
     */
    private void onMapStoreSelected(int storeId) {
        selectedStoreId = storeId;
    }

    private void loadStoresOfDate(ShopDateStorePackBean datePack) {
        ListStream.of(datePack.getStore()).forEachIndexed((index, shopStoreInfo) -> addStoreIfInArea(index, shopStoreInfo));
    }

    private boolean matchesSelectedDate(ShopDateStorePackBean datePack) {
        return TextUtils.equals(selectedDate, datePack.getDate());
    }

    /**
     * Moves one date forward when possible; with three dates and index 1 it selects index 2, the
     * last, so the next button switches to its "_d" drawable while the previous button gets "_n".
     * At the last date or with no dates nothing happens.
     */
    protected void showNextDate() {
        if (dateList.size() > 0) {
            if (selectedDateIndex + 1 < dateList.size()) {
                selectDateIndex(selectedDateIndex + 1);
                if (selectedDateIndex == dateList.size() - 1) {
                    nextDateButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_date_next_d"));
                }
                prevDateButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_date_prev_n"));
            }
        }
    }

    private void onNextDateClick(View view) {
        showNextDate();
    }

    /**
     * At index 0 nothing happens; stepping back onto index 0 puts the previous button on its "_d"
     * drawable, and the next button always returns to "_n".
     */
    protected void showPreviousDate() {
        if (dateList.size() > 0) {
            if (selectedDateIndex - 1 >= 0) {
                selectDateIndex(selectedDateIndex - 1);
                if (selectedDateIndex == 0) {
                    prevDateButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_date_prev_d"));
                }
                nextDateButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_date_next_n"));
            }
        }
    }

    private void onPrevDateClick(View view) {
        showPreviousDate();
    }

    /**
     * The button text holds the state: if it reads the all-stores label it flips to the
     * available-stores label and filters to available stores, otherwise it flips back to all
     * stores; either way the list is rebuilt.
     */
    private void onAvailableButtonClick() {
        CharSequence currentString = toolbar.getAvailableButton().getText();
        if (TextUtils.equals(currentString, getString(AppConfig.getInstance()
                .getStringId("shopstorelist_b_allstore")))) {
            toolbar.setAvailableButtonText(getString(AppConfig.getInstance()
                    .getStringId("shopstorelist_b_availablestore")));
            availabilityFilter = "available_store";
        } else {
            toolbar.setAvailableButtonText(getString(AppConfig.getInstance()
                    .getStringId("shopstorelist_b_allstore")));
            availabilityFilter = "all_store";
        }
        refreshStoreList();
    }

    /**
     * When no displayed store matches selectedStoreId, the name comes from an empty
     * ShopStoreListData.
     */
    private void onConfirmClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("shop_store_id", selectedStoreId);
        intent.putExtra("shop_store_name", getSelectedStoreData().getStoreName());
        intent.putExtra("shop_store_date", selectedDate);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Callers must pass an index inside dateList; the refresh also clears and re-picks the
     * selected store for the new date.
     */
    private void selectDateIndex(int index) {
        selectedDateIndex = index;
        selectedDate = dateList.get(index);
        dateText.setText(selectedDate);
        refreshStoreList();
    }

    private void onErrorRetry(View view) {
        loadStores(11);
    }

    private void selectStore(ShopStoreListData data) {
        selectedStoreId = data.getStoreId();
        data.setChecked(true);
    }

    private boolean isSelectedStore(ShopStoreListData data) {
        return Objects.equals(data.getStoreId(), selectedStoreId);
    }

    private boolean isStoreChecked(ShopStoreListData data) {
        return Objects.equals(data.getStoreId(), selectedStoreId);
    }

    /**
     * Fills the single ShopInfoView inside contentFv, then enables or disables confirm from the
     * store's isEnable.
     */
    private void bindStoreDetail(ShopStoreListData data) {
        storeItemDelegate.setNameText(data.getStoreName())
                .setTimeText(data.getTime(this))
                .setLocationText(data.getStoreAddress())
                .setPriceText(data.getDistanceTextWithStatus(mContext));
        setConfirmEnabled(data.isEnable());
    }

    /**
     * Disabling leaves any earlier listener attached; the disabled state is what blocks clicks.
     */
    private void setConfirmEnabled(boolean enabled) {
        if (enabled) {
            confirmButton.setEnabled(true);
            confirmButton.setOnClickListener(this::onConfirmClick);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Without a location the store keeps whatever distance it already had, and refreshStoreList
     * then skips sorting.
     */
    private void updateDistance(ShopStoreListData data) {
        if (userLocation != null) {
            data.setDistance(StoreListData.getDistanceNumber(userLocation, data.getStoreLocation()));
        }
    }

    /**
     * With an id, binds the first matching displayed store; if none matches, the form and button
     * keep their previous state.
     */
    private void refreshSelectedStore() {
        if (selectedStoreId != null) {
            ListStream.of(displayedStores).filter(this::isSelectedStore)
                    .findFirst()
                    .ifPresent(this::bindStoreDetail);
        } else {
            setConfirmEnabled(false);
        }
    }

    private void refreshStoreList() {
        displayedStores.clear();
        // Reset before rebuilding so the first available store of the new list becomes the
        // selection; if none is available it stays null and confirm is disabled.
        selectedStoreId = null;
        // Only packs whose date equals selectedDate contribute; several packs with the same date
        // are merged in pack order.
        ListStream.of(datePacks).filter(this::matchesSelectedDate).forEach(this::loadStoresOfDate);
        if (!displayedStores.isEmpty()) {
            // contentFv visibility is only touched in map mode; in list mode it stays hidden.
            if (viewMode == 102) {
                contentFv.setVisibility(View.VISIBLE);
            }
            confirmButton.setVisibility(View.VISIBLE);
            // Distances are computed before sorting; stores 2.5 and 0.8 away end up ordered 0.8,
            // 2.5.
            ListStream.of(displayedStores).forEach(this::updateDistance);
            if (userLocation != null) {
                Collections.sort(displayedStores, new DistanceComparator());
            }
            if (selectedStoreId == null) {
                ListStream.of(displayedStores)
                        .filter(ShopStoreListActivity::isAvailable)
                        .findFirst()
                        .ifPresent(this::selectStore);
            }
            refreshSelectedStore();
        } else {
            if (viewMode == 102) {
                contentFv.setVisibility(View.GONE);
            }
            confirmButton.setVisibility(View.GONE);
        }
        // Both fragments get the same list instance, the map also gets the selection, and the
        // badge shows the count, including 0.
        listFragment.setStoreList(displayedStores);
        mapFragment.setStoreList(displayedStores, selectedStoreId);
        toolbar.setBadgeText(String.valueOf(displayedStores.size()));
    }

    /**
     * A null status counts as unavailable, since TextUtils.equals only matches equal strings.
     */
    private static boolean isAvailable(ShopStoreListData data) {
        return TextUtils.equals(data.getShopStoreInformationBean().getCurrent_status(),
                "available");
    }

    /**
     * Stores with no details are skipped first. Then one of four area cases applies: no city and
     * no district keeps every store; only a city compares city; only a district compares district;
     * both require both to match. searchCondition must already be set, which fetchStoreInfo does
     * before details exist.
     */
    private void addStoreIfInArea(int index, ShopStoreInformationBean shopStoreInfo) {
        StoreInformationBean storeInfo = storeInfoMap.get(shopStoreInfo.getStore_id());
        if (storeInfo != null) {
            ShopStoreListData data = new ShopStoreListData(storeInfo, shopStoreInfo);
            String selectedCity = searchCondition.getCity();
            String selectedDistrict = searchCondition.getDistrict();
            if (TextUtils.isEmpty(selectedCity) && TextUtils.isEmpty(selectedDistrict)
                    || (!TextUtils.isEmpty(selectedCity) && TextUtils.isEmpty(selectedDistrict)
                    ?
                    TextUtils.equals(data.getCity(), selectedCity)
                    : TextUtils.isEmpty(selectedCity) && !TextUtils.isEmpty(selectedDistrict)
                            ? TextUtils.equals(data.getDistrict(), selectedDistrict)
                            : TextUtils.equals(data.getCity(), selectedCity)
                                    && TextUtils.equals(data.getDistrict(), selectedDistrict))) {
                addStoreIfAvailable(data, shopStoreInfo);
            }
        }
    }

    private void readIntentExtras() {

        // Without extras, datePacks and dateList stay empty and availabilityFilter stays null,
        // which filters to available stores.
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {

            // The extra is a JSON array of date packs decoded by AppUtils.fromJsonList.
            List<ShopDateStorePackBean> shopDateStorePackBeans = AppUtils.fromJsonList(
                    getIntent().getExtras()
                            .getString("shop_storelist_shop_date_store_pack_bean_list"),
                    ShopDateStorePackBean.class);

            datePacks = shopDateStorePackBeans;
            if (!datePacks.isEmpty()) {
                ListStream.of(datePacks).forEach(this::addDate);
                // selectedDateIndex is still 0 here, so the first distinct date is selected.
                selectedDate = dateList.get(selectedDateIndex);
                dateText.setText(selectedDate);
            }

            availabilityFilter = "all_store";
        }
        // Read whether or not extras exist; setupViews and setupFilterDrawer depend on it.
        shopStore = AppConfig.getInstance().getUserData().getShopStore();
    }

    private void setupSearchDrawer() {
        // Only the button callbacks have behavior; the four drawer listener methods are empty.
        searchDrawer = new SearchDrawer(mContext).addDrawerListener(
                new DrawerLayout.DrawerListener() {

                    @Override
                    public void onDrawerClosed(View drawerView) {

                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {

                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {

                    }
                }).setDrawerButtonClickListener(
                        new SearchDrawer.SearchDrawerButtonClickListener() {

                            @Override
                            public void onViewModeChange(int viewModeId) {

                                // Syncs the toolbar highlight with the drawer before switching;
                                // the toolbar path does the reverse through setViewMode.
                                toolbar.setSwitchButtonSelected(viewModeId);
                                switchViewMode(viewModeId);
                            }

                            @Override
                            public void onOkClick(String condition) {

                                // The drawer passes its choice as JSON, and the parsed object
                                // replaces the whole condition used by the area test.
                                searchCondition = new Gson().fromJson(condition,
                                        SearchShopStoreBean.class);
                                refreshStoreList();
                            }

                            @Override
                            public void onItemClick(SearchItemBean item) {

                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
    }

    /**
     * Both fragments share one container and are only shown or hidden; the configured default mode
     * decides which starts visible.
     */
    private void setupFragments() {
        mapFragment = new ShopStoreMapFragment();
        mapFragment.setSelectionListener(new ShopStoreMapFragment.MapSelectionListener() {

            @Override
            public void onStoreMarkerSelected(int storeId) {

                // Marker taps are ignored while nothing is listed.
                if (!displayedStores.isEmpty()) {
                    onMapStoreSelected(storeId);
                    refreshSelectedStore();
                }
            }

            @Override
            public void onMapReset() {

                // This is the second gate for applyLocationToMap, so stores appear once details
                // have arrived and the map is ready, whichever happens last.
                locationReady = true;
                applyLocationToMap();
            }
        });
        listFragment = new ShopStoreListFragment();
        // List taps only record the id, without rebinding the detail form.
        listFragment.setItemClickListener(this::onMapStoreSelected);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(container2Fl.getId(), listFragment);
        fragmentTransaction.add(container2Fl.getId(), mapFragment);
        if (TextUtils.equals(ShopLocalConfigHelper.getInstance().getShopStoreListDefaultViewModeType(),
                "map")) {
            fragmentTransaction.show(mapFragment);
            fragmentTransaction.hide(listFragment);
        }
        if (TextUtils.equals(ShopLocalConfigHelper.getInstance().getShopStoreListDefaultViewModeType(),
                "list")) {
            fragmentTransaction.hide(mapFragment);
            fragmentTransaction.show(listFragment);
        }
        fragmentTransaction.commit();
    }

    protected void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("shopstorelist_title"));
        setOnErrorViewClickListener(this::onErrorRetry);
        setOnEmptyViewClickListener(null, false);
        dateBar.setBackgroundColor(AppConfig.getInstance().getColorValue("shop_date_bar_background"));
        dateText.setTextColor(AppConfig.getInstance().getColorValue("shop_date_bar_text"));
        TextStyler.applyStyle(confirmButton);
        confirmButton.setText(AppConfig.getInstance().getStringId("shopstorelist_b_choose"));
        nextDateButton.setOnClickListener(this::onNextDateClick);
        prevDateButton.setOnClickListener(this::onPrevDateClick);
        // Filter, badge and separator are shown only when the user data provides search items.
        if (!shopStore.getItems().isEmpty()) {
            toolbar.setBadgeTextVisibility(true);
            toolbar.setButtonSeparatorVisibility(true);
            toolbar.setFilterTextButtonVisibility(true);
            toolbar.setFilterTextTitle(getString(AppConfig.getInstance().getStringId("shopstorelist_b_filter")));
        } else {
            toolbar.setBadgeTextVisibility(false);
            toolbar.setButtonSeparatorVisibility(false);
            toolbar.setFilterTextButtonVisibility(false);
        }
        toolbar.setSwitchButtonGroupType(201);
        toolbar.setClickListener(new BasicListToolbar.BasicListToolbarButtonClickListener() {

            @Override
            public void onSwitchButtonClick(int viewMode) {

                switchViewMode(viewMode);
                searchDrawer.setViewMode(viewMode);
            }

            @Override
            public void onFilterButtonClick() {

                searchDrawer.openDrawer();
            }
        });
        toolbar.setAvailableButtonText(getString(AppConfig.getInstance()
                .getStringId("shopstorelist_b_allstore")));
        toolbar.setAvailableStoreClickListener(this::onAvailableButtonClick);
        // The form holds a single ShopInfoView that bindStoreDetail fills for the selected store.
        storeItemDelegate = new ShopInfoView(mContext);
        FormAdapter adapter = new FormAdapter();
        adapter.add(storeItemDelegate);
        contentFv.setAdapter(adapter);
        // Mirrors setupFragments: a list default hides the detail form and highlights 104,
        // anything else shows it and highlights 102; viewMode itself stays 0 here.
        if (TextUtils.equals(ShopLocalConfigHelper.getInstance().getShopStoreListDefaultViewModeType(),
                "list")) {
            contentFv.setVisibility(View.GONE);
            toolbar.setSwitchButtonSelected(104);
        } else {
            contentFv.setVisibility(View.VISIBLE);
            toolbar.setSwitchButtonSelected(102);
        }
        // The first date has nothing before it, so previous starts on "_d"; with no dates both
        // buttons use "_d".
        if (dateList.size() > 0) {
            prevDateButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_date_prev_d"));
            nextDateButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_date_next_n"));
        } else {
            prevDateButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_date_prev_d"));
            nextDateButton.setImageResource(AppConfig.getInstance().getDrawableId("btn_shop_date_next_d"));
        }
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        dateText = findViewById(R.id.dateText);
        container2Fl = findViewById(R.id.container);
        contentFv = findViewById(R.id.contentFormView);
        confirmButton = findViewById(R.id.confirmButton);
        prevDateButton = findViewById(R.id.prevDateButton);
        nextDateButton = findViewById(R.id.nextDateButton);
        dateBar = findViewById(R.id.dateBar);
    }

    private void requestLocationPermission() {
        // All three outcomes end in loadStores(11), with or without a location, so stores load
        // even when permission is refused.
        LocationPermissionHelper.registerHelper(this,
                new LocationPermissionHelper.LocationPermissionListener() {

                    @Override
                    public void onRequestLocationSuccess(Location location) {

                        // Load stores after the user location is resolved.
                        userLocation = location;
                        loadStores(11);
                    }

                    @Override
                    public void onRequestLocationFailure() {

                        // Load stores without location when location request fails.
                        loadStores(11);
                    }

                    @Override
                    public void onPermissionReject() {

                        // Load stores without location when permission is rejected.
                        loadStores(11);
                    }
                }).startCheck();
    }

    /**
     * Returns at once while a request is pending; otherwise records the source and empties the
     * shown list before source 11 clears drawer data and fetches details.
     */
    private void loadStores(int source) {

        if (!pendingRequests.isEmpty()) {
            return;
        }

        loadSource = source;
        displayedStores.clear();
        switch (loadSource) {

        case 11:
            searchDrawer.clearData();
            fetchStoreInfo();
            break;
        }
    }

    private void fetchStoreInfo() {

        // Details are fetched only while the map is empty; later loads go straight to
        // onStoresPrepared with the held map. searchCondition is reset here so the area test has
        // an object to read.
        if (storeInfoMap.isEmpty()) {

            searchCondition = new SearchShopStoreBean();

            showProgressDialog();
            List<Integer> shopStoreIds = new ArrayList<>();
            ListStream.of(datePacks)
                    .forEach(shopDateStorePackBean -> collectStoreIds(shopStoreIds,
                            shopDateStorePackBean));

            // Store ids repeat across dates; packs with stores 3, 5 and 5, 8 give 3, 5, 5, 8, and
            // the request uses 3, 5, 8.
            List<Integer> list = ListStream.of(shopStoreIds).distinct().toList();
            // Both callbacks end in onStoresPrepared, which dismisses the progress dialog.
            StoreInfoCache.getInstance()
                    .fetchStoresWithFailure(mContext, list, "summary", this::onStoreInfoLoaded,
                            this::onStoreInfoFailed);
        } else {
            onStoresPrepared();
        }
    }

    /**
     * Runs only after the map reported ready; passes the location to the map when known, then
     * rebuilds the list. It is reached from both onStoresPrepared and onMapReset.
     */
    private void applyLocationToMap() {

        if (!locationReady)
            return;
        if (userLocation != null) {
            mapFragment.setCurrentLocation(userLocation);
        }
        refreshStoreList();
    }

    private static void addStoreId(List<Integer> list, ShopStoreInformationBean bean) {
        list.add(bean.getStore_id());
    }

    /**
     * Only items 5 and 7 get options filled: 5 by the city builder, 7 by the view-mode builder.
     */
    private static boolean isFilterItem(SearchItemBean item) {
        return item.getItem_id() == 5 || item.getItem_id() == 7;
    }

    private void applyFilterItem(SearchItemBean item) {

        if (item.getItem_id() == 5) {
            fillCityFilterOptions(item);
        }

        if (item.getItem_id() == 7) {
            fillViewModeOptions(item);
        }
    }

    /**
     * Result: the first option is the all-cities entry with one all-districts sub option, followed
     * by one option per city from AreaHelper, each carrying its districts after its own
     * all-districts entry. Neither all entry sets an option key.
     */
    private void fillCityFilterOptions(SearchItemBean item) {
        // 篩選城市的選項
        AreaHelper ah = new AreaHelper(mContext);
        // 新增以縣市為主的選單
        List<SearchOption> mainOptionList = new ArrayList<>(
                ListStream.of(ah.getCityBeanList()).map(this::createCityOption).toList());
        SearchOption subOption = new SearchOption();
        subOption.setOption_type(2);
        subOption.setOption_request_key("district");
        subOption.setOption_title(
                getString(AppConfig.getInstance().getStringId("g_searchalldistricts")));
        // 全縣市 的選單在第一位
        SearchOption mainOption = new SearchOption();
        mainOption.setOption_type(2);
        mainOption.setOption_request_key("city");
        mainOption.setOption_title(
                getString(AppConfig.getInstance().getStringId("g_searchallcities")));
        mainOption.setSub_options(new ArrayList<SearchOption>() {

            {
                add(subOption);
            }
        });
        mainOptionList.add(0, mainOption);
        item.setOptions(mainOptionList);
    }

    private static SearchOption createDistrictOption(String districtName) {

        SearchOption subOption = new SearchOption();
        subOption.setOption_type(2);
        subOption.setOption_request_key("district");
        subOption.setOption_title(districtName);
        subOption.setOption_key(districtName);
        return subOption;
    }

    /**
     * Title and key are both the city name, and each district option likewise uses its name for
     * both.
     */
    private SearchOption createCityOption(CityBean cityBean) {

        SearchOption mainOption = new SearchOption();
        mainOption.setOption_title(cityBean.getName());
        mainOption.setOption_type(2);
        mainOption.setOption_request_key("city");
        mainOption.setOption_key(cityBean.getName());
        List<SearchOption> subOptionList = ListStream.of(cityBean.getDistricts())
                .map(ShopStoreListActivity::createDistrictOption)
                .toList();
        SearchOption subOption = new SearchOption();
        subOption.setOption_type(2);
        subOption.setOption_request_key("district");
        subOption.setOption_title(
                getString(AppConfig.getInstance().getStringId("g_searchalldistricts")));
        subOptionList.add(0, subOption);
        mainOption.setSub_options(subOptionList);
        return mainOption;
    }

    /**
     * Builds two options, list 104 first and map 102 second, storing drawable entry names rather
     * than ids; it preselects the one matching the configured default, and with any other default
     * nothing is preselected.
     */
    private void fillViewModeOptions(SearchItemBean item) {
        ImageBean defaultImage = new ImageBean();
        defaultImage.setNormal(getResources().getResourceEntryName(AppConfig.getInstance()
                .getDrawableId("btn_filter_view_list_n")));
        defaultImage.setSelected(getResources().getResourceEntryName(AppConfig.getInstance()
                .getDrawableId("btn_filter_view_list_h")));
        SearchOption defaultSearchOption = new SearchOption();
        defaultSearchOption.setOption_id(104);
        defaultSearchOption.setImage(defaultImage);

        ImageBean mapImage = new ImageBean();
        mapImage.setNormal(getResources().getResourceEntryName(AppConfig.getInstance()
                .getDrawableId("btn_filter_view_map_n")));
        mapImage.setSelected(getResources().getResourceEntryName(AppConfig.getInstance()
                .getDrawableId("btn_filter_view_map_h")));
        SearchOption mapSearchOption = new SearchOption();
        mapSearchOption.setOption_id(102); // 地圖資料型態的id爲102，所以option_id=102時才顯示地圖資料
        mapSearchOption.setImage(mapImage);
        item.setOptions(new ArrayList<SearchOption>() {

            {
                add(defaultSearchOption);
                add(mapSearchOption);
            }
        });

        // 新增變更地圖顯示的資料型態：地圖與列表
        if (TextUtils.equals(ShopLocalConfigHelper.getInstance().getShopStoreListDefaultViewModeType(),
                "map")) {

            item.setSelected_option(mapSearchOption);
        }

        // 新增變更地圖顯示的資料型態：地圖與列表
        if (TextUtils.equals(ShopLocalConfigHelper.getInstance().getShopStoreListDefaultViewModeType(),
                "list")) {

            item.setSelected_option(defaultSearchOption);
        }
    }

    /**
     * Fills options into the shared shopStore items in place, then builds the drawer from them;
     * with no items the drawer is never given data.
     */
    private void setupFilterDrawer() {
        if (!shopStore.getItems().isEmpty()) {
            ListStream.of(shopStore.getItems())
                    .filter(ShopStoreListActivity::isFilterItem)
                    .forEach(this::applyFilterItem);
            searchDrawer.setData(shopStore).build();
        }
    }

    /**
     * Repeated requests for the current mode return early; only 102 and 104 swap fragments, and
     * any other value is just recorded in viewMode.
     */
    private void switchViewMode(int type) {

        if (viewMode == type) {
            return;
        }

        viewMode = type;
        // 102 shows the map, 104 shows the list
        if (type == 102) {
            // In map mode the detail form is shown only if there are stores to describe.
            if (!displayedStores.isEmpty()) {
                contentFv.setVisibility(View.VISIBLE);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(listFragment);
            fragmentTransaction.show(mapFragment);
            fragmentTransaction.commit();
        }
        if (type == 104) {
            contentFv.setVisibility(View.GONE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(mapFragment);
            fragmentTransaction.show(listFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Reached after detail loading succeeds or fails; does nothing while a request is pending.
     */
    private void onStoresPrepared() {

        if (!pendingRequests.isEmpty()) {
            return;
        }

        dismissProgressDialog();
        switch (loadSource) {

        case 11:
            applyLocationToMap();
            setupFilterDrawer();
            break;
        default:
            refreshStoreList();
            break;
        }
    }

    private void onStoreInfoLoaded(Map<Integer, StoreInformationBean> result) {

        // Replaces rather than merges, so the map becomes whatever the cache returned.
        storeInfoMap = result;
        onStoresPrepared();
    }

    /**
     * The failure is shown, then the list is prepared with whatever map is already held. No retry
     * is made here.
     */
    private void onStoreInfoFailed(boolean shouldRetry, String errorCode, String errorMessage) {
        Utility.showRequestFailureDialog(mContext, shouldRetry, errorMessage);
        onStoresPrepared();
    }

    /**
     * "all_store" keeps every store that passed the area test; otherwise only current status
     * "available" is kept.
     */
    private void addStoreIfAvailable(ShopStoreListData data, ShopStoreInformationBean shopStoreInfo) {
        if (TextUtils.equals(availabilityFilter, "all_store")
                || TextUtils.equals(shopStoreInfo.getCurrent_status(), "available")) {
            displayedStores.add(data);
        }
    }

    private static void collectStoreIds(List<Integer> shopStoreIds, ShopDateStorePackBean bean) {
        ListStream.of(bean.getStore())
                .forEach(shopStoreInfoBean -> addStoreId(shopStoreIds, shopStoreInfoBean));
    }

    /**
     * Used by onConfirmClick; returns a new empty ShopStoreListData instead of null when nothing
     * matches.
     */
    public ShopStoreListData getSelectedStoreData() {
        return ListStream.of(displayedStores)
                .filter(this::isStoreChecked)
                .findFirst()
                .orElse(new ShopStoreListData());
    }

    /**
     * Null until fetchStoreInfo or the drawer's OK callback sets it; addStoreIfInArea reads its
     * city and district.
     */
    private SearchShopStoreBean searchCondition;
}
