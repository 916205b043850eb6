/*
 * Lets the shopper pick a delivery address and then chooses a store that can deliver there. On
 * each resume it loads the member's saved addresses. If any exist, it lists them for single
 * selection; otherwise it shows a city/district/street form, prefilled by reverse geocoding the
 * device location when that works. Submitting geocodes the address and keeps only stores from the
 * passed-in date packs that lie within the brand's longest delivery distance, then takes the first
 * available one. A typed address is saved to the member's list first. The result intent carries
 * store, address and date, and the filtered packs and distances go to ShopServiceDataTempHelper.
 */
package com.ixvovo.mmrmshop;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.AreaHelper;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.LocationPermissionHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmfunctionapi.model.geocode.GeocodeBody;
import com.ixvovo.mmrmfunctionapi.model.geocode.GeocodeInformationBean;
import com.ixvovo.mmrmfunctionapi.model.geocode.GeocodeResponse;
import com.ixvovo.mmrmmemberdataapi.model.backend.AddCustomAddressBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMyCustomAddressBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMyCustomAddressResponse;
import com.ixvovo.mmrmmemberdataapi.model.backend.MyCustomAddressBean;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmshop.helper.CartHelper;
import com.ixvovo.mmrmshop.helper.ShopServiceDataTempHelper;
import com.ixvovo.mmrmshop.model.local.ShopDeliveryDistanceData;
import com.ixvovo.mmrmshopapi.model.setting.ShopBrandSettingBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopDateStorePackBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopStoreInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import app.util.AppUtils;
import com.ixvovo.wmaformview.FormView;

import appconfig.AppConfig;
import app.backdrop.DrawableFactory;
import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.FormField;
import app.adapter.PickerFormItem;
import app.network.GeocodeApiClient;
import member.MemberApi;
import router.RouterBuilder;
import app.shop.view.AddressItemView;
import app.store.cache.StoreInfoCache;
import textstyle.TextStyler;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.form.FormAdapter;

import stream.ComparingKey;
import stream.IntRange;
import stream.ListStream;

/**
 * The city, district and address fields hold the current address across the form, the area picker,
 * reverse geocoding and history selection, and they are what the result returns.
 */
public class ShopDeliveryAddressActivity extends BaseActivity {
    private FormView addressFormView;
    private FormView historyFormView;
    private TextView emptyTextView;
    private EditTextField addressItem;
    private EditTextField remarkItem;
    private PickerFormItem cityPickerItem;
    /**
     * Both are replaced by filterStores on each successful geocode. returnSelectedAddress
     * dereferences selectedStore, so it must only run after filterStores has set a store.
     */
    private AtomicReference<ShopStoreInformationBean> selectedStore;
    private AtomicReference<String> selectedDate;
    private FormAdapter formAdapter;
    private FormAdapter historyAdapter;
    private BaseFormKitHelper formKitHelper;
    private AreaHelper areaHelper;
    private LocationPermissionHelper locationHelper;
    /**
     * Set true by every outcome of the location check and cleared on every pause. While it is
     * true, onResume skips refetching addresses and refreshAddressList does not start another
     * location check.
     */
    private boolean locationRequested;
    /**
     * Per-date store lists from the intent, the unfiltered input to filterStores.
     */
    private List<ShopDateStorePackBean> storePacks = new ArrayList<>();
    private List<MyCustomAddressBean> myAddresses = new ArrayList<>();
    /**
     * Output of filterStores: one single-store pack per in-range store and date, ordered by pack,
     * then by distance within a date.
     */
    private List<ShopDateStorePackBean> filteredStorePacks = new ArrayList<>();
    /**
     * Distances of in-range stores, one entry per store id, ordered by distance.
     */
    private List<ShopDeliveryDistanceData> deliveryDistances = new ArrayList<>();
    private int brandId;
    private Location lastLocation;
    /**
     * Compared with the distance from Location.distanceBetween after its fraction is dropped.
     */
    private int maxDeliveryDistance;
    /**
     * Coordinates of the forward-geocoded delivery address, set only in geocodeAddress and read by
     * selectNearbyStore.
     */
    private double latitude;
    private double longitude;
    private String city;
    private String district;
    private String address;

