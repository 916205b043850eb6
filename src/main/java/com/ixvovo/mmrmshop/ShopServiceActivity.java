/*
 * Drives a shop ordering setup screen. The user picks a brand and a service type (takeaway or
 * delivery), then a store or delivery address, then a date and a time slot. After that the screen
 * initialises the cart, and either opens the shop or re-adds a past order to the cart. onCreate
 * binds the views, and the first onResume builds the forms; each onResume then runs a service
 * check while no system setting has been loaded. Every network call adds a tag to pendingRequests
 * and removes it when done. checkPendingRequests closes the progress dialog once the list is
 * empty, and fills the brand and type rows only after the service check. Results from the store,
 * address and store-list pages arrive through onActivityResult as request codes 1, 3 and 4.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.local.CommonSettingButton;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.widget.CommonPopupMenu;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmshop.helper.CartHelper;
import com.ixvovo.mmrmshop.helper.ShopLocalConfigHelper;
import com.ixvovo.mmrmshop.helper.ShopServiceDataTempHelper;
import com.ixvovo.mmrmshop.helper.TimePickerHelper;
import com.ixvovo.mmrmshop.helper.TimeZoneHelper;
import com.ixvovo.mmrmshop.model.local.MyShopOrderHistoryData;
import com.ixvovo.mmrmshop.model.local.ShopDeliveryDistanceData;
import com.ixvovo.mmrmshop.model.local.ShopPromotionalActivityBannerData;
import com.ixvovo.mmrmshopapi.model.cart.ShopAddToCartFromHistoricalOrderBody;
import com.ixvovo.mmrmshopapi.model.cart.ShopAddToCartFromHistoricalOrderResponse;
import com.ixvovo.mmrmshopapi.model.cart.ShopDeliverySettingBean;
import com.ixvovo.mmrmshopapi.model.promotion.SearchPromotionalActivitiesBody;
import com.ixvovo.mmrmshopapi.model.promotion.SearchPromotionalActivitiesResponse;
import com.ixvovo.mmrmshopapi.model.setting.ServiceCheckBody;
import com.ixvovo.mmrmshopapi.model.setting.ServiceCheckResponse;
import com.ixvovo.mmrmshopapi.model.setting.ShopBrandServiceSettingBean;
import com.ixvovo.mmrmshopapi.model.setting.ShopBrandSettingBean;
import com.ixvovo.mmrmshopapi.model.setting.ShopDeliveryTimeBean;
import com.ixvovo.mmrmshopapi.model.setting.ShopSystemSettingBean;
import com.ixvovo.mmrmshopapi.model.shop.GetShopStoreSettingBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopStoreSettingResponse;
import com.ixvovo.mmrmshopapi.model.shop.ShopDateStorePackBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopStoreInformationBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import app.adapter.DividerField;
import app.adapter.FormField;
import app.adapter.PickerFormItem;
import app.adapter.TextItemView;
import app.backdrop.DrawableFactory;
import app.shop.adapter.PromotionBannerAdapter;
import app.store.cache.StoreInfoCache;
import app.store.history.StoreHistory;

import shop.api.ShopApi;

import app.form.FormAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stream.ListStream;

import collection.CollectionUtils;
import pickerlistener.PickerResultListener;
import pickerview.PickerView;
import textstyle.TextStyler;
import router.RouterBuilder;

/**
 * Subclasses can hook in through the protected methods onBrandsLoaded, filterStorePacks,
 * onFieldsReset and onServiceTypeIndexSelected, and read state through the getters at the end. The
 * selection state (brandId, serviceType, storeId, storeDate, selectedTime and the delivery fields)
 * is shared by the picker handlers, onActivityResult and initCart. resetItemsForType wipes that
 * state each time the service type changes.
 */
public class ShopServiceActivity extends BaseActivity {
    // 品牌類型表單
    private FormView brandTypeFormView;
    // 服務類型表單
    private FormView formView;
    // 提交按鈕
    private TextView submitButton;
    // 促銷列表
    private RecyclerView promotionList;
    // 載入中的請求列表
    private List<String> pendingRequests = new ArrayList<>();
    // 系統設定
    private ShopSystemSettingBean systemSetting;
    // 歷史訂單資料
    private MyShopOrderHistoryData orderHistory;
    // 初始品牌 ID
    private int initialBrandId;
    // 請求類型
    private int requestType;
    // 初始化狀態
    private int initState;
    // 表單資料輔助工具
    private BaseFormKitHelper formKitHelper;
    // 品牌資訊
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    // 可用品牌
    private List<ShopBrandSettingBean> availableBrands = new ArrayList<>();
    // 目前可選的店家日期資料
    private List<ShopDateStorePackBean> storePacks = new ArrayList<>();
    // 伺服器回應的原始店家日期資料
    private List<ShopDateStorePackBean> storePacksCopy = new ArrayList<>();
    // 外送距離資料
    private List<ShopDeliveryDistanceData> deliveryDistances = new ArrayList<>();
    // 選擇的品牌 ID
    private int brandId;
    // 選擇的商店 ID
    private int storeId;
    // 選擇的服務類型
    private String serviceType;
    // 選擇的日期
    private String storeDate;
    // 選擇的時間
    private String selectedTime;
    // 外送縣市
    private String deliveryCity;
    // 外送行政區
    private String deliveryDistrict;
    // 外送地址
    private String deliveryAddress;
    // 服務類型名稱列表
    private List<String> serviceTypeNames;
    // 時間段的日期列表
    private List<String> timeSlotDates;
    // 時間段的時間列表
    private List<List<String>> timeSlotTimes;
    // 服務表單的 adapter
    private FormAdapter formAdapter;
    // 品牌表單的 adapter
    private FormAdapter brandAdapter;

    // region attribute widget
    private TextView statusText;
    /**
     * setupViews underlines this text. onServiceTypeIndexSelected shows it only when the chosen
     * brand has delivery enabled, and a tap opens a web page with that brand's prompt message.
     * Picking a brand or another service type hides it again.
     */
    private TextView deliveryPromptText;

    /**
     * Built in setupViews, but initBrandTypeForm adds it to the brand form only when the app is
     * not configured as single-brand. Its click listener, which opens the brand picker, is
     * attached or removed by setBrandRow.
     */
    private PickerFormItem brandItem;
    /**
     * Shows the chosen service type name. setTypeRow attaches the picker listener once a brand is
     * known, either from refreshBrandSelection or from a brand picked by the user.
     */
    private PickerFormItem typeItem;

    /**
     * Shown only for takeaway. When setStoreRow enables it, a tap opens a popup that offers two
     * ways to find a store: the full store list or the stores from history.
     */
    private PickerFormItem storeItem;
    /**
     * resetItemsForType switches its title between the takeaway and delivery wording. setDateRow,
     * setStoreTitle and setDeliveryStoreSelected enable it once a store is known.
     */
    private PickerFormItem dateItem;
    /**
     * Enabled only after a store or a date is known. A tap recomputes the time slots in
     * validateTimeSlots before the picker opens.
     */
    private PickerFormItem timeItem;

    /**
     * Shown only for delivery. A tap opens the delivery address page with request code 4. The
     * result replaces storePacks and deliveryDistances and sets the address fields.
     */
    private PickerFormItem deliveryAddressItem;
    /**
     * Added to the delivery form only when the local shop config does not hide it. Its tap opens
     * the delivery store list with request code 3.
     */
    private PickerFormItem deliveryStoreItem;

    /**
     * A footer text that resetItemsForType appends after the time row, and only for delivery.
     */
    private TextItemView deliveryNoticeItem;
    // endregion

    // region adapter
    private PromotionBannerAdapter promotionAdapter;
    // endregion

    // 服務檢查請求的回應
    private RequestCallback serviceCheckCallback = new RequestCallback<ServiceCheckResponse>() {
        // Stores the system setting and the brand list, and shares the brands with CartHelper. It
        // then starts the brand info request and, only when the system setting is enabled, the
        // promotion request. Both requests add their own tags to pendingRequests. If onRequestDone
        // runs after this method, the list is therefore not yet empty, and the brand rows wait
        // until brand titles have arrived.
        @Override
        public void onRequestSuccess(ServiceCheckResponse response) {
            systemSetting = response.getData().getSystem_setting();
            availableBrands = response.getData().getAvailable_brands();
            CartHelper.getInstance().setAvailableBrands(availableBrands);

            // Collects only the IDs. For example, available brands with IDs 3 and 7 give [3, 7],
            // and the same list feeds both the brand info and promotion requests.
            List<Integer> brandIdList = ListStream.of(availableBrands)
                    .map(ShopBrandSettingBean::getBrand_id)
                    .toList();
            requestBrandInfo(brandIdList);

            if (response.getData().getSystem_setting().isIs_enabled()) {
                loadPromotions(brandIdList);
            }

            // Subclass hook. The base implementation does nothing.
            onBrandsLoaded(availableBrands);
        }

        @Override
        public void onRequestDone(String requestTag) {
            // Removes one entry equal to requestTag. List.remove(Object) drops only the first
            // match, so each add must be paired with exactly one remove for the list to drain.
            pendingRequests.remove(requestTag);
            checkPendingRequests();
        }

        @Override
        public void onRequestFailure(boolean isShowErrorUi, String rtnCode, String rtnMsg) {
            // A failure shows the error dialog and the error view, and leaves systemSetting
            // unchanged. The next onResume or error-view retry therefore repeats the service
            // check.
            Utility.showRequestFailureDialog(mContext, isShowErrorUi, rtnMsg);
            setErrorStatus(true);
        }
    };

    /**
     * 處理可用商店的回應
     */
    private RequestCallback storeSettingCallback = new RequestCallback<GetShopStoreSettingResponse>() {

        @Override
        public void onRequestSuccess(GetShopStoreSettingResponse response) {
            // Passes the response through the filterStorePacks hook first. storePacks is the
            // working list that the pickers read and that a delivery address result can replace.
            // storePacksCopy keeps the filtered server response for findStoreDate and the address
            // page.
            List<ShopDateStorePackBean> responsePacks = filterStorePacks(response.getData());

            storePacks.clear();
            storePacksCopy.clear();
            storePacks.addAll(responsePacks);
            storePacksCopy.addAll(responsePacks);

            // An empty response selects nothing, so the store row keeps whatever text resetFields
            // gave it.
            if (!responsePacks.isEmpty()) {
                Integer selectedStoreId = null;

                Integer storeHistoryStoreId = StoreHistory.getLastStoreId(mContext);

                // Only takeaway reuses the last store from history. Delivery always waits for the
                // user to pick an address.
                if (TextUtils.equals(serviceType, "takeaway") && storeHistoryStoreId != null) {

                    // Searches the stores of every date. The history store is accepted only if, on
                    // at least one date, it is listed with status "available".
                    boolean doesStoreHistoryExist = ListStream.of(responsePacks)
                            // 所有商店
                            .flatMap(dateStorePack -> ListStream.of(dateStorePack.getStore()))
                            // 是否有與商店歷史 ID(storeHistoryStoreId) 相同且可用的商店
                            .anyMatch(store -> store.getStore_id() == storeHistoryStoreId && TextUtils.equals(store.getCurrent_status(), "available"));

                    if (doesStoreHistoryExist) {
                        selectedStoreId = storeHistoryStoreId;
                    }
                }

                // The fallback looks only at the first date pack. If it lists exactly one store,
                // for example [12], store 12 is chosen, even if later dates list other stores.
                if (selectedStoreId == null) {
                    if (responsePacks.get(0).getStore().size() == 1) {
                        // find only one store
                        selectedStoreId = responsePacks.get(0).getStore().get(0).getStore_id();
                    }
                }

                if (selectedStoreId != null) {
                    // The store info result is applied in onStoreInfoLoaded, and only if the store
                    // belongs to the current brand.
                    requestStoreInfo(selectedStoreId);
                }
            }
        }

        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            checkPendingRequests();
        }