    /**
     * Store details by id, filled by loadStoreSummary. A store missing here never counts as in
     * range and can never be returned.
     */
    private Map<Integer, StoreInformationBean> storeInfoMap = new HashMap<>();

    /**
     * The result of the saved-address fetch decides which layout refreshAddressList builds. A
     * failure switches to the error view, whose retry refetches.
     */
    private RequestCallback addressesCallback = new RequestCallback<GetMyCustomAddressResponse>() {
        @Override
        public void onRequestSuccess(GetMyCustomAddressResponse response) {
            setErrorStatus(false);
            myAddresses = response.getData();
            refreshAddressList();
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isErrorCode, String tag, String message) {
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, isErrorCode, message);
        }
    };

    /**
     * Success means a typed address has been saved to the member's list, and only then is the
     * result returned.
     */
    private RequestCallback addCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            returnSelectedAddress();
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isErrorCode, String tag, String message) {
            Utility.showRequestFailureDialog(mContext, isErrorCode, message);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_delivery_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initHelpers();
        setupNavigation();
        // Needs storePacks, which initHelpers reads from the intent, so it has to run after it.
        loadStoreSummary();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so the next resume refetches addresses, unless a location outcome arrives in
        // between.
        locationRequested = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when a location outcome came in since the last pause, so the resume that follows
        // it does not reload and rebuild the lists.
        if (!locationRequested) {
            fetchMyCustomAddresses();
        }
    }

    private void bindViews() {
        addressFormView = findViewById(R.id.address_formView);
        historyFormView = findViewById(R.id.history_formView);
        emptyTextView = findViewById(R.id.emptyTextView);
    }

    /**
     * The form kit helper here only builds form items and headers, so its callbacks are left
     * empty.
     */
    private void initHelpers() {
        formKitHelper = new BaseFormKitHelper(mContext, new ArrayList<>()) {
            @Override
            public void checkItemEditType(FormField formField, FormSettingDataItem formSettingDataItem) {

            }

            @Override
            public void itemClick(FormField formField, FormSettingDataItem formSettingDataItem, boolean b) {

            }

            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void setData(Object o) {

            }
        };

        // Extras are read only when present. Otherwise storePacks stays empty, brandId stays 0 and
        // the address fields stay null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            storePacks = AppUtils.fromJsonList(getIntent().getExtras().getString("shop_storelist_shop_date_store_pack_bean_list"), ShopDateStorePackBean.class);
            brandId = getIntent().getExtras().getInt("shop_store_brand_id");
            city = getIntent().getExtras().getString("shop_delivery_city");
            district = getIntent().getExtras().getString("shop_delivery_district");
            address = getIntent().getExtras().getString("shop_delivery_address");
        }

        areaHelper = new AreaHelper(mContext);
        // The brand matching brandId supplies the delivery radius. An empty ShopBrandSettingBean
        // is used when no brand matches.
        ShopBrandSettingBean brandSettingBean = ListStream.of(CartHelper.getInstance().getAvailableBrands()).filter(availableBrand -> availableBrand.getBrand_id() == brandId).findFirst().orElse(new ShopBrandSettingBean());
        maxDeliveryDistance = brandSettingBean.getService().getDelivery().getDelivery_longest_distance();

        // All three outcomes set locationRequested. Only a successful fix goes on to reverse
        // geocoding, which fills and rebuilds the form.
        locationHelper = LocationPermissionHelper.registerHelper(this, new LocationPermissionHelper.LocationPermissionListener() {
            @Override
            public void onPermissionReject() {
                locationRequested = true;
            }

            @Override
            public void onRequestLocationFailure() {
                locationRequested = true;
            }

            @Override
            public void onRequestLocationSuccess(Location location) {
                locationRequested = true;
                lastLocation = location;
                reverseGeocodeLocation();
            }
        });
    }

    private void setupNavigation() {
        setNavTitleText(getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_title")));

        addNavLeftButtonImage(AppConfig.getInstance().getDrawableId("btn_nav_close_std_n"), view -> onCloseClick(view));

        setOnErrorViewClickListener(view -> onErrorRetry(view), false);

        TextStyler.applyStyle(emptyTextView);

        // Tapping this text view is the submit action for both the form and the history list.
        emptyTextView.setOnClickListener(view -> onSubmitClick(view));
    }

    /**
     * Rebuilds the screen from myAddresses. Fresh empty adapters blank whichever list is not used.
     * The right nav buttons are cleared first, so repeated refreshes on resume never add a second
     * maintain button.
     */
    private void refreshAddressList() {
        formAdapter = new FormAdapter();
        historyAdapter = new FormAdapter();

        getNavRightContainer().removeAllViews();
        getNavRightButtonList().clear();

        addressFormView.setAdapter(formAdapter);
        historyFormView.setAdapter(historyAdapter);

        if (!myAddresses.isEmpty()) {
            addNavRightButton(getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_b_maintain")), view -> onAddClick(view));
            buildHistoryList();
        } else {
            setupForm();
            // Runs only when no location outcome has arrived since the last pause, so one check
            // runs per visit.
            if (!locationRequested) {
                startLocationCheck();
            }
        }
    }

    /**
     * Builds the manual entry form from the current city, district and address, which is also how
     * reverse-geocoded values reach the screen. It replaces formAdapter, which submitAddress
     * validates.
     */
    private void setupForm() {
        cityPickerItem = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().getPickerDrawable())
                .setPickerTitle(getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_city"))).setInputText((city + district)).setPickerHint(getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_p_city")))
                .setPickerRequired(true).setPickerEmptyError(Utility.getItemEmptyErrorText(mContext, getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_city"))));
        cityPickerItem.getWholeLayout().setOnClickListener(view -> onAreaClick(view));

        addressItem = formKitHelper.getDefaultSettingEditTextItem(DrawableFactory.getInstance().getEditTextDrawable())
                .setHint(getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_p_address"))).setInputString(address)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_address"))));
        // setAutofillHints needs API 26, so older devices go without the hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addressItem.getEditText().setAutofillHints("streetAddress");
        }

        remarkItem = formKitHelper.getDefaultSettingEditTextItem(DrawableFactory.getInstance().getEditTextDrawable())
                .setTitleText(AppConfig.getInstance().getStringId("shopdeliveryaddr_remark")).setHint(getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_p_remark")));

        int addressPadding = mContext.getResources().getDimensionPixelSize(R.dimen.delivery_spacing);
        DividerField addressDivider = new DividerField(mContext).setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_background"))).
                setDividerColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_separate_line"))).
                setDividerVisible(true).setPadding3(addressPadding, 0, 0, 0);

        formAdapter = new FormAdapter();
        formAdapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_h_fillin"))));
        formAdapter.addItem(cityPickerItem);
        formAdapter.addItem(addressDivider);
        formAdapter.addItem(addressItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelSize(R.dimen.delivery_item_gap)));
        formAdapter.addItem(remarkItem);
        int addressFooterPadding = mContext.getResources().getDimensionPixelSize(R.dimen.delivery_spacing);
        formAdapter.addItem(new DividerField(mContext).setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_main"))).setHeight(addressFooterPadding));
        formAdapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_hint"))));
        addressFormView.setAdapter(formAdapter);
    }

    /**
     * Adds one selectable row per saved address, each followed by a spacer row. The initial
     * selection is decided by comparing each row with the current address.
     */
    private void buildHistoryList() {
        historyAdapter = new FormAdapter();
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.delivery_spacing);
        historyAdapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_h_history"))));

        for (int i = 0; i < myAddresses.size(); i++) {
            MyCustomAddressBean address = myAddresses.get(i);
            AddressItemView itemView = new AddressItemView(mContext, address, isSelected -> onHistoryItemClick(address, isSelected));
            // Concatenated without separators so it can be compared with
            // itemView.getFullAddress().
            String currentAddress = city + district + this.address;
            // With no current address the first entry is toggled, otherwise the entry matching it gets selected
            if (TextUtils.isEmpty(currentAddress) ? i == 0 : TextUtils.equals(currentAddress, itemView.getFullAddress()) && !itemView.isSelected()) {
                itemView.toggleSelected();
            }
            historyAdapter.addItem(itemView);
            historyAdapter.addItem(new DividerField(mContext).setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_main"))).setHeight(margin));
        }
        historyFormView.setAdapter(historyAdapter);
    }

    /**
     * The progress dialog shown here is dismissed by addressesCallback.onRequestDone, whether the
     * request succeeds or fails.
     */
    private void fetchMyCustomAddresses() {
        showProgressDialog();
        GetMyCustomAddressBody body = new GetMyCustomAddressBody(MemberHelper.getMemberAccessToken(mContext));
        MemberApi.getInstance().getMyCustomAddress(body, new ApiObserver<>(mContext, addressesCallback));
    }

    private void loadStoreSummary() {
        // Loads only while the map is empty; if data is already present it just dismisses the
        // dialog.
        if (storeInfoMap.isEmpty()) {
            showProgressDialog();
            List<Integer> storeIds = new ArrayList<>();
            ListStream.of(storePacks).forEach(pack -> ListStream.of(pack.getStore()).forEach(storeBean -> storeIds.add(storeBean.getStore_id())));
            // The same store can appear under several dates, hence distinct: ids 3, 5, 3 become
            // one request for 3 and 5. On failure the map stays empty, so later filtering finds no
            // store in range.
            List<Integer> distinctStoreIds = ListStream.of(storeIds).distinct().toList();
            StoreInfoCache.getInstance().getStoreInformation(mContext, distinctStoreIds, "summary", storeInformationBeans -> {
                storeInfoMap = storeInformationBeans;
                dismissProgressDialog();
            }, (isErrorCode, tag, message) -> dismissProgressDialog());
        } else {
            dismissProgressDialog();
        }
    }

    private void startLocationCheck() {
        locationHelper.startCheck();
    }

    private void onAreaClick(View view) {
        showAreaPicker();
    }

    /**
     * districtList is index-aligned with cityList, so option1 picks the city and option2 picks the
     * district inside that city's list.
     */
    private void showAreaPicker() {
        List<String> cityList = new ArrayList<>();
        List<List<String>> districtList = new ArrayList<>();
        ListStream.of(areaHelper.getCityBeanList()).forEach(cityBean -> {
            cityList.add(cityBean.getName());
            districtList.add(cityBean.getDistricts());
        });
        // Closes the keyboard before the picker opens.
        AppUtils.hideSoftInput(((Activity) mContext));
        cityPickerItem.showOptions(cityPickerItem.getTitleText(), mContext.getString(AppConfig.getInstance().getStringId("g_ok")), mContext.getString(AppConfig.getInstance().getStringId("g_cancel")), cityList, districtList, (options1, options2, options3, v) -> {
            city = cityList.get(options1);
            district = districtList.get(options1).get(options2);
            cityPickerItem.setInputText((city + district));
        });
    }

    /**
     * Opens address maintenance. Changes made there are picked up by the refetch in onResume on
     * return, because leaving pauses and clears locationRequested.
     */
    private void onAddClick(View view) {
        RouterBuilder.getInstance().build(getString(R.string.shop_address_maintain_route)).navigation();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onErrorRetry(View view) {
        fetchMyCustomAddresses();
    }

    /**
     * isSelected is not used. Rows are matched by the clicked bean's concatenated city, district
     * and street text, so every row with equal text ends selected and every other row ends
     * unselected.
     */
    private void onHistoryItemClick(MyCustomAddressBean address, boolean isSelected) {
        // Keep only the clicked address selected
        IntRange.range(0, historyAdapter.getItemCount()).forEachIndexed((index, n) -> {
            if (historyAdapter.getItem(index) instanceof AddressItemView) {
                AddressItemView itemView = (AddressItemView) historyAdapter.getItem(index);
                String currentAddress = address.getCity() + address.getDistrict() + address.getAddress();
                // The first half selects a matching row that is unselected, and the second half
                // deselects any other selected row. Rows already in the right state are not
                // toggled.
                if ((TextUtils.equals(currentAddress, itemView.getFullAddress()) && !itemView.isSelected()) || (!TextUtils.equals(currentAddress, itemView.getFullAddress()) && itemView.isSelected())) {
                    itemView.toggleSelected();
                }
            }
        });
    }

    private void onSubmitClick(View view) {
        submitAddress();
    }

    /**
     * Finishes only when details for the selected store are known; otherwise the screen stays
     * open. The filtered packs and distances travel through ShopServiceDataTempHelper, not the
     * intent.
     */
    private void returnSelectedAddress() {
        StoreInformationBean storeInformationBean = storeInfoMap.get(selectedStore.get().getStore_id());
        if (storeInformationBean != null) {
            Intent data = new Intent();
            data.putExtra("shop_store_id", storeInformationBean.getStore_id());
            data.putExtra("shop_store_name", storeInformationBean.getTitle());
            data.putExtra("shop_delivery_city", city);
            data.putExtra("shop_delivery_district", district);
            data.putExtra("shop_delivery_address", address);
            data.putExtra("shop_store_date", selectedDate.get());
            ShopServiceDataTempHelper.getInstance().setTempShopDateStorePackBeanList(filteredStorePacks);
            ShopServiceDataTempHelper.getInstance().setTempShopDeliveryDistanceDataList(deliveryDistances);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Sets city, district and address from either the selected history row or the validated form,
     * then geocodes their concatenation. The flow continues in filterStores.
     */
    public void submitAddress() {
        String fullAddress;
        if (!myAddresses.isEmpty()) {
            // Nothing happens when no history row is selected.
            if (!hasSelectedHistory()) {
                return;
            }
            MyCustomAddressBean addressBean = getSelectedAddress();
            city = addressBean.getCity();
            district = addressBean.getDistrict();
            address = addressBean.getAddress();
            fullAddress = city + district + address;
        } else {
            // An invalid form shows one dialog with the adapter's empty-field message and stops.
            if (!formAdapter.checkInputs()) {
                Utility.showCommonDialog(mContext, Utility.getFormEmptyErrorMessage(formAdapter), null);
                return;
            }
            // Only the street comes from the edit text. City and district were already set by the
            // picker, the intent or reverse geocoding.
            address = addressItem.getInputString();
            fullAddress = city + district + address;
        }
        geocodeAddress(fullAddress);
    }

    /**
     * Scans every adapter item, and the instanceof check skips the spacer rows. AtomicBoolean is
     * used because the lambda cannot assign a local variable.
     */
    private boolean hasSelectedHistory() {
        AtomicBoolean hasSelected = new AtomicBoolean(false);
        IntRange.range(0, historyAdapter.getItemCount()).forEachIndexed((index, n) -> {
            if (historyAdapter.getItem(index) instanceof AddressItemView && ((AddressItemView) historyAdapter.getItem(index)).isSelected()) {
                hasSelected.set(true);
            }
        });
        return hasSelected.get();
    }

    /**
     * Returns the bean of the last selected row, or null when none is selected; submitAddress
     * checks hasSelectedHistory first.
     */
    private MyCustomAddressBean getSelectedAddress() {
        AtomicReference<MyCustomAddressBean> myCustomAddressBean = new AtomicReference<>();
        IntRange.range(0, historyAdapter.getItemCount()).forEachIndexed((index, n) -> {
            if (historyAdapter.getItem(index) instanceof AddressItemView) {
                AddressItemView itemView = (AddressItemView) historyAdapter.getItem(index);
                if (itemView.isSelected()) {
                    myCustomAddressBean.set(itemView.getAddress());
                }
            }
        });
        return myCustomAddressBean.get();
    }

    /**
     * Saves the typed address, adding the remark only when it is non-empty. addCallback returns
     * the result on success.
     */
    private void addCustomAddress() {
        showProgressDialog();
        AddCustomAddressBody.Params params = new AddCustomAddressBody.Params(city, district, address);
        if (!TextUtils.isEmpty(remarkItem.getInputString())) {
            params.setRemark(remarkItem.getInputString());
        }
        AddCustomAddressBody body = new AddCustomAddressBody(MemberHelper.getMemberAccessToken(mContext), params);

        MemberApi.getInstance().addCustomAddress(body, new ApiObserver<>(mContext, addCallback));
    }

    /**
     * Forward geocodes the address text and keeps only the first result's coordinates. Any request
     * failure is shown as no store available.
     */
    private void geocodeAddress(String address) {
        showProgressDialog();
        GeocodeBody.Params params = new GeocodeBody.Params();
        params.setAddress(address);
        params.setLanguage("zh_TW");
        GeocodeApiClient.getInstance().geocode(new GeocodeBody(params), new ApiObserver<>(this, new RequestCallback<GeocodeResponse>() {
            @Override
            public void onRequestSuccess(GeocodeResponse response) {
                GeocodeInformationBean geocodingInformationBean = response.getResults().getGeocoding_information().get(0);
                latitude = geocodingInformationBean.getGeometry().getLocation().getLat();
                longitude = geocodingInformationBean.getGeometry().getLocation().getLng();
                filterStores();
            }

            @Override
            public void onRequestDone(String tag) {
                dismissProgressDialog();
            }

            @Override
            public void onRequestFailure(boolean isErrorCode, String tag, String message) {
                showNoStoreDialog();
            }
        }));
    }

    /**
     * Turns the device fix into city, district and street, then rebuilds the form with them.
     * Nothing happens without a fix or when the request fails.
     */
    private void reverseGeocodeLocation() {
        if (lastLocation != null) {
            // Coordinates are joined as lat,lng: for example, 25.03 and 121.56 give
            // "25.03,121.56".
            String latlng = String.format("%s,%s", lastLocation.getLatitude(), lastLocation.getLongitude());
            GeocodeBody.Params params = new GeocodeBody.Params();
            params.setLatlng(latlng);
            params.setLanguage("zh_TW");
            GeocodeApiClient.getInstance().geocode(new GeocodeBody(params), new ApiObserver<>(this, new RequestCallback<GeocodeResponse>() {
                @Override
                public void onRequestSuccess(GeocodeResponse response) {
                    GeocodeInformationBean geocodingInformationBean = response.getResults().getGeocoding_information().get(0);
                    AtomicReference<String> administrativeAreaLevel1 = new AtomicReference<>("");
                    AtomicReference<String> administrativeAreaLevel2 = new AtomicReference<>("");
                    AtomicReference<String> administrativeAreaLevel3 = new AtomicReference<>("");
                    // A component may list several types. When more than one component has the
                    // same level, the last one read wins.
                    ListStream.of(geocodingInformationBean.getAddress_components()).forEach(addressComponentsBean -> {
                        ListStream.of(addressComponentsBean.getTypes()).forEach(s -> {
                            if (TextUtils.equals(s, "administrative_area_level_1")) {
                                administrativeAreaLevel1.set(addressComponentsBean.getLong_name());
                            } else if (TextUtils.equals(s, "administrative_area_level_2")) {
                                administrativeAreaLevel2.set(addressComponentsBean.getLong_name());
                            } else if (TextUtils.equals(s, "administrative_area_level_3")) {
                                administrativeAreaLevel3.set(addressComponentsBean.getLong_name());
                            }
                        });
                    });

                    // Level 1 is preferred for city, falling back to level 2. The district is
                    // always level 3, which may be empty.
                    city = !TextUtils.isEmpty(administrativeAreaLevel1.get()) ? administrativeAreaLevel1.get() : administrativeAreaLevel2.get();
                    district = administrativeAreaLevel3.get();

                    // The street part is what follows the most specific administrative area found
                    if (!TextUtils.isEmpty(administrativeAreaLevel3.get())) {
                        address = streetPart(geocodingInformationBean.getFormatted_address(), administrativeAreaLevel3.get());
                    } else if (!TextUtils.isEmpty(administrativeAreaLevel2.get())) {
                        address = streetPart(geocodingInformationBean.getFormatted_address(), administrativeAreaLevel2.get());
                    } else if (!TextUtils.isEmpty(administrativeAreaLevel1.get())) {
                        address = streetPart(geocodingInformationBean.getFormatted_address(), administrativeAreaLevel1.get());
                    } else {
                        address = geocodingInformationBean.getFormatted_address();
                    }
                    // Rebuilding the form puts the derived values into the picker and the street
                    // field.
                    setupForm();
                }

                @Override
                public void onRequestDone(String tag) {
                    dismissProgressDialog();
                }

                @Override
                public void onRequestFailure(boolean isErrorCode, String tag, String message) {

                }
            }));
        }
    }

    /**
     * Returns the text after the first occurrence of area: "X City Y Dist Z Rd" split on "Y Dist"
     * gives " Z Rd". split treats area as a regular expression, and limit -1 keeps trailing empty
     * parts, so an address ending with area yields an empty street. If area is absent, the whole
     * address comes back.
     */
    private String streetPart(String formattedAddress, String area) {
        String[] parts = formattedAddress.split(area, -1);
        return parts.length > 1 ? parts[1] : formattedAddress;
    }

    /**
     * Chooses the store to return. For example, a pack for date D holding s1 at 3000 and s2 at
     * 1200 with a limit of 2000 keeps only s2. deliveryDistances then holds s2, and
     * filteredStorePacks holds D with s2 alone. The first pack with an available store sets
     * selectedStore and selectedDate.
     */
    private void filterStores() {
        filteredStorePacks = new ArrayList<>();
        List<ShopDateStorePackBean> packs = new ArrayList<>();
        List<ShopDeliveryDistanceData> distances = new ArrayList<>();
        // Keep only stores within delivery range, collecting their distances
        ListStream.of(storePacks).forEach(pack -> addNearbyStorePack(distances, packs, pack));
        ComparingKey comparatorKey = ComparingKey.comparing(ShopDeliveryDistanceData::getDistance);
        // Must be assigned before the rebuild below, which iterates deliveryDistances.
        deliveryDistances = ListStream.of(distances).sorted(comparatorKey).toList();
        // Rebuild the packs ordered by distance
        ListStream.of(packs).forEach(pack -> addPackForDistances(pack));
        if (!filteredStorePacks.isEmpty()) {
            // Each run starts from fresh references, so a choice from an earlier submit cannot
            // carry over.
            selectedStore = new AtomicReference<>();
            selectedDate = new AtomicReference<>();
            ListStream.of(filteredStorePacks).forEach(pack -> selectAvailableStore(pack));
            if (selectedStore.get() != null) {
                // A typed address is saved first and returned from addCallback; a history address
                // is already stored.
                if (myAddresses.isEmpty()) {
                    addCustomAddress();
                } else {
                    returnSelectedAddress();
                }
                return;
            }
        }
        // Reached when no store is in range, or none in range has the available status.
        showNoStoreDialog();
    }

    /**
     * Keeps the pack's date even when no store survives, so packs lines up one-to-one with
     * storePacks.
     */
    private void addNearbyStorePack(List<ShopDeliveryDistanceData> distances, List<ShopDateStorePackBean> packs, ShopDateStorePackBean pack) {
        List<ShopStoreInformationBean> sameStores = ListStream.of(pack.getStore()).filter(store -> selectNearbyStore(distances, store)).toList();
        ShopDateStorePackBean tempPack = new ShopDateStorePackBean();
        tempPack.setDate(pack.getDate());
        tempPack.setStore(sameStores);
        packs.add(tempPack);
    }

    /**
     * A store without cached details counts as out of range. A store in range under several dates
     * gets one distance entry, the first one recorded, but the filter still keeps it in every
     * pack.
     */
    private boolean selectNearbyStore(List<ShopDeliveryDistanceData> distances, ShopStoreInformationBean shopStore) {
        StoreInformationBean storeInformationBean = storeInfoMap.get(shopStore.getStore_id());
        if (storeInformationBean != null) {
            float[] results = new float[1];
            Location.distanceBetween(latitude, longitude, storeInformationBean.getLocation().getLatitude(), storeInformationBean.getLocation().getLongitude(), results);
            // The cast drops the fraction, so 1999.9 becomes 1999 and passes a limit of 1999.
            int distance = (int) results[0];
            if (distance <= maxDeliveryDistance) {
                if (!ListStream.of(distances).anyMatch(existing -> existing.getStore_id() == storeInformationBean.getStore_id())) {
                    ShopDeliveryDistanceData data = new ShopDeliveryDistanceData();
                    data.setStore_id(storeInformationBean.getStore_id());
                    data.setDistance(distance);
                    distances.add(data);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the stores in distance order, so within one date the resulting one-store packs follow
     * deliveryDistances.
     */
    private void addPackForDistances(ShopDateStorePackBean pack) {
        ListStream.of(deliveryDistances).forEach(data -> addMatchingStorePack(pack, data));
    }

    private void addMatchingStorePack(ShopDateStorePackBean pack, ShopDeliveryDistanceData data) {
        List<ShopStoreInformationBean> sameStores = new ArrayList<>();
        // findFirst keeps a single entry even if the pack lists the same id twice.
        ListStream.of(pack.getStore()).filter(shopStore -> shopStore.getStore_id() == data.getStore_id()).findFirst().ifPresent(sameStores::add);
        if (!sameStores.isEmpty()) {
            ShopDateStorePackBean tempPack = new ShopDateStorePackBean();
            tempPack.setDate(pack.getDate());
            tempPack.setStore(sameStores);
            filteredStorePacks.add(tempPack);
        }
    }

    /**
     * Only the first available store is taken, and later packs are skipped once selectedStore is
     * set. An earlier pack therefore wins over a nearer store in a later pack.
     */
    private void selectAvailableStore(ShopDateStorePackBean pack) {
        if (selectedStore.get() == null) {
            ListStream.of(pack.getStore()).filter(store -> TextUtils.equals(store.getCurrent_status(), "available")).findFirst().ifPresent(store -> setSelectedStore(pack, store));
        }
    }

    private void setSelectedStore(ShopDateStorePackBean pack, ShopStoreInformationBean s) {
        selectedStore.set(s);
        selectedDate.set(pack.getDate());
    }

    /**
     * Shown when forward geocoding fails and when filtering finds no store; the screen stays open
     * for another try.
     */
    protected void showNoStoreDialog() {
        Utility.showCommonDialog(this, getString(AppConfig.getInstance().getStringId("shopdeliveryaddr_a_nostore_msg")), null);
    }

}