        @Override
        public void onRequestFailure(boolean isShowErrorUi, String rtnCode, String rtnMsg) {
            Utility.showRequestFailureDialog(mContext, isShowErrorUi, rtnMsg);
            setErrorStatus(true);
        }
    };

    // region set func

    /**
     * 請求品牌資訊。
     *
     * @param brandIdList 品牌 ID 列表
     */
    private void requestBrandInfo(List<Integer> brandIdList) {
        // Without a provider no tag is added, so checkPendingRequests is not held back waiting for
        // brand titles. showBrandPicker then finds no titles and offers an empty list.
        if (getBrandInfoProvider() == null) return;

        // The tag is the provider's class name. onBrandInfoLoaded removes the same name, so both
        // must use getBrandInfoProvider.
        pendingRequests.add(getBrandInfoProvider().getClass().getName());
        getBrandInfoProvider().getBrandInformation(brandIdList, this::onBrandInfoLoaded);
    }

    /**
     * 取得選擇品牌與服務類型的可用商店設定。
     */
    private void loadStoreSettings() {
        // Uses the current brandId and serviceType. It must therefore run after both are set,
        // which resetFields guarantees.
        showProgressDialog();
        GetShopStoreSettingBody.Params params = new GetShopStoreSettingBody.Params();

        params.setBrand_id(brandId);
        params.setType(serviceType);

        pendingRequests.add(storeSettingCallback.getClass().getName());
        ShopApi.getInstance().getStoreSetting(new GetShopStoreSettingBody(params), new ApiObserver<>(this, storeSettingCallback));
    }

    // 向伺服器發送以歷史訂單加入購物車的請求回應
    private RequestCallback addToCartCallback = new RequestCallback<ShopAddToCartFromHistoricalOrderResponse>() {
        @Override
        public void onRequestSuccess(ShopAddToCartFromHistoricalOrderResponse response) {
            // The message is read up front because both dialog buttons share it.
            String message = getString(AppConfig.getInstance().getStringId("shopservice_a_reorder_msg"));

            // res to cart
            CartHelper.getInstance().setShopCartBean(response.getData().getShop_cart());

            // Only these two return codes pause on a dialog, where the user chooses between the
            // cart and the shop. Any other code goes straight to the shop main page.
            switch (response.getRc()) {
                case "0x0023005F":
                case "0x0023003E":
                    Utility.showTwoButtonCommonDialog(
                            mContext,
                            getString(AppConfig.getInstance().getStringId("g_hint")),
                            message,
                            getString(AppConfig.getInstance().getStringId("shopservice_a_reorder_checkcart")),
                            v -> openCart(v),
                            getString(AppConfig.getInstance().getStringId("shopservice_a_reorder_shopping")),
                            v -> openShop(v)
                    );
                    break;
                default:
                    RouterBuilder.getInstance().build(getString(R.string.router_shop_food_main))
                            .navigate(mContext);
                    break;
            }
        }

        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            checkPendingRequests();
        }

        @Override
        public void onRequestFailure(boolean isShowErrorUi, String rtnCode, String rtnMsg) {
            Utility.showRequestFailureDialog(mContext, isShowErrorUi, rtnMsg);
            setErrorStatus(true);
        }

        /**
         * 內部方法， onSuccess() 成功回應中 rc 等於 0x0023005F 或 0x0023003E 時開啟購物車。
         *
         * @param view view
         */
        private void openCart(View view) {
            // Opens the same shop main route as openShop, but with an extra that tells it to jump
            // to the cart.
            RouterBuilder.getInstance().build(mContext.getString(R.string.router_shop_food_main))
                    .withString("shop_route_to", "route_to_shop_cart")
                    .navigate(mContext);
        }

        /**
         * 內部方法， onSuccess() 成功回應中 rc 等於 0x0023005F 或 0x0023003E 時繼續購物。
         *
         * @param view view。
         */
        private void openShop(View view) {
            RouterBuilder.getInstance().build(getString(R.string.router_shop_food_main))
                    .navigate(mContext);
        }
    };
    // endregion

    // region dialog

    /**
     * 處理設定頁促銷活動的回應。
     */
    private RequestCallback<SearchPromotionalActivitiesResponse> promotionCallback = new RequestCallback<SearchPromotionalActivitiesResponse>() {
        @Override
        public void onRequestSuccess(SearchPromotionalActivitiesResponse response) {
            // Keeps only entries whose display list contains "setting_page_display", wraps them as
            // banner data and keeps at most five. For example, 8 entries with 6 matches show 5
            // banners.
            List<ShopPromotionalActivityBannerData> adsSettingList = ListStream.of(response.getData())
                    .filter(information -> information.getDisplay().contains("setting_page_display"))
                    .map(ShopPromotionalActivityBannerData::new)
                    .limit(5)
                    .toList();

            if (adsSettingList.isEmpty()) {
                promotionList.setVisibility(View.GONE);
            } else {
                promotionList.setVisibility(View.VISIBLE);

                promotionAdapter.clear();
                promotionAdapter.addAll(adsSettingList);
                // The footer flag compares the unfiltered response size with 5. With 6 entries of
                // which 2 match, the footer still shows, even though only 2 banners appear.
                promotionAdapter.setFooterState(response.getData().size() > 5);
            }
        }

        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            checkPendingRequests();
        }

        @Override
        public void onRequestFailure(boolean isShowErrorUi, String rtnCode, String rtnMsg) {
            // Promotions are optional, so a failure only hides the list, with no dialog and no
            // error view.
            promotionList.setVisibility(View.GONE);
        }
    };

    /**
     * 查詢可用品牌的促銷活動。
     *
     * @param brandId 品牌 ID 列表
     */
    private void loadPromotions(List<Integer> brandId) {
        // The tag is added before the call so that an early onRequestDone always finds it.
        pendingRequests.add(promotionCallback.getClass().getName());

        SearchPromotionalActivitiesBody.Params params = new SearchPromotionalActivitiesBody.Params();
        params.setBrand_ids(brandId);

        ShopApi.getInstance().searchPromotionalActivities(
                new SearchPromotionalActivitiesBody(params),
                new ApiObserver<>(mContext, promotionCallback));
    }

    /**
     * 初始化表單輔助工具與頁面資料。
     */
    private void initData() {
        // The abstract members are left empty. Here the helper is only a factory, used by
        // setupViews to build the picker rows and the delivery footer.
        formKitHelper = new BaseFormKitHelper(mContext, new ArrayList<>()) {
            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void setData(Object remoteData) {

            }

            @Override
            public void checkItemEditType(FormField formField, FormSettingDataItem settingItem) {

            }

            @Override
            public void itemClick(FormField formField, FormSettingDataItem settingItem, boolean isChecked) {

            }
        };

        // A missing extra leaves initialBrandId at 0 and orderHistory at null. When the extra is
        // absent from a present bundle, -1 is used. A null order-detail string makes Gson return
        // null, which means no reorder.
        if (null != getIntent() && null != getIntent().getExtras()) {
            initialBrandId = getIntent().getExtras().getInt("shop_brand_id", -1);
            orderHistory = new Gson().fromJson(getIntent().getExtras().getString("shop_order_detail"), MyShopOrderHistoryData.class);
        }

        // Runs once per activity instance, because onResume calls initData only while initState is
        // 0. Any cart left over from an earlier visit is discarded before the new setup.
        CartHelper.getInstance().resetCart();
        // onServiceTypeIndexSelected compares these display names with the takeaway string. The
        // order in this array therefore decides which picker index means takeaway.
        serviceTypeNames = Arrays.asList(getResources().getStringArray(R.array.shop_service_type));
    }

    /**
     * 向伺服器查詢服務設定與可用品牌。
     */
    private void checkServiceStatus() {
        // The progress dialog stays open until checkPendingRequests finds every tag removed,
        // including those of follow-up brand and promotion requests.
        showProgressDialog();

        pendingRequests.add(serviceCheckCallback.getClass().getName());
        ShopApi.getInstance().checkService(new ServiceCheckBody(), new ApiObserver<>(this, serviceCheckCallback));
    }

    /**
     * 更新表單中的品牌字段。
     *
     * @param showPicker 設定點擊監聽器
     * @param brandName 品牌名稱
     */
    private void setBrandRow(boolean showPicker, String brandName) {
        // Both branches set the text. showPicker only decides whether a tap opens the brand
        // picker.
        if (showPicker) {
            brandItem.setInputText(brandName);
            brandItem.getWholeLayout().setOnClickListener(this::onBrandRowClick);
        } else {
            brandItem.setInputText(brandName);
            brandItem.getWholeLayout().setOnClickListener(null);
        }
    }

    /**
     * 選擇品牌後，重設服務類型並以外帶重設服務欄位。
     */
    private void selectTakeaway(String serviceType) {
        // The value passed in is the brand title chosen in showBrandPicker, so it is written into
        // the brand row. Picking a brand always restarts from takeaway, with the store and date
        // rows cleared. No store settings are loaded until a service type is picked.
        brandItem.setInputText(serviceType);

        setServiceDefaultText();
        selectDefaultBrand();

        this.serviceType = "takeaway";
        deliveryPromptText.setVisibility(View.GONE); // select takeaway then no need delivery prompt
        resetItemsForType();
    }

    /**
     * 找出商店第一個可用的日期。
     *
     * @param storeId 商店 ID
     * @return dateString
     */
    private String findStoreDate(int storeId) {
        // AtomicReference is used because the lambdas cannot assign a local variable. The isEmpty
        // check keeps the first date found. With packs d1 (store 5 on holiday), d2 (store 5
        // available) and d3 (store 5 available), the result for store 5 is d2. It returns null
        // when the store is never available.
        AtomicReference<String> dateString = new AtomicReference<>();
        ListStream.of(storePacksCopy)
                .forEach(dateStorePack -> {
                    ListStream.of(dateStorePack.getStore())
                            .filter(store -> TextUtils.equals(store.getCurrent_status(), "available") && store.getStore_id() == storeId)
                            .findFirst()
                            .ifPresent(store -> {
                                if (TextUtils.isEmpty(dateString.get())) {
                                    dateString.set(dateStorePack.getDate());
                                }
                            });
                });

        return dateString.get();
    }

    /**
     * 依服務類型初始化購物車，成功後進入商店頁或加入歷史訂單。
     */
    private void initCart() {
        // Takeaway needs no address or distance. The cart is built from brand, type, store, date
        // and the formatted selectedTime.
        if (TextUtils.equals(serviceType, "takeaway")) {
            CartHelper.getInstance().performTakeAwayInitCartRequest(this, brandId, serviceType, storeId, storeDate, selectedTime, new CartHelper.CartLoadingListener() {
                @Override
                public void onStart() {
                    showProgressDialog();
                    // Tagged with CartHelper's class name. onRequestDone removes that name to
                    // release the progress dialog.
                    pendingRequests.add(CartHelper.class.getName());
                }

                @Override
                public void onSuccess() {
                    // Only after the cart exists can a past order be added, because
                    // addHistoryOrderToCart reads the cart ID from CartHelper.
                    if (orderHistory != null) {
                        addHistoryOrderToCart();
                    } else {
                        RouterBuilder.getInstance().build(getString(R.string.router_shop_food_main))
                                .navigate(mContext);
                    }
                }

                @Override
                public void onRequestDone() {
                    pendingRequests.remove(CartHelper.class.getName());
                    checkPendingRequests();
                }

                @Override
                public void onFailure(boolean isShowErrorUi, String rtnCode, String rtnMsg) {
                    Utility.showRequestFailureDialog(mContext, isShowErrorUi, rtnMsg);
                    setErrorStatus(true);
                }
            });
        } else {
            // The city, district and address come from the delivery address result (request code
            // 4). Before that result they are the empty strings set by resetItemsForType.
            ShopDeliverySettingBean deliverySetting = new ShopDeliverySettingBean();

            deliverySetting.setCity(deliveryCity);
            deliverySetting.setDistrict(deliveryDistrict);
            deliverySetting.setAddress(deliveryAddress);

            // Looks up the chosen store's distance from the address result. When the store is not
            // listed, the distance stays 0.
            AtomicInteger distance = new AtomicInteger();
            ListStream.of(deliveryDistances)
                    .filter(data -> data.getStore_id() == storeId)
                    .findFirst()
                    .ifPresent(data -> distance.set(data.getDistance()));

            CartHelper.getInstance().performDeliveryInitCartRequest(this,
                    brandId,
                    serviceType,
                    storeId,
                    storeDate,
                    selectedTime,
                    deliverySetting,
                    distance.get(),
                    new CartHelper.CartLoadingListener() {
                        @Override
                        public void onStart() {
                            showProgressDialog();
                            pendingRequests.add(CartHelper.class.getName());
                        }

                        @Override
                        public void onSuccess() {
                            // The distance is stored in CartHelper only after the cart init
                            // succeeds, not when the request starts.
                            CartHelper.getInstance().setDistance(distance.get());

                            if (orderHistory != null) {
                                addHistoryOrderToCart();
                            } else {
                                RouterBuilder.getInstance().build(getString(R.string.router_shop_food_main))
                                        .navigate(mContext);
                            }
                        }

                        @Override
                        public void onRequestDone() {
                            pendingRequests.remove(CartHelper.class.getName());
                            checkPendingRequests();
                        }

                        @Override
                        public void onFailure(boolean isShowErrorUi, String rtnCode, String rtnMsg) {
                            Utility.showRequestFailureDialog(mContext, isShowErrorUi, rtnMsg);
                            setErrorStatus(true);
                        }
                    });
        }
    }

    /**
     * 以歷史訂單內容加入購物車。
     */
    private void addHistoryOrderToCart() {
        // Depends on a successful initCart. The cart ID and the service type are read from
        // CartHelper's current cart, and the order number from the order-detail extra.
        showProgressDialog();

        pendingRequests.add(addToCartCallback.getClass().getName());

        ShopAddToCartFromHistoricalOrderBody.Params params = new ShopAddToCartFromHistoricalOrderBody.Params(CartHelper.getInstance().getShopCartBean().getCart_id(), orderHistory.getOrderNo());

        // 帶入購物車設定的服務類型
        params.setType(CartHelper.getInstance().getShopCartBean().getSetting().getType());

        ShopApi.getInstance().addToCart(
                new ShopAddToCartFromHistoricalOrderBody(params, MemberHelper.getMemberAccessToken(mContext)),
                new ApiObserver<>(this, addToCartCallback));
    }
    // endregion

    // region set Row

    /**
     * 更新服務時間字段並允許提交。
     *
     * @param timeText 時間文字
     */
    private void setTimeText(String timeText) {
        // Choosing a time is the last step. This is the only place that enables submit after the
        // rows have been reset.
        timeItem.setInputText(timeText);
        setSubmitEnabled(true);
    }

    /**
     * 請求商店資訊。
     *
     * @param storeId 商店 ID
     */
    private void requestStoreInfo(int storeId) {
        // Asks the cache for the "summary" view of the store. Success and failure both remove the
        // StoreInfoCache tag.
        showProgressDialog();
        pendingRequests.add(StoreInfoCache.class.getName());
        StoreInfoCache.getInstance().getStoreInformation(mContext, storeId, "summary", this::onStoreInfoLoaded, this::onStoreInfoFailed);
    }

    /**
     * 處理商店回應。
     *
     * @param storeInformation 商店資料
     */
    private void onStoreInfoLoaded(StoreInformationBean storeInformation) {
        // The response may arrive after the user has switched brands. A store whose brand differs
        // from the current brandId is ignored, so the store row of the new brand is not
        // overwritten.
        if (storeInformation != null && storeInformation.getBrand_id().intValue() == brandId) {
            applyStoreInfo(storeInformation);
        }

        pendingRequests.remove(StoreInfoCache.class.getName());
        checkPendingRequests(); // 檢查所有請求
    }

    /**
     * 處理商店請求失敗。
     *
     * @param retry 是否顯示錯誤
     * @param rtnCode 回應代碼
     * @param rtnMsg 回應訊息
     */
    private void onStoreInfoFailed(boolean retry, String rtnCode, String rtnMsg) {
        // A failure only releases the pending tag. No dialog appears, and the store row keeps the
        // text resetFields gave it.
        pendingRequests.remove(StoreInfoCache.class.getName());
        checkPendingRequests(); // 檢查所有請求
    }

    /**
     * 更新服務說明與服務類型文字。
     *
     * @param typeText 服務說明文字
     * @param storeNote 服務類型名稱
     */
    private void setServiceTypeText(String typeText, String storeNote) {
        // onFieldsReset goes on to reset the store and date rows and request the store settings
        // for the new service type.
        statusText.setText(typeText);
        typeItem.setInputText(storeNote);
        onFieldsReset();
    }

    // endregion

    // region event
    private void retryInitCart(View view) {
        // The submit button's handler. Request type 3 runs initCart with the current selections.
        loadByRequestType(3);
    }

    /**
     * 依請求類型發出請求：1 服務檢查、2 商店設定、3 初始化購物車。
     *
     * @param requestType 請求類型
     */
    private void loadByRequestType(int requestType) {
        // The stored type tells checkPendingRequests whether the brand rows should be refreshed.
        // Only type 1 refreshes them, and values other than 1, 2 and 3 send nothing.
        this.requestType = requestType;
        if (requestType == 1) {
            checkServiceStatus();
        } else if (requestType == 2) {
            loadStoreSettings();
        } else if (requestType == 3) {
            initCart();
        }
    }

    /**
     * 顯示品牌選擇器。
     */
    private void showBrandPicker() {
        List<String> brandTitle = new ArrayList<>();
        List<Integer> brandIds = new ArrayList<>();
        // Brands cannot be offered before the service check has stored the system setting.
        if (systemSetting == null) {
            return;
        }
        // 取得可選擇品牌的名稱與 ID
        ListStream.of(availableBrands)
                .forEach(brand -> {
                    BrandInformationBean information = brandInfoMap.get(brand.getBrand_id());
                    if (information != null) {
                        brandTitle.add(information.getTitle());
                        brandIds.add(information.getBrand_id());
                    }
                });

        PickerResultListener listener = (options1, options2, options3, v) -> {
            brandId = brandIds.get(options1);
            selectTakeaway(brandTitle.get(options1));
        };

        PickerView<String> pickerView = Utility.getBasePickerView(
                mContext,
                getString(AppConfig.getInstance().getStringId("shopservice_brandpickertitle")),
                listener
        );

        pickerView.setOptions(brandTitle);
        pickerView.show();
    }

    /**
     * 點擊表單品牌欄位顯示選擇器。
     *
     * @param view 點擊的視圖
     */
    private void onBrandRowClick(View view) {
        showBrandPicker();
    }

    /**
     * 開啟訂單歷史頁面。
     *
     * @param view 點擊的視圖
     */
    private void openOrderHistory(View view) {
        // Opens the order history page with the type value 20 passed as an extra.
        RouterBuilder.getInstance().build(getString(R.string.router_user_order_history))
                .withInt("my_shop_order_history_type", 20)
                .navigate(mContext);
    }

    /**
     * 點擊表單日期欄位顯示日期選擇器。
     *
     * @param view 點擊的視圖
     */
    private void onDateRowClick(View view) {
        showDatePicker();
    }

    private void showDatePicker() {
        // Builds one picker row per date on which the current storeId is listed in storePacks.
        // enableList holds, at the same index, whether that date can be chosen.
        List<String> dateList = new ArrayList<>();
        List<Boolean> enableList = new ArrayList<>();

        ListStream.of(storePacks)
                .forEach(dateStorePack -> ListStream.of(dateStorePack.getStore())
                        .filter(store -> store.getStore_id() == storeId)
                        .forEach(timeRowStore -> {
                            String dateString = dateStorePack.getDate();
                            // 依據商店狀態決定是否可選擇
                            String unChooseText = "";
                            boolean enabled = false;
                            // Unknown and null statuses leave the row disabled with no suffix.
                            switch (timeRowStore.getCurrent_status() == null ? "" : timeRowStore.getCurrent_status()) {
                                case "available":
                                    enabled = true;
                                    // 保留可選狀態
                                    break;
                                case "unavailable":
                                    unChooseText = getString(AppConfig.getInstance().getStringId("g_shop_storestatus_unavailable"));
                                    break;
                                case "holiday":
                                    unChooseText = getString(AppConfig.getInstance().getStringId("g_shop_storestatus_holiday"));
                                    break;
                                case "suspend":
                                    unChooseText = getString(AppConfig.getInstance().getStringId("g_shop_storestatus_suspend"));
                                    break;
                            }

                            // A disabled row shows its reason after the date. For example, date D
                            // with status "holiday" becomes "D" followed by the holiday text. An
                            // unknown status shows no suffix.
                            if (!TextUtils.isEmpty(unChooseText)) {
                                // 不可選的日期格式為 "日期 狀態"
                                dateString = String.format("%s %s", dateString, unChooseText);
                            }

                            dateList.add(dateString);
                            enableList.add(enabled);
                        }));

        PickerResultListener listener = (options1, options2, options3, v) -> {
            // Only enabled rows are stored, and those have no suffix. storeDate therefore equals
            // the pack's date string, which validateTimeSlots matches against.
            if (enableList.get(options1)) {
                // 更新服務日期並啟用時間欄位
                storeDate = dateList.get(options1);
                onDateSelected(dateList.get(options1));
            } else {
                // Choosing a disabled date only explains why. storeDate and the time row are left
                // unchanged.
                Utility.showCommonDialog(mContext, getString(AppConfig.getInstance().getStringId("shopservice_a_date")), null);
            }
        };

        String pickerTitle;
        // The title wording depends on whether the date is for pickup or for delivery.
        if (TextUtils.equals(serviceType, "takeaway")) {
            pickerTitle = getString(AppConfig.getInstance().getStringId("shopservice_datepickertitle"));
        } else {
            pickerTitle = getString(AppConfig.getInstance().getStringId("shopservice_deliverydatepickertitle"));
        }

        PickerView<String> pickerView = Utility.getBasePickerView(
                mContext,
                pickerTitle,
                listener
        );
        pickerView.setOptions(dateList);
        pickerView.show();
    }

    /**
     * 點擊表單時間欄位顯示時間選擇器。
     *
     * @param view 點擊的視圖
     */
    private void onTimeRowClick(View view) {
        // The slots are recomputed on every tap, so the earliest time reflects the current clock.
        // When there are no slots, validateTimeSlots shows a dialog and the picker stays closed.
        if (!validateTimeSlots()) return;

        showTimePicker();
    }

    private void showTimePicker() {
        PickerResultListener listener = (options1, options2, options3, v) -> {
            // 更新服務時間並允許提交
            onTimeSlotSelected(options1, options2);
        };

        String pickerTitle;
        if (TextUtils.equals(serviceType, "takeaway")) {
            pickerTitle = getString(AppConfig.getInstance().getStringId("shopservice_timepickertitle"));
        } else {
            pickerTitle = getString(AppConfig.getInstance().getStringId("shopservice_deliverytimepickertitle"));
        }

        PickerView<String> pickerView = Utility.getBasePickerView(
                mContext,
                pickerTitle,
                listener
        );

        // Linked options: the first column holds timeSlotDates, and the second shows timeSlotTimes
        // at the selected date index.
        pickerView.setLinkedOptions(timeSlotDates, timeSlotTimes);
        pickerView.show();
    }

    /**
     * 點擊表單類型欄位顯示服務類型選擇器。
     *
     * @param view 點擊的視圖
     */
    private void onTypeRowClick(View view) {
        showServiceTypePicker();
    }

    /**
     * 顯示服務類型選擇器。
     */
    private void showServiceTypePicker() {
        // Service types cannot be chosen before the service check has stored the system setting.
        if (systemSetting == null) return;

        PickerResultListener listener = (options1, options2, options3, v) -> {
            onServiceTypeIndexSelected(options1);
        };

        PickerView<String> pickerView = Utility.getBasePickerView(
                mContext,
                getString(AppConfig.getInstance().getStringId("shopservice_typepickertitle")),
                listener);

        pickerView.setOptions(serviceTypeNames);
        pickerView.show();
    }

    /**
     * 處理選擇的服務類型，服務未開放時顯示提示。
     *
     * @param optionsIndex 選擇的服務類型索引
     */
    protected void onServiceTypeIndexSelected(int optionsIndex) {
        // Hidden first. The delivery branch shows it again only when delivery is enabled for the
        // brand.
        deliveryPromptText.setVisibility(View.GONE); // select another service type then no need delivery prompt

        // Falls back to a new ShopBrandSettingBean when brandId is not among the available brands.
        ShopBrandSettingBean selectedBrandSetting = ListStream.of(availableBrands)
                .filter(brand -> brand.getBrand_id() == brandId)
                .findFirst()
                .orElse(new ShopBrandSettingBean());

        // Matching is done on display text: only the takeaway name selects takeaway, and every
        // other option is treated as delivery.
        if (TextUtils.equals(serviceTypeNames.get(optionsIndex), getString(AppConfig.getInstance().getStringId("shopservice_takeaway")))) {
            serviceType = "takeaway";
            // The rows are cleared before the enabled check. A disabled service still switches
            // serviceType and clears the rows, but only an enabled one reaches setServiceTypeText,
            // which loads the stores.
            resetItemsForType();

            ShopBrandServiceSettingBean takeawaySetting = selectedBrandSetting.getService().getTakeaway();
            if (takeawaySetting.isIs_enabled()) {
                setServiceTypeText(takeawaySetting.getEnable_note(), serviceTypeNames.get(optionsIndex));
            } else {
                Utility.showCommonDialog(this, takeawaySetting.getDisable_note(), null);
            }
        } else {
            serviceType = "delivery";
            resetItemsForType();

            ShopBrandServiceSettingBean deliverySetting = selectedBrandSetting.getService().getDelivery();

            if (deliverySetting.isIs_enabled()) {
                deliveryPromptText.setVisibility(View.VISIBLE);
                // The listener captures this brand's delivery setting, so the prompt shows that
                // brand's message.
                deliveryPromptText.setOnClickListener(v -> showDeliveryPrompt(deliverySetting, v));
                setServiceTypeText(deliverySetting.getEnable_note(), serviceTypeNames.get(optionsIndex));
            } else {
                Utility.showCommonDialog(this, deliverySetting.getDisable_note(), null);
            }
        }
    }

    /**
     * 更新表單中的類型字段。
     *
     * @param showPicker 設定點擊監聽器
     * @param typeName 類型名稱
     */
    protected void setTypeRow(boolean showPicker, String typeName) {
        // Both branches set the text. showPicker only decides whether a tap opens the service type
        // picker.
        if (showPicker) {
            typeItem.setInputText(typeName);
            typeItem.getWholeLayout().setOnClickListener(this::onTypeRowClick);
        } else {
            typeItem.setInputText(typeName);
            typeItem.getWholeLayout().setOnClickListener(null);
        }
    }

    /**
     * 找不到初始品牌時，讓使用者選擇品牌。
     */
    private void onBrandChooseFallback() {
        // Used when initialBrandId is not among the available brands. The user must then pick a
        // brand, and the type row stays untouched.
        setBrandRow(true, getString(AppConfig.getInstance().getStringId("g_shop_choose")));
    }

    /**
     * 顯示商店選擇方式的選單。
     *
     * @param v 點擊的視圖
     */
    private void showStoreTypePopup(View v) {
        // The button IDs 0 and 1 are what onStoreTypeSelected checks: 0 for the full list, 1 for
        // history.
        List<CommonSettingButton> buttons = new ArrayList<>();
        buttons.add(new CommonSettingButton(0, getString(AppConfig.getInstance().getStringId("shopservice_a_self")), AppConfig.getInstance().getDrawableId("btn_shop_pop_selfchoose_n")));
        buttons.add(new CommonSettingButton(1, getString(AppConfig.getInstance().getStringId("shopservice_a_history")), AppConfig.getInstance().getDrawableId("btn_shop_pop_historychoose_n")));

        CommonPopupMenu popMenu = new CommonPopupMenu(this);

        popMenu.setCommonSettingButtonList(buttons);
        popMenu.setOnPopMenuClickListener((position) -> onStoreTypeSelected(buttons, position));

        popMenu.build().show();
    }

    /**
     * 處理商店選擇方式：自行選擇或由歷史商店選擇。
     */
    private void onStoreTypeSelected(List<CommonSettingButton> setting, int index) {
        // The full store list receives the current storePacks as JSON. Its result comes back as
        // request code 1.
        if (setting.get(index).getId() == 0) {
            RouterBuilder.getInstance().build(getString(R.string.router_shop_takeaway_storelist))
                    .withString("shop_storelist_shop_date_store_pack_bean_list", new Gson().toJson(storePacks))
                    .navigateForResult((Activity) mContext, 1);
        } else {
            // With no stored history, a dialog offers the full store list instead.
            List<Integer> storeHistories = StoreHistory.getStoreIds(this);

            if (storeHistories.isEmpty()) {
                Utility.showTwoButtonCommonDialog(
                        this,
                        getString(AppConfig.getInstance().getStringId("shopservice_a_history_msg")),
                        getString(AppConfig.getInstance().getStringId("shopservice_a_history_self")),
                        view -> openAllStoreList(view),
                        getString(AppConfig.getInstance().getStringId("shopservice_a_history_cancel"))
                );
            } else {
                List<ShopDateStorePackBean> packBeans = new ArrayList<>();

                // Builds packs that contain only history stores. For history [5, 8], date d1
                // (stores 5 and 6) and date d2 (store 8), the result is [d1: {5}, d2: {8}]. Each
                // history store is handled in turn, so a date listing both stores yields two packs
                // with that date.
                ListStream.of(storeHistories)
                        .forEach(storeId -> {
                            ListStream.of(storePacks)
                                    .forEach(dateStorePack -> {
                                        ShopDateStorePackBean newPack = new ShopDateStorePackBean();
                                        newPack.setDate(dateStorePack.getDate());

                                        List<ShopStoreInformationBean> stores = new ArrayList<>();
                                        ListStream.of(dateStorePack.getStore())
                                                .filter(store -> store.getStore_id() == storeId)
                                                .forEach(stores::add);

                                        if (!stores.isEmpty()) {
                                            newPack.setStore(stores);
                                            packBeans.add(newPack);
                                        }
                                    });
                        });


                // Uses the same request code 1 as the full list, so onActivityResult handles both
                // pages alike.
                RouterBuilder.getInstance().build(getString(R.string.router_shop_takeaway_storelist_history))
                        .withString("shop_storelist_shop_date_store_pack_bean_list", new Gson().toJson(packBeans))
                        .navigateForResult((Activity) mContext, 1);
            }
        }
    }

    /**
     * 內部方法，開啟所有商店清單讓使用者選擇。
     *
     * @param view 點擊的視圖
     */
    private void openAllStoreList(View view) {
        // Same navigation as the "self" option in onStoreTypeSelected, reached from the
        // empty-history dialog.
        RouterBuilder.getInstance().build(getString(R.string.router_shop_takeaway_storelist))
                .withString("shop_storelist_shop_date_store_pack_bean_list", new Gson().toJson(storePacks))
                .navigateForResult((Activity) mContext, 1);
    }

    /**
     * 點擊表單外送商店欄位顯示商店列表。
     */
    private void openTakeawayStoreList(View view) {
        // The delivery store row's handler. It sends storePacks, which after a delivery address
        // result holds the packs from that result, and returns as request code 3.
        RouterBuilder.getInstance().build(getString(R.string.router_shop_delivery_store_select))
                .withString("shop_storelist_shop_date_store_pack_bean_list", new Gson().toJson(storePacks))
                .navigateForResult((Activity) mContext, 3);
    }

    /**
     * 點擊表單外送地址欄位開啟外送地址頁面。
     */
    private void openDeliveryStoreSelect(View view) {
        // Sends storePacksCopy, the filtered server response, rather than storePacks. The address
        // page can then search every store, with the current address prefilled. The result comes
        // back as request code 4.
        RouterBuilder.getInstance().build(getString(R.string.router_shop_delivery_storelist))
                .withString("shop_storelist_shop_date_store_pack_bean_list", new Gson().toJson(storePacksCopy))
                .withInt("shop_store_brand_id", brandId)
                .withString("shop_delivery_city", deliveryCity)
                .withString("shop_delivery_district", deliveryDistrict)
                .withString("shop_delivery_address", deliveryAddress)
                .navigateForResult((Activity) mContext, 4);
    }

    /**
     * 顯示外送提示的 WebView。
     */
    private void showDeliveryPrompt(ShopBrandServiceSettingBean deliverySetting, View v) {
        // The prompt text comes from the brand's delivery setting and is shown in the app's web
        // page route.
        Bundle bundle = new Bundle();
        bundle.putString("web_activity_title", getString(AppConfig.getInstance().getStringId("shopdeliveryprompt_title")));
        bundle.putString("web_activity_content", deliverySetting.getPrompt_message());

        RouterBuilder.getInstance().build(getString(R.string.router_app_web_router))
                .withBundle(bundle)
                .navigate(mContext);
    }
    // endregion

    // 所有請求完成後檢查服務狀況
    protected void checkPendingRequests() {
        // Waits until every tagged request of any type has finished, so the progress dialog closes
        // only once.
        if (!pendingRequests.isEmpty()) return;

        dismissProgressDialog();

        // Store settings and cart requests need no follow-up here. A failed service check leaves
        // systemSetting null and also stops here.
        if (requestType != 1 || systemSetting == null) return;

        if (systemSetting.isIs_enabled()) {
            // 服務開放
            setServiceDefaultText();
            // 更新品牌欄位與服務類型
            refreshBrandSelection();
        } else {
            // 服務關閉
            showUnavailableService(systemSetting.getDisable_note());
        }
    }

    /**
     * 設定預設服務狀態文字。
     */
    private void setServiceDefaultText() {
        statusText.setText(getString(AppConfig.getInstance().getStringId("shopservice_service")));
    }

    /**
     * 重置/更新品牌與服務類型欄位。
     */
    private void refreshBrandSelection() {
        // In single-brand mode the brand row is not in the form, so the first available brand is
        // taken silently and only the type row is enabled. With no available brands, nothing is
        // enabled.
        if (AppConfig.getInstance().getSetting().isSingleBrand()) {
            if (!CollectionUtils.isEmpty(availableBrands)) {
                // 單一品牌且可用品牌列表不為空
                brandId = availableBrands.get(0).getBrand_id();
                // 自動選擇第一間品牌
                selectDefaultBrand();
            }

        } else {
            // 多品牌
            if (initialBrandId != -1) {
                // 有指定起始，品牌優先
                ListStream.of(availableBrands)
                        .filter(brand -> brand.getBrand_id() == initialBrandId)
                        .findFirst()
                        .ifPresentOrElse(this::onSingleBrandSelected, this::onBrandChooseFallback);

            } else {

                // 無指定起始，由可用品牌列表選擇
                setBrandRow(true, getString(AppConfig.getInstance().getStringId("g_shop_choose")));
            }
        }
    }

    /**
     * 內部方法，在可用品牌中找到初始品牌時更新品牌欄位。
     *
     * @param brand 品牌設定
     */
    private void onSingleBrandSelected(ShopBrandSettingBean brand) {
        // The title comes from the brand info map. If that info is missing, only the brand row
        // offers a choice and the type row stays untouched.
        brandId = brand.getBrand_id();
        BrandInformationBean information = brandInfoMap.get(brandId);

        if (information != null) {
            setBrandRow(true, information.getTitle());
            setTypeRow(true, getString(AppConfig.getInstance().getStringId("g_shop_choose")));
        } else {
            setBrandRow(true, getString(AppConfig.getInstance().getStringId("g_shop_choose")));
        }
    }

    // 顯示服務無法使用的訊息並停用欄位
    private void showUnavailableService(String message) {
        // Both rows lose their click listeners, the form is rebuilt for takeaway, and
        // resetItemsForType leaves submit disabled.
        statusText.setText(message);

        // 停用表單欄位並重置
        setBrandRow(false, getString(AppConfig.getInstance().getStringId("g_shop_unchoose")));
        setTypeRow(false, getString(AppConfig.getInstance().getStringId("g_shop_unchoose")));
        serviceType = "takeaway";
        resetItemsForType();
    }

    // region override

    /**
     * 重寫 BaseActivity 的接收新 Intent 的事件處理方法。
     *
     * @param intent 接收到的 Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Any intent that carries "shop_route_to" closes this screen. Only the order-history value
        // opens another page first.
        super.onNewIntent(intent);

        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("shop_route_to")) {
                String route = intent.getExtras().getString("shop_route_to");

                switch (route) {
                    case "route_to_shop_order_history":
                        RouterBuilder.getInstance().build(getString(R.string.router_user_order_history))
                                .navigate(mContext);
                        break;
                }

                finish();
            }

            if (intent.getExtras().containsKey("shop_brand_id")) {
                // Updates the selected brand directly, without refreshing the brand or type rows.
                brandId = intent.getExtras().getInt("shop_brand_id", -1);
            }
        }
    }

    @Override
    protected void onResume() {
        // initState makes initData and setupViews run once. The availability check runs on every
        // resume, but it requests only while systemSetting is null.
        super.onResume();

        if (initState == 0) {
            initData();
            setupViews();
            initState = 1;
        }

        checkServiceAvailability();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound here, and setupViews runs later in onResume, so every findViewById field
        // is set before the form rows use it.
        super.onCreate(savedInstanceState);

        bindViews();
    }

    // 檢查時區後取得服務設定，時區不符時顯示無法服務
    private void checkServiceAvailability() {
        // Service requires both the automatic time zone setting and the zone "Asia/Taipei".
        // Otherwise the unavailable message is shown on every resume.
        if (TimeZoneHelper.isTimeZoneAuto(mContext)
                && TextUtils.equals(TimeZoneHelper.getCurrentTimeZone(), "Asia/Taipei")) {
            // 取得服務資訊
            if (systemSetting == null) {
                loadByRequestType(1);
            }
        } else {
            // 時區不支援服務
            showUnavailableService(getString(AppConfig.getInstance().getStringId("shopservice_noservicetimezone")));
        }
    }

    /**
     * 重設/更新品牌和服務類型表單。
     */
    protected void initBrandTypeForm() {
        // Both rows start at the "unchoose" text. The brand row and its divider are left out in
        // single-brand mode, while the type row is always shown.
        brandAdapter = new FormAdapter();

        brandItem.setInputText(getString(AppConfig.getInstance().getStringId("g_shop_unchoose")));
        typeItem.setInputText(getString(AppConfig.getInstance().getStringId("g_shop_unchoose")));

        brandAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height)));
        if (!AppConfig.getInstance().getSetting().isSingleBrand()) {

            brandAdapter.addItem(brandItem);
            brandAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height)));
        }
        brandAdapter.addItem(typeItem);
        brandAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height)));

        brandTypeFormView.setAdapter(brandAdapter);
    }

    /**
     * 服務類型確定後重設欄位，供子類別覆寫。
     */
    protected void onFieldsReset() {
        // Hook called by setServiceTypeText. The base version only resets the fields.
        resetFields();
    }

    /**
     * 依服務類型啟用商店或地址欄位，並請求商店設定。
     */
    protected void resetFields() {
        // Enables the first row for the current service type (the store row for takeaway, the
        // address row for delivery), then requests store settings for the chosen brand and type.
        // The date and time rows stay disabled until a store or date is known.
        String default_value = getString(AppConfig.getInstance().getStringId("g_shop_unchoose"));

        // 選擇商店或填地址欄位
        if (TextUtils.equals(serviceType, "takeaway")) {
            setStoreRow(true, getString(AppConfig.getInstance().getStringId("g_shop_choose")));
        } else {
            setDeliveryAddressRow(true, getString(AppConfig.getInstance().getStringId("g_shop_fillin")));
        }

        loadByRequestType(2);

        setDateRow(false, default_value);
        setTimeRow(false, default_value);

        setSubmitEnabled(false);
    }

    /**
     * 依服務類型重建服務表單欄位。
     */
    protected void resetItemsForType() {
        // 重設服務表單項目
        formAdapter = new FormAdapter();

        // Clears every selection that depends on the service type. storeId 0 and empty date and
        // time strings mean nothing has been chosen yet.
        storeItem.setInputText(getString(AppConfig.getInstance().getStringId("g_shop_unchoose")));
        deliveryAddressItem.setInputText(getString(AppConfig.getInstance().getStringId("g_shop_unchoose")));

        deliveryStoreItem.setInputText(getString(AppConfig.getInstance().getStringId("g_shop_unchoose")));

        dateItem.setInputText(getString(AppConfig.getInstance().getStringId("g_shop_unchoose")));
        timeItem.setInputText(getString(AppConfig.getInstance().getStringId("g_shop_unchoose")));

        // The delivery address and distances are cleared too, so a later delivery cart never
        // reuses an address from an earlier selection.
        deliveryCity = "";
        deliveryDistrict = "";
        deliveryAddress = "";
        deliveryDistances.clear();

        storeId = 0;
        storeDate = "";
        selectedTime = "";

        // Takeaway shows the store row. Delivery shows the address row and, unless hidden by
        // config, the delivery store row.
        if (TextUtils.equals(serviceType, "takeaway")) {
            // 取餐
            formAdapter.addItem(storeItem);

            dateItem.setTitle(getString(AppConfig.getInstance().getStringId("shopservice_date")));
            timeItem.setTitle(getString(AppConfig.getInstance().getStringId("shopservice_time")));

        } else {

            formAdapter.addItem(deliveryAddressItem);

            // When the delivery store row is hidden, the store comes only from the delivery
            // address result.
            if (!ShopLocalConfigHelper.getInstance().getShopSettingDeliveryStoreHidden()) {
                formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height)));
                formAdapter.addItem(deliveryStoreItem);
            }

            dateItem.setTitle(getString(AppConfig.getInstance().getStringId("shopservice_deliverydate")));
            timeItem.setTitle(getString(AppConfig.getInstance().getStringId("shopservice_deliverytime")));
        }

        // 一律顯示日期與時間
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height)));
        formAdapter.addItem(dateItem);
        formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height)));
        formAdapter.addItem(timeItem);

        // Only delivery appends the notice footer after the time row.
        if (TextUtils.equals(serviceType, "delivery")) {
            formAdapter.addItem(new DividerField(mContext).setHeight(getResources().getDimensionPixelOffset(R.dimen.divider_height)));
            formAdapter.addItem(deliveryNoticeItem);
        }

        // A new adapter replaces the old one, so rows from the previous service type disappear.
        formView.setAdapter(formAdapter);

        // Any rebuild cancels a previous time choice, so submit waits for a new time.
        setSubmitEnabled(false);
    }

    /**
     * 更新表單提交按鈕。
     *
     * @param enabled 啟用按鈕
     */
    protected void setSubmitEnabled(boolean enabled) {

        // The listener is set again on every enable. Disabling leaves it attached, but a disabled
        // button does not deliver clicks.
        if (enabled) {
            submitButton.setEnabled(true);
            submitButton.setOnClickListener(this::retryInitCart);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * 啟用服務類型欄位。
     */
    protected void selectDefaultBrand() {
        // 預設選擇服務類型
        setTypeRow(true, getString(AppConfig.getInstance().getStringId("g_shop_choose")));
    }

    /**
     * 更新表單中的日期字段。
     *
     * @param showPicker 設定點擊監聽器
     * @param dateText 日期文字
     */
    protected void setDateRow(boolean showPicker, String dateText) {
        // Both branches set the text. showPicker only decides whether a tap opens the date picker.
        if (showPicker) {
            dateItem.setInputText(dateText);
            dateItem.getWholeLayout().setOnClickListener(this::onDateRowClick);
        } else {
            dateItem.setInputText(dateText);
            dateItem.getWholeLayout().setOnClickListener(null);
        }
    }

    /**
     * 初始化畫面元件與表單項目。
     */
    protected void setupViews() {
        // The error view retries the availability check, and the right nav button opens the order
        // history.
        setNavTitleText(AppConfig.getInstance().getStringId("shopservice_title"));

        setOnErrorViewClickListener(this::onErrorRetry);
        addNavRightButton(AppConfig.getInstance().getDrawableId("btn_shop_nav_history_n"), this::openOrderHistory);

        // ORing the flag adds an underline and keeps the existing paint flags.
        deliveryPromptText.setPaintFlags(deliveryPromptText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Banners scroll horizontally, separated by a dot drawable.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().sizedDot());

        promotionAdapter = new PromotionBannerAdapter(mContext);
        promotionAdapter.setBannerListener(new PromotionBannerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(ShopPromotionalActivityBannerData data) {
                // A banner opens the detail page for that promotion and its brand. The brand label
                // is shown only in multi-brand mode.
                RouterBuilder.getInstance().build(getString(R.string.router_shop_ads_info))
                        .withInt("shop_promotional_activity_id", data.getPromotionalActivityId())
                        .withInt("shop_promotional_activity_brand_id", data.getBrandId())
                        .withBoolean("shop_promotional_activity_brand_label_visible", !AppConfig.getInstance().getSetting().isSingleBrand())
                        .withBoolean("shop_promotional_activity_buy_now_visible", true)
                        .navigate(mContext);
            }

            @Override
            public void onAllAdsClicked() {
                // The footer opens the full promotion list with the same label and buy-now flags.
                RouterBuilder.getInstance().build(getString(R.string.router_shop_ads))
                        .withBoolean("shop_promotional_activity_brand_label_visible", !AppConfig.getInstance().getSetting().isSingleBrand())
                        .withBoolean("shop_promotional_activity_buy_now_visible", true)
                        .navigate(mContext);
            }
        });

        promotionList.setLayoutManager(linearLayoutManager);
        promotionList.addItemDecoration(dividerItemDecoration);
        promotionList.setAdapter(promotionAdapter);

        // Set before resetItemsForType so that the first form is built for takeaway.
        serviceType = "takeaway";

        // Every row is a non-editable picker that reacts only to the click listeners set by the
        // set*Row methods.
        brandItem = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitle(getString(AppConfig.getInstance().getStringId("shopservice_brand")))
                .setEditable(false);
        typeItem = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitle(getString(AppConfig.getInstance().getStringId("shopservice_type")))
                .setEditable(false);

        storeItem = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitle(getString(AppConfig.getInstance().getStringId("shopservice_store")))
                .setEditable(false);
        dateItem = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitle(getString(AppConfig.getInstance().getStringId("shopservice_date")))
                .setEditable(false);
        timeItem = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitle(getString(AppConfig.getInstance().getStringId("shopservice_time")))
                .setEditable(false);

        deliveryAddressItem = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitle(getString(AppConfig.getInstance().getStringId("shopservice_deliveryaddress")))
                .setEditable(false);
        deliveryStoreItem = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().roundedBoxX())
                .setTitle(getString(AppConfig.getInstance().getStringId("shopservice_deliverystore")))
                .setEditable(false);

        // A header/footer item holding the delivery notice text, appended only to delivery forms.
        deliveryNoticeItem = formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shopservice_deliverynotice")));

        // Must run after every item above is created, because both methods read and add those
        // items.
        initBrandTypeForm();
        resetItemsForType();
    }

    /**
     * 綁定畫面元件並設定樣式。
     */
    private void bindViews() {
        // Runs in onCreate, so these views exist before onResume calls setupViews.
        statusText = findViewById(R.id.textview_status);
        brandTypeFormView = findViewById(R.id.form_view_brand_type);
        formView = findViewById(R.id.form_view);
        submitButton = findViewById(R.id.btn_submit);
        promotionList = findViewById(R.id.recyclerview_promotion);
        deliveryPromptText = findViewById(R.id.text_view_delivery_prompt);

        statusText.setTextColor(AppConfig.getInstance().getColor("background_text_second"));

        TextStyler.applyStyle(submitButton);
        // The submit button text comes from the app config, and the button starts without a click
        // listener until setSubmitEnabled(true).
        submitButton.setText(AppConfig.getInstance().getStringId("shopservice_b_shop"));

        deliveryPromptText.setTextColor(AppConfig.getInstance().getColor("text_system_tint"));
        deliveryPromptText.setText(AppConfig.getInstance().getStringId("shopservice_b_deliveryprompt"));
    }

    /**
     * 內部方法，取得品牌資訊後的處理。
     *
     * @param idMap 品牌 ID 對應的品牌資訊
     */
    private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> idMap) {
        // putAll merges into the existing map, so the titles for a brand ID loaded again are
        // overwritten.
        brandInfoMap.putAll(idMap);
        // Removes the tag added by requestBrandInfo under the provider's class name.
        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
        checkPendingRequests(); // 檢查所有請求
    }

    // 依選擇的日期與商店建立可選時間，沒有可選時間時顯示提示
    protected boolean validateTimeSlots() {
        // New lists on each call, so slots from an earlier date or store do not carry over.
        timeSlotDates = new ArrayList<>();
        timeSlotTimes = new ArrayList<>();

        // 依選擇的日期與商店計算可選時間
        ListStream.of(storePacks)
                .filter(dateStorePack -> TextUtils.equals(dateStorePack.getDate(), storeDate))
                .forEach(dateStorePack -> ListStream.of(dateStorePack.getStore())
                        .filter(store -> store.getStore_id() == storeId)
                        .forEach(timeRowStore -> {
                            // The slot spacing comes from the local shop config.
                            int interval = ShopLocalConfigHelper.getInstance().getShopSettingTimeInterval();

                            // Each available period gets a fresh Calendar set to now. The earliest
                            // slot is now plus preparing time, plus the delivery tier time for
                            // delivery, plus the store's busy extra time. For example, 15 + 30 +
                            // 10 gives now + 55 minutes.
                            ListStream.of(timeRowStore.getAvailable_time_period())
                                    .forEach(time -> {
                                        Calendar calendar = Calendar.getInstance();
                                        // 取得品牌設定
                                        ShopBrandSettingBean shopBrandSettingSetting = ListStream.of(availableBrands)
                                                .filter(setting -> setting.getBrand_id() == brandId)
                                                .findFirst()
                                                .orElse(new ShopBrandSettingBean());

                                        calendar.add(Calendar.MINUTE, shopBrandSettingSetting.getBrand_preparing_time());

                                        if (TextUtils.equals(serviceType, "delivery")) {
                                            // 取得商店外送距離
                                            AtomicInteger distance = new AtomicInteger();
                                            // A store without a distance entry gets distance 0.
                                            // Because a tier's lower bound is exclusive, 0 fits
                                            // only a tier whose lower limit is below 0.
                                            ListStream.of(deliveryDistances)
                                                    .filter(data -> data.getStore_id() == storeId)
                                                    .findFirst()
                                                    .ifPresent(data -> distance.set(data.getDistance()));

                                            // 外送時間 = item.getDelivery_times() 與 distance 數值比較，範圍條件為大於 delivery_lower_limit 且小於或等於 delivery_upper_limit 的物件
                                            ShopDeliveryTimeBean deliveryConfig = ListStream.of(shopBrandSettingSetting.getService().getDelivery().getDelivery_times())
                                                    .filter(deliveryTime -> distance.get() > deliveryTime.getDelivery_lower_limit() &&
                                                            distance.get() <= deliveryTime.getDelivery_upper_limit())
                                                    .findFirst()
                                                    .orElse(new ShopDeliveryTimeBean());

                                            // A distance of 3 with tiers (0, 2] and (2, 5] picks
                                            // the second tier and adds its delivery time. With no
                                            // matching tier, a new ShopDeliveryTimeBean is used.
                                            calendar.add(Calendar.MINUTE, deliveryConfig.getDelivery_time());
                                        }

                                        calendar.add(Calendar.MINUTE, timeRowStore.getBusy_extra_time());

                                        // Hands both lists to TimePickerHelper, along with the
                                        // selected date, the earliest Calendar time, the period's
                                        // begin and end, and the interval.
                                        TimePickerHelper.setTimePicker(storeDate,
                                                timeSlotDates,
                                                timeSlotTimes,
                                                calendar,
                                                time.getBegin_time(),
                                                time.getEnd_time(),
                                                interval);
                                    });
                        }));

        // 沒有服務時間
        if (timeSlotDates.isEmpty() && timeSlotTimes.isEmpty()) {
            String message;

            if (TextUtils.equals(serviceType, "takeaway")) {
                message = getString(AppConfig.getInstance().getStringId("shopservice_a_notimefortakeawaymsg"));
            } else {
                message = getString(AppConfig.getInstance().getStringId("shopservice_a_notimefordeliverymsg"));
            }

            Utility.showCommonDialog(mContext, message, null);

            return false;
        } else {
            return true;
        }
    }
    // endregion

    // region override
    @Override
    protected int getContentView() {
        return R.layout.mmrm_activity_shop_service;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 comes from both takeaway store lists (full and history), code 3 from the delivery
        // store list and code 4 from the delivery address page. A cancel or a missing intent
        // changes nothing.
        if (requestCode == 1) {
            // TAKE AWAY
            if (resultCode == RESULT_OK && data != null) {
                // Store ID 0 means the result carried no store. The date may be null when the page
                // did not send one.
                storeId = data.getIntExtra("shop_store_id", 0);
                storeDate = data.getStringExtra("shop_store_date");

                setStoreTitle(data.getStringExtra("shop_store_name"));
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK && data != null) {
                // DELIVERY STORE
                storeId = data.getIntExtra("shop_store_id", 0);
                storeDate = data.getStringExtra("shop_store_date");

                setDeliveryStoreSelected(data.getStringExtra("shop_store_name"));
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK && data != null) {
                // DELIVERY ADDRESS
                storePacks.clear();
                deliveryDistances.clear();
                storePacks.addAll(ShopServiceDataTempHelper.getInstance().getTempShopDateStorePackBeanList());
                deliveryDistances.addAll(ShopServiceDataTempHelper.getInstance().getTempShopDeliveryDistanceDataList());
                ShopServiceDataTempHelper.getInstance().clear();

                storeId = data.getIntExtra("shop_store_id", 0);
                storeDate = data.getStringExtra("shop_store_date");

                deliveryCity = data.getStringExtra("shop_delivery_city");
                deliveryDistrict = data.getStringExtra("shop_delivery_district");
                deliveryAddress = data.getStringExtra("shop_delivery_address");

                onDeliveryAddressSelected(data.getStringExtra("shop_store_name"));
            }
        }
    }
    // endregion

    // 內部方法，處理外送地址選擇結果並更新外送商店欄位。
    private void onDeliveryAddressSelected(String name) {
        // City, district and address are joined without separators into one line.
        deliveryAddressItem.setInputText(String.format("%s%s%s", deliveryCity, deliveryDistrict, deliveryAddress));

        // The delivery store row becomes tappable after an address is chosen, so the user can
        // switch to another store from the filtered list.
        setDeliveryStoreRow(true, name);

        setDeliveryStoreSelected(name); //  同服務商店選擇流程
    }

    private void setDeliveryAddressRow(boolean showPicker, String addressText) {
        deliveryAddressItem.setInputText(addressText);

        if (showPicker) {
            deliveryAddressItem.getWholeLayout().setOnClickListener(this::openDeliveryStoreSelect);
        } else {
            deliveryAddressItem.getWholeLayout().setOnClickListener(null);
        }
    }

    private void setDeliveryStoreRow(boolean showPicker, String storeName) {
        // Only the text and the click listener change, and the listener opens the delivery store
        // list.
        deliveryStoreItem.setInputText(storeName);

        if (showPicker) {
            deliveryStoreItem.getWholeLayout().setOnClickListener(this::openTakeawayStoreList);
        } else {
            deliveryStoreItem.getWholeLayout().setOnClickListener(null);
        }
    }

    protected void setDeliveryStoreSelected(String storeName) {
        // When the result carried a date, it is shown and the time row is enabled. Without a date,
        // only the date row is enabled. In both cases submit waits for a time.
        deliveryStoreItem.setInputText(storeName);
        String defaultValue = getString(AppConfig.getInstance().getStringId("g_shop_choose"));

        if (!TextUtils.isEmpty(storeDate)) {
            setDateRow(true, storeDate);
            setTimeRow(true, getString(AppConfig.getInstance().getStringId("g_shop_choose")));
        } else {
            setDateRow(true, defaultValue);
            setTimeRow(false, getString(AppConfig.getInstance().getStringId("g_shop_unchoose")));
        }

        setSubmitEnabled(false);
    }

    protected void onDateSelected(String dateString) {
        // The time row opens, and submit stays off until onTimeSlotSelected sets a time.
        dateItem.setInputText(dateString);

        setTimeRow(true, getString(AppConfig.getInstance().getStringId("g_shop_choose")));
        setSubmitEnabled(false);
    }

    // 內部方法，更新表單商店欄位，重設日期與時間欄位。
    protected void setStoreTitle(String storeName) {
        // The date row is prefilled from storeDate when known. The time row is enabled either way,
        // so with no date validateTimeSlots matches no pack and shows its no-time dialog.
        storeItem.setInputText(storeName);

        String defaultValue = getString(AppConfig.getInstance().getStringId("g_shop_choose"));

        if (!TextUtils.isEmpty(storeDate)) {
            setDateRow(true, storeDate);
        } else {
            setDateRow(true, defaultValue);
        }

        setTimeRow(true, getString(AppConfig.getInstance().getStringId("g_shop_choose")));
        setSubmitEnabled(false);
    }

    // 以商店資訊更新商店欄位。
    protected void applyStoreInfo(StoreInformationBean storeInformation) {
        // Used for an auto-selected store. Its date is the first available date in storePacksCopy
        // and may be null.
        if (storeInformation != null) {
            storeId = storeInformation.getStore_id();
            storeDate = findStoreDate(storeInformation.getStore_id());

            setStoreTitle(storeInformation.getTitle());
        } else {
            setStoreRow(true, getString(AppConfig.getInstance().getStringId("g_shop_choose")));
        }
    }

    protected void setStoreRow(boolean showPicker, String storeName) {
        // Both branches set the text. showPicker only decides whether a tap opens the store type
        // popup.
        storeItem.setInputText(storeName);

        if (showPicker) {
            storeItem.getWholeLayout().setOnClickListener(this::showStoreTypePopup);
        } else {
            storeItem.getWholeLayout().setOnClickListener(null);
        }
    }

    protected void setTimeRow(boolean showPicker, String timeText) {
        // Both branches set the text. showPicker only decides whether a tap opens the time picker.
        if (showPicker) {
            timeItem.setInputText(timeText);
            timeItem.getWholeLayout().setOnClickListener(this::onTimeRowClick);
        } else {
            timeItem.setInputText(timeText);
            timeItem.getWholeLayout().setOnClickListener(null);
        }
    }

    protected void onTimeSlotSelected(int dateIndex, int timeIndex) {
        // Both indexes point into the lists built by the latest validateTimeSlots. The date and
        // time are joined through the configured time format string, and that text is what
        // initCart sends as the time.
        if (!TextUtils.isEmpty(timeSlotDates.get(dateIndex)) && !TextUtils.isEmpty(timeSlotTimes.get(dateIndex).get(timeIndex))) {
            selectedTime = String.format(getString(AppConfig.getInstance().getStringId("shopservice_timeformat")), timeSlotDates.get(dateIndex), timeSlotTimes.get(dateIndex).get(timeIndex));
            // 更新服務時間並允許提交

            setTimeText(selectedTime);
        }
    }

    private void onErrorRetry(View view) {
        // Retries the whole availability check. It requests again only while systemSetting is
        // still null.
        checkServiceAvailability();
    }

    /**
     * 取得可用品牌後呼叫，供子類別覆寫。
     */
    protected void onBrandsLoaded(List<ShopBrandSettingBean> availableBrands) {

    }

    /**
     * 篩選商店資料，供子類別覆寫。
     *
     * @param originalPacks 伺服器回應的商店資料
     * @return 篩選後的商店資料
     */
    protected List<ShopDateStorePackBean> filterStorePacks(List<ShopDateStorePackBean> originalPacks) {
        // The base implementation returns the server list unchanged, and a subclass override
        // filters it before both store lists are filled.
        return originalPacks;
    }

    // endregion

    protected BaseFormKitHelper getFormKitHelper() {
        return formKitHelper;
    }

    protected PickerFormItem getBrandItem() {
        return brandItem;
    }

    protected String getServiceType() {
        return serviceType;
    }

    protected PickerFormItem getStoreItem() {
        return storeItem;
    }

    protected FormView getFormView() {
        // Returns the brand and type form view, not the service form that holds the store, date
        // and time rows.
        return brandTypeFormView;
    }

    protected PickerFormItem getTypeItem() {
        return typeItem;
    }

    protected List<String> getPendingRequests() {
        // Returns the live list, so a subclass can add and remove its own tags to hold back
        // checkPendingRequests.
        return pendingRequests;
    }
}
