/*
 * Shows one shop order, picked by an order number from the launch intent, and lets the member pay,
 * cancel, reorder, rate it or contact the store. Loading starts with an order-detail request, and
 * its success starts store and brand lookups. Each request puts a key in pendingRequests and
 * removes it when it ends. Only when the list is empty does checkAllRequestsDone append the
 * sections to one FormAdapter in a fixed order and then set the bottom buttons and pay countdown
 * from the order status. Paying goes through a payment-method picker and the shared payment
 * helper. Success and the out-of-stock route set static flags in
 * ShopCheckoutSuccessRefreshController, and onResume reads them to reload the page.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.form.FormAdapter;
import app.backdrop.DrawableFactory;
import dialog.PriceInfoDialog;
import app.format.FormatUtils;
import app.adapter.DividerField;
import app.adapter.FormField;
import app.adapter.TextItemView;
import pickerlistener.PickerResultListener;
import pickerview.PickerView;
import router.RouterBuilder;
import app.shop.drawable.ShopDrawableFactory;
import app.shop.strings.ShopTextKeys;
import app.shop.view.OrderPackView;
import app.shop.view.OrderRecordView;
import app.shop.view.ProductItemView;
import app.shop.view.SectionHeaderView;
import app.shop.view.ShopRatingRow;
import app.store.cache.StoreInfoCache;
import stream.ListStream;
import textstyle.TextStyler;
import app.util.AppUtils;
import shop.api.ShopApi;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PaymentManagerMetaParser;
import com.ixvovo.mmrmbase.helper.PaymentManagerReflectHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.model.local.PaymentData;
import com.ixvovo.mmrmbase.model.local.PaymentMethodBean;
import com.ixvovo.mmrmbase.KeyValueCallback;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmshop.helper.PaymentMetaParser;
import com.ixvovo.mmrmshop.helper.ShopCheckoutSuccessRefreshController;
import com.ixvovo.mmrmshop.helper.ShopEntrySellingTotalCalculateHelper;
import com.ixvovo.mmrmshop.helper.ShopGetExternalPointReflectHelper;
import com.ixvovo.mmrmshop.helper.ShopLocalConfigHelper;
import com.ixvovo.mmrmshop.model.local.MerchandisePriceInfoData;
import com.ixvovo.mmrmshop.model.local.MyShopOrderHistoryData;
import com.ixvovo.mmrmshopapi.model.myorder.GetShopMyOrderDetailBody;
import com.ixvovo.mmrmshopapi.model.myorder.GetShopOrderDetailResponse;
import com.ixvovo.mmrmshopapi.model.order.ShopCancelOrderBody;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderBean;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderMerchandisePackBean;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderPackagingFeeBean;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderRefundPrivilegeInfoBean;
import com.ixvovo.mmrmshopapi.model.promotion.ShopOrderRefundCouponBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShopOrderRecordActivity extends BaseActivity {


    /**
     * The countdown layout doubles as the pay trigger because initViews attaches onPayButtonClick
     * to it; btnPay itself never gets a listener in this class.
     */
    private RelativeLayout layoutRoot, layoutCountdown;
    /**
     * btnCancel plays two roles: updateStatusUi resets it, then addCancelSection points it at the
     * cancel dialog or addCallStoreSection points it at the call-store dialog.
     */
    private TextView textCountdownTime, btnPay, btnCancel, btnStore, btnReorder;
    private FormView formView;

    /**
     * 外部參數
     */
    private String orderNo;

    /**
     * 內部參數
     */
    private FormAdapter adapter;
    /**
     * Null until the order-detail request succeeds, and replaced by a new instance on each reload;
     * every section builder reads it.
     */
    private MyShopOrderHistoryData orderData;
    /**
     * Created anew by updateStatusUi each time the pay countdown is shown; onDestroy cancels the
     * instance currently held.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built with an empty settings list and no-op overrides; this page uses it only to make header
     * and footer text rows through getHeaderOrFooter.
     */
    private BaseFormKitHelper formKitHelper;
    /**
     * Merged with putAll, so brand entries from earlier loads remain after a reload; keyed by
     * brand id and read with orderData.getBrandId().
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    /**
     * Replaced wholesale by the store lookup result; since loadStoreInfo fetches only while this
     * map is empty, reloads after a successful fetch reuse these entries.
     */
    private Map<Integer, StoreInformationBean> storeInfoMap = new HashMap<>();
    /**
     * Keys of requests still in flight: the detail callback's class name, the store cache's class
     * name and the brand provider's class name. Example: on a first load with a brand provider,
     * after the detail response it holds up to three keys and the page renders when the last
     * removal empties it. Being a list, a key added twice needs two removals.
     */
    private List<String> pendingRequests = new ArrayList<>();
    private ImageView arrowImage;

    @Override
    protected int getContentView() {
        // Layout id for this screen; bindViews looks up all of its views by id, so those ids must
        // exist in it.
        return R.layout.activity_my_shop_order_record;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the payment helper so a payment flow started from
        // startPayment2 can complete; this activity reads no result codes itself.
        PaymentManagerReflectHelper.getInstance().activityResult(mContext, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData reads orderNo and builds formKitHelper, initViews needs the
        // bound views, and loadOrderDetail needs both the adapter and orderNo.
        initData();
        bindViews();
        initViews();
        loadOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimer is set only when the pay countdown was shown, so it may still be null
        // here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPaymentSuccess and the out-of-stock branch of payOrder raise this flag before
        // navigating away; clearing it first makes the return trigger exactly one reload.
        if (ShopCheckoutSuccessRefreshController.IS_DETAIL_NEED_REFRESH) {
            ShopCheckoutSuccessRefreshController.IS_DETAIL_NEED_REFRESH = false;
            refreshOrderAfterCancel();
        }
    }

    private void initData() {
        if (null != getIntent() && null != getIntent().getExtras()) {
            // Stays null when the extra is absent; the value goes unchanged into both the detail
            // and the cancel request bodies.
            orderNo = getIntent().getExtras().getString("my_shop_order_record_order_no");
        }
        formKitHelper = new BaseFormKitHelper(mContext, new ArrayList<FormSettingDataItem>()) {
            @Override
            public void setData(Object data) {

            }

            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void checkItemEditType(FormField item, FormSettingDataItem formSettingDataItem) {
                // Do nothing
            }

            @Override
            public void itemClick(FormField item, FormSettingDataItem formSettingDataItem, boolean isEventTrigger) {
                // Do nothing
            }
        };
        // onResume runs right after onCreate, so clearing a leftover flag here keeps it from
        // starting a second load next to the one onCreate already starts.
        if (ShopCheckoutSuccessRefreshController.IS_DETAIL_NEED_REFRESH) {
            ShopCheckoutSuccessRefreshController.IS_DETAIL_NEED_REFRESH = false;
        }
    }

    private void bindViews() {
        layoutRoot = findViewById(R.id.rootLayout);
        textCountdownTime = findViewById(R.id.countdownText);
        layoutCountdown = findViewById(R.id.countdownLayout);
        btnPay = findViewById(R.id.payButton);
        formView = findViewById(R.id.formView);
        btnCancel = findViewById(R.id.cancelButton);
        btnStore = findViewById(R.id.storeButton);
        btnReorder = findViewById(R.id.reorderButton);
        arrowImage = findViewById(R.id.arrowImage);
    }

    private void initViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("shoporderrecord_title"));
        layoutRoot.setBackgroundColor(AppConfig.getInstance().getColor("background_main"));
        TextStyler.styleButton(btnStore);
        TextStyler.styleButton(btnReorder);
        TextStyler.styleHighlight(layoutCountdown);
        TextStyler.styleHighlight(textCountdownTime);
        TextStyler.styleHighlight(btnPay);
        btnStore.setText(AppConfig.getInstance().getStringId("shoporderrecord_b_store"));
        btnReorder.setText(AppConfig.getInstance().getStringId("shoporderrecord_b_reorder"));
        textCountdownTime.setText(AppConfig.getInstance().getStringId("shoporderrecord_countdown"));
        btnPay.setText(AppConfig.getInstance().getStringId("shoporderrecord_b_pay"));
        btnCancel.setText(AppConfig.getInstance().getStringId("shoporderrecord_b_cancel"));
        btnCancel.setTextColor(AppConfig.getInstance().getColor("background_text_emphasize"));
        arrowImage.setImageResource(AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_white_n"));
        // A tap anywhere on the countdown bar runs payOrder; in out-of-stock status the pay button
        // is hidden but the bar stays visible, so the tap opens the out-of-stock page rather than
        // the payment picker.
        layoutCountdown.setOnClickListener(this::onPayButtonClick);
        // The single adapter that every section builder appends to; refreshOrderAfterCancel clears
        // it before a reload.
        adapter = new FormAdapter();
        formView.setAdapter(adapter);
    }

    private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> result) {
        // The removed key matches the one added in loadBrandInfo because both use the provider's
        // class name.
        brandInfoMap.putAll(result);
        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
        checkAllRequestsDone();
    }

    private void onStoreInfoLoaded(Map<Integer, StoreInformationBean> result) {
        // The lookup result replaces any earlier store map rather than merging into it.
        storeInfoMap = result;
        pendingRequests.remove(StoreInfoCache.getInstance().getClass().getName());
        checkAllRequestsDone();
    }

    private void onStoreInfoFailed(boolean showErrorMessage, String errorCode, String errorMessage) {
        // A failed store lookup still clears its pending key so the page renders;
        // addOrderInfoSection and addCallStoreSection then fall back to an empty
        // StoreInformationBean.
        pendingRequests.remove(StoreInfoCache.getInstance().getClass().getName());
        checkAllRequestsDone();
    }

    private void onPayButtonClick(View view) {
        payOrder();
    }

    private void onCancelClick(View view) {
        // Only the confirm button carries an action, onCancelConfirmed; the second button just
        // closes the dialog.
        Utility.showTwoButtonCommonDialog(mContext, getString(AppConfig.getInstance().getStringId("shoporderrecord_a_cancel_msg")), getString(AppConfig.getInstance().getStringId("g_ok")), this::onCancelConfirmed, getString(AppConfig.getInstance().getStringId("g_cancel")));
    }

    private void onCancelConfirmed(View view) {
        cancelOrder();
    }

    private void onCallClick(String phone, View view) {
        // The store phone is inserted into the confirmation text, and confirming hands the same
        // number to dialStore.
        Utility.showTwoButtonCommonDialog(mContext, getString(AppConfig.getInstance().getStringId("shoporderrecord_a_call_msg"), phone), getString(AppConfig.getInstance().getStringId("g_ok")), v -> dialStore(phone, v), getString(AppConfig.getInstance().getStringId("g_cancel")));
    }

    private void dialStore(String phone, View view) {
        AppUtils.dialPhone(this, phone);
    }

    public void payOrder() {
        // An out-of-stock order goes to its own page with the order info as JSON under
        // "shop_order_detail", and the detail refresh flag is raised first so this page reloads on
        // return; any other status opens the payment-method picker.
        if (TextUtils.equals(orderData.getOrderStatus(), "exception_out_of_stock")) {
            ShopCheckoutSuccessRefreshController.IS_DETAIL_NEED_REFRESH = true;
            RouterBuilder.getInstance()
                    .build(getString(R.string.outOfStockRoute))
                    .withString("shop_order_detail", new Gson().toJson(orderData.getShopOrderInfoBean()))
                    .navigation();
        } else {
            showPaymentMethodPicker();
        }
    }

    private void showPaymentMethodPicker() {
        // Names and ids go into two parallel lists so a picker index selects the matching id; with
        // an empty method list no picker is shown.
        List<PaymentMethodBean> paymentMethod = PaymentManagerReflectHelper.getInstance().getPaymentMethod(mContext);
        List<String> paymentMethodName = new ArrayList<>();
        List<String> paymentMethodId = new ArrayList<>();
        if (!paymentMethod.isEmpty()) {
            ListStream.of(paymentMethod).forEach(paymentMethodBean -> addPaymentMethod(paymentMethodName, paymentMethodId, paymentMethodBean));
            PickerResultListener resultWatched = (option1, option2, option3, view) -> onPaymentMethodSelected(paymentMethodName, paymentMethodId, option1, option2, option3, view);
            PickerView<String> pickerView = Utility.getBasePickerView(mContext, getString(AppConfig.getInstance().getStringId("shoporderrecord_paymethodpickertitle")), resultWatched);
            pickerView.setPicker(paymentMethodName);
            pickerView.show();
        }
    }

    private void onPaymentMethodSelected(List<String> paymentMethodName, List<String> paymentMethodId, int option1, int option2, int option3, View view) {
        // Only the first picker column is used: option1 indexes both lists, so picking the second
        // row sends the name and id stored at index 1.
        startPayment2(paymentMethodName.get(option1), paymentMethodId.get(option1));
    }

    private void startPayment2(String paymentMethodName, String paymentMethodId) {
        showProgressDialog();
        // The stored payment number decides the call at the end: empty takes startPayment,
        // non-empty takes modifyPayment with this number.
        String cardNumber = orderData.getPaymentNumber();
        BrandInformationBean brandInfo = brandInfoMap.get(orderData.getBrandId());
        StoreInformationBean storeInfo = storeInfoMap.get(orderData.getStoreId());
        // Empty names are used when the brand or store lookup has no entry for the order's ids.
        String brandName = "";
        String storeName = "";
        if (brandInfo != null) {
            brandName = brandInfo.getTitle();
        }
        if (storeInfo != null) {
            storeName = storeInfo.getTitle();
        }
        PaymentMetaParser metaParser = new PaymentMetaParser(mContext, brandName, orderData.getSettingType(), storeName, orderData.getDeliveryAddress(), orderData.getShopOrderInfoBean().getOrder().getEstimated_datetime(), orderData.getShopOrderInfoBean().getOrder().getCreated_time(), orderData.getShopOrderInfoBean().getOrder().getOrder_no(), orderData.getShopOrderInfoBean().getOrder().getPayment_amount(), paymentMethodName, "");
        // Point redemption is optional; the points and the discount they bought are added to the
        // metadata only when the order carries a redemption.
        if (null != orderData.getShopOrderInfoBean().getOrder().getPoint_redemption()) {
            metaParser.setPointAmount(orderData.getShopOrderInfoBean().getOrder().getPoint_redemption().getPoint_amount());
            metaParser.setDiscountAmount(orderData.getShopOrderInfoBean().getOrder().getPoint_redemption().getDiscount_amount());
        }
        PaymentManagerMetaParser paymentManagerMetaParser = new PaymentManagerMetaParser();
        // The shop metadata is handed over together with the localized labels for card number and
        // payment tool.
        paymentManagerMetaParser.setMeta(metaParser.getMeta(mContext), getString(AppConfig.getInstance().getStringId("shopcheckoutresult_cardno")), getString(AppConfig.getInstance().getStringId("shopcheckoutresult_paymenttool")));
        paymentManagerMetaParser.setExternalMeta(metaParser.getExternalMeta());
        // Titles of all order entries become the merchandise list of the payment data.
        List<String> merchandise = ListStream.of(orderData.getShopOrderInfoBean().getOrder().getEntries()).map(MyShopOrderRecordActivity::getMerchandiseTitle).toList();

        PaymentData paymentData = new PaymentData();
        paymentData.setOrderNo(orderData.getOrderNo());
        paymentData.setBrandId(orderData.getBrandId());
        paymentData.setStoreId(orderData.getStoreId());
        paymentData.setMetaParser(paymentManagerMetaParser);
        // The payment amount string is converted with FormatUtils.parseNumber before it is passed
        // to the payment helper.
        paymentData.setPaymentAmount(FormatUtils.parseNumber(orderData.getShopOrderInfoBean().getOrder().getPayment_amount()));
        paymentData.setPaymentItem("shop");
        paymentData.setMerchandise(merchandise);
        paymentData.setBrandName(brandName);
        paymentData.setStoreName(storeName);
        paymentData.setPaymentMethodId(paymentMethodId);
        paymentData.setPaymentMethodName(paymentMethodName);
        // Progress is dismissed on every outcome: on success through onPaymentSuccess, on cancel,
        // and on failure, which also shows the error dialog.
        KeyValueCallback callback = new KeyValueCallback() {
            @Override
            public void onSuccess(List<KeyValueBean> externalMeta) {
                onPaymentSuccess(externalMeta);
            }

            @Override
            public void onCancel() {
                dismissProgressDialog();
            }

            @Override
            public void onFailure(boolean showErrorMessage, String errorCode, String errorMessage) {
                dismissProgressDialog();
                Utility.showRequestFailureDialog(mContext, showErrorMessage, errorMessage);
            }
        };
        boolean isPayExist = TextUtils.isEmpty(cardNumber);
        showProgressDialog();
        if (isPayExist) {
            PaymentManagerReflectHelper.getInstance().startPayment(mContext, paymentData, callback);
        } else {
            PaymentManagerReflectHelper.getInstance().modifyPayment(mContext, cardNumber, paymentData, callback);
        }
    }

    private void onPaymentSuccess(List<KeyValueBean> externalMeta) {
        dismissProgressDialog();
        // The metadata returned by the payment helper goes to the checkout result page as JSON,
        // together with the bottom-stack route that page receives.
        RouterBuilder.getInstance()
                .build(getString(R.string.checkoutResultRoute))
                .withString("shop_checkout_result_meta", new Gson().toJson(externalMeta))
                .withString("shop_bottom_stack_route", getString(R.string.bottomStackRoute))
                .navigation(mContext);

        // refresh
        ShopCheckoutSuccessRefreshController.IS_LIST_NEED_REFRESH = true;
        // Both flags ask for reloads: the order list, and this page on its next onResume.
        ShopCheckoutSuccessRefreshController.IS_DETAIL_NEED_REFRESH = true;
    }

    private static String getMerchandiseTitle(ShopOrderMerchandisePackBean b) {
        return b.getMerchandise().getTitle();
    }

    private static void addPaymentMethod(List<String> paymentMethodName, List<String> paymentMethodId, PaymentMethodBean b) {
        // Name and id are appended at the same index, keeping both lists aligned for
        // onPaymentMethodSelected.
        paymentMethodName.add(b.getDisplayName());
        paymentMethodId.add(b.getId());
    }

    private void loadBrandInfo(List<Integer> brandIds) {
        // Brand info is fetched only when a provider exists; without one no key is added, so
        // rendering does not wait and the brand falls back to an empty bean.
        if (null != getBrandInfoProvider()) {
            showProgressDialog();
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(brandIds, this::onBrandInfoLoaded);
        }
    }

    private void loadStoreInfo(List<Integer> stores) {
        // The fetch is skipped once any store is cached, with no check per id; the else branch
        // calls checkAllRequestsDone, which returns early while any other key is still pending.
        if (storeInfoMap.isEmpty()) {
            pendingRequests.add(StoreInfoCache.getInstance().getClass().getName());
            // Duplicate store ids are dropped before the lookup.
            List<Integer> storeIds = ListStream.of(stores).distinct().toList();
            StoreInfoCache.getInstance().fetchStoresWithFailure(mContext, storeIds, "summary", this::onStoreInfoLoaded, this::onStoreInfoFailed);
        } else {
            checkAllRequestsDone();
        }
    }

    private void loadOrderDetail() {
        showProgressDialog();
        // The key is the callback's class name; onRequestDone removes the entry named by the
        // method string it is given.
        pendingRequests.add(orderDetailCallback.getClass().getName());
        GetShopMyOrderDetailBody.Params params = new GetShopMyOrderDetailBody.Params();
        params.setOrder_no(orderNo);
        // The member's access token is sent in the request body together with the order number.
        GetShopMyOrderDetailBody body = new GetShopMyOrderDetailBody(params, MemberHelper.getMemberAccessToken(mContext));
        ShopApi.getInstance().getMyOrderDetail(body, new ApiObserver<>(mContext, orderDetailCallback));
    }

    private void cancelOrder() {
        showProgressDialog();
        // Cancels by the orderNo from the intent; cancelCallback dismisses progress when the
        // request ends and, on success, reloads after the member confirms.
        ShopCancelOrderBody.Params params = new ShopCancelOrderBody.Params(orderNo);
        ShopCancelOrderBody body = new ShopCancelOrderBody(params, MemberHelper.getMemberAccessToken(mContext));
        ShopApi.getInstance().cancelOrder(body, new ApiObserver<>(mContext, cancelCallback));
    }

    private DividerField createSpacer() {
        // A full spacer is a background-colored divider padded on all four sides by
        // sectionSpacing; createThinSpacer instead gives it a fixed height from
        // thinSectionSpacing.
        int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.sectionSpacing);

        return new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_main")))
                .setPadding3(spacing, spacing, spacing, spacing);
    }

    private DividerField createThinSpacer() {
        int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.thinSectionSpacing);

        return new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_main")))
                .setHeight(spacing);
    }

    private void checkAllRequestsDone() {
        // Returns while any request is pending, so rows are built once, after the last response.
        if (!pendingRequests.isEmpty()) {
            return;
        }
        dismissProgressDialog();
        // On an error status the progress dialog is still dismissed, but no rows are added.
        if (isErrorStatus()) {
            return;
        }
        // The call order sets the on-screen order. updateStatusUi comes after the remark section
        // because it may append the cancel or call-store rows, which then sit between the remarks
        // and the rating section.
        addOrderInfoSection();
        addMerchandiseSection();
        addCheckoutInfo();
        addRemarkSection();
        updateStatusUi();
        addRatingSection();
        // One refresh at the end shows all rows added above.
        adapter.refresh();
    }

    private void addOrderInfoSection() {
        if (null == orderData) {
            return;
        }
        adapter.addItem(createSpacer());
        adapter.addItem(createOrderInfoHeader());
        BrandInformationBean brand = brandInfoMap.get(orderData.getBrandId());
        // Missing lookups fall back to empty beans so the row can still be filled.
        if (brand == null) {
            brand = new BrandInformationBean();
        }
        StoreInformationBean store = storeInfoMap.get(orderData.getStoreId());
        if (store == null) {
            store = new StoreInformationBean();
        }
        String orderType;
        String storeLabel;
        // Only "takeaway" gets the takeaway labels; every other setting type, null included, uses
        // the delivery labels.
        if (TextUtils.equals(orderData.getSettingType(), "takeaway")) {
            orderType = getString(AppConfig.getInstance().getStringId("g_shoporder_takeaway"));
            storeLabel = getString(AppConfig.getInstance().getStringId("g_shoporder_store"));
        } else {
            orderType = getString(AppConfig.getInstance().getStringId("g_shoporder_delivery"));
            storeLabel = getString(AppConfig.getInstance().getStringId("g_shoporder_deliverystore"));
        }
        String format = getString(AppConfig.getInstance().getStringId("g_shop_createtimeformat"));
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String format1 = getString(AppConfig.getInstance().getStringId("g_shop_estimatedtimeformat"));
        SimpleDateFormat sdf1 = new SimpleDateFormat(format1);
        Calendar created = Calendar.getInstance();
        // If parsing fails, the Calendar keeps its initial value, the current time, so the row
        // then shows the current time instead of the order time.
        try {
            created.setTime(FormatUtils.createDateFormat(mContext).parse(orderData.getTxnDatetime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar estimated = Calendar.getInstance();
        try {
            estimated.setTime(FormatUtils.createDateFormat(mContext).parse(orderData.getShopOrderInfoBean().getOrder().getEstimated_datetime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ProductItemView view = new ProductItemView(mContext);
        // The estimated time goes into the detail text and the creation time into the foot text,
        // each in its own configured format; the total is shown with thousand separators.
        view.setDetailText(sdf1.format(estimated.getTime())).setFootText(getString(AppConfig.getInstance().getStringId("shoporderrecord_createtime"), sdf.format(created.getTime()))).setTitleText(brand.getTitle()).setTitleColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_brand_small_text"))).setProductImage(brand.getFeature_image_small().getUrl()).setNameText(orderType).setMarketText(storeLabel).setTagText(store.getTitle()).setSummaryText(getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(orderData.getIntAmount()))).setExtraText(getString(AppConfig.getInstance().getStringId("shoporderrecord_ordernumber"), orderData.getOrderNo()));
        // The rating bar is shown only for a positive rank.
        if (orderData.getRatingData().getRank() > 0) {
            view.setRatingValue(orderData.getRatingData().getRank()).setRatingBarVisible(true);
        } else {
            view.setRatingBarVisible(false);
        }
        // The order, payment and delivery status names reuse the row's price, original-price and
        // discount text views, with colors set by orderData.
        orderData.setOrderStatusNameColor(this, view.getPriceText());
        orderData.setPaymentStatusNameColor(this, view.getOriginalPriceText());
        orderData.setDeliveryStatusNameColor(this, view.getDiscountText());
        if (TextUtils.equals(orderData.getSettingType(), "takeaway")) {
            view.setSubtitleText(getString(AppConfig.getInstance().getStringId("g_shoporder_estimatedtime")));
        } else {
            view.setSubtitleText(getString(AppConfig.getInstance().getStringId("g_shoporder_deliverytime")));
            view.setMemberText(getString(AppConfig.getInstance().getStringId("g_shoporder_deliveryaddr")));
            view.setMemberLabel(orderData.getDeliveryAddress());
            view.setMemberVisible(true);
            // The delivery status text is made visible only for delivery orders whose logistic
            // status is "pending".
            if (TextUtils.equals(orderData.getLogisticStatus(), "pending")) {
                view.setDiscountVisible(true);
            }
        }
        adapter.addItem(view);
    }

    private void updateStatusUi() {
        // Countdown, cancel button and countdown text are reset before the status checks, so a
        // reload does not keep controls left from the previous status.
        layoutCountdown.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        btnCancel.setOnClickListener(null);
        textCountdownTime.setText("");

        // Reorder is offered only when the order type is "invalid".
        if (TextUtils.equals(orderData.getOrderType(), "invalid")) {
            btnReorder.setVisibility(View.VISIBLE);
            btnReorder.setOnClickListener(this::onReorderClick);
        } else {
            btnReorder.setVisibility(View.GONE);
        }
        // 因為需要檢查btnPay顯示才能確定是否顯示countdown
        if (shouldShowPayButton()) {
            layoutCountdown.setVisibility(View.VISIBLE);
            // Example: payment created at 10:00 with a 15-minute expiry and the page opened at
            // 10:05 gives 600000 ms; a tick near 599000 ms shows 599 s as "09:59". A zero or
            // negative duration makes CountDownTimer finish at once and hide the bar.
            countDownTimer = new CountDownTimer(getPayCountdownMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the partial second.
                    int secondsRemaining = (int) (millisUntilFinished / 1000);
                    textCountdownTime.setText(formatCountdown(secondsRemaining));
                }

                @Override
                public void onFinish() {
                    layoutCountdown.setVisibility(View.GONE);
                }
            };
            countDownTimer.start();
        }

        // 訂單狀態
        switch (orderData.getOrderStatus()) {
            // "received" has no break: it adds the call-store row and then falls through to the
            // store button shared with "redeemed" and "no_show". Statuses not listed keep the UI
            // as set above.
            case "received":
                addCallStoreSection();
            case "redeemed":
            case "no_show":
                updateStoreButton();
                break;
            // Paid but not received gets a cancel row when customer cancel is enabled, otherwise
            // the call-store row, and in both cases the store button.
            case "paid_but_no_receive":
                addCancelSection();
                updateStoreButton();
                break;
            // Closed or failed states hide the countdown even if the pay check above showed it.
            case "rejected":
            case "returned":
            case "canceled":
            case "reject_failed":
            case "cancel_failed":
            case "return_failed":
                layoutCountdown.setVisibility(View.GONE);
                break;
            // Out of stock keeps the bar visible but fills it with the cancel-deadline message and
            // hides the pay button.
            case "exception_out_of_stock":
                layoutCountdown.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.GONE);
                textCountdownTime.setText(getOutOfStockMessage(mContext));
                break;
        }
    }

    private void addCancelSection() {
        // Local config decides whether the member may cancel here; otherwise they are pointed to
        // calling the store.
        if (ShopLocalConfigHelper.getInstance().getShopOrderCustomerCancelEnabled()) {
            TextItemView cancelInfo = formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shoporderrecord_cancelnote")));
            adapter.addItem(createThinSpacer());
            adapter.addItem(cancelInfo);
            btnCancel.setVisibility(View.VISIBLE);
            // Paint.setFlags replaces all paint flags with just the underline flag.
            btnCancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            btnCancel.setOnClickListener(this::onCancelClick);
        } else {
            addCallStoreSection();
        }
    }

    private void addCallStoreSection() {
        StoreInformationBean storeInfo = storeInfoMap.get(orderData.getStoreId());
        if (storeInfo == null) {
            storeInfo = new StoreInformationBean();
        }
        // The phone comes from the cached store info; with no entry, the empty bean's tel is used.
        String phone = storeInfo.getTel();
        TextItemView cancelInfo = formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shoporderrecord_cancelcall")));
        adapter.addItem(createThinSpacer());
        adapter.addItem(cancelInfo);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        String finalPhone = phone;
        // A click first opens a confirmation dialog, and only confirming dials.
        btnCancel.setOnClickListener(v -> onCallClick(finalPhone, v));
    }

    private void addRatingSection() {
        if (orderData.getRatingData().isUpdateVisibility() || orderData.getCommentData().isUpdateVisibility()) {
            // The rate button appears when either the rating or the comment may still be updated,
            // whether or not a rating section is drawn below.
            addNavRightButton(getString(ShopTextKeys.getInstance().getOrderRecordButtonRate()), this::openRatingPage);
        }

        // No rating row when the rank is zero and the comment is empty; for example rank 3 with no
        // comment shows the row without its detail line.
        if (orderData.getRatingData().getRank() == 0 && TextUtils.isEmpty(orderData.getCommentData().getComment())) {
            return;
        }

        String title = getString(ShopTextKeys.getInstance().getOrderRecordRating());
        String value = getString(ShopTextKeys.getInstance().getOrderRecordComment());

        ShopRatingRow ratingRow = new ShopRatingRow(mContext)
                .setTitle(title)
                .setValue(value)
                .setRating(orderData.getRatingData().getRank())
                .setNote(orderData.getCommentData().getComment())
                .setDetailVisible(!TextUtils.isEmpty(orderData.getCommentData().getComment()));

        String headerTitle = getString(ShopTextKeys.getInstance().getOrderRecordHeaderRating());
        adapter.addItem(createThinSpacer());
        adapter.addItem(formKitHelper.getHeaderOrFooter(headerTitle));
        adapter.addItem(createSpacer());
        adapter.addItem(ratingRow);
    }

    private void openRatingPage(View v) {
        // The order number goes under the same extra key this activity reads in initData.
        RouterBuilder.getInstance()
                .build(getString(R.string.ratingRoute))
                .withString("my_shop_order_record_order_no", orderData.getOrderNo())
                .navigation(mContext);
    }

    private void addRemarkSection() {
        // These paddings are shared by the tax row and every remark row.
        final int shopAppendixPaddingLeft = getResources().getDimensionPixelSize(R.dimen.shopAppendixPadding);
        final int shopInfoPaddingLeft = getResources().getDimensionPixelSize(R.dimen.shopInfoPadding);
        final int paddingLeft = getResources().getDimensionPixelSize(R.dimen.sidePadding);
        if (orderData == null) {
            return;
        }
        String taxNumber = orderData.getShopOrderInfoBean().getOrder().getPurchaser().getPurchaser_tax_id_number();
        // The section is skipped only when the remark list is empty and the tax number is empty
        // too.
        if (orderData.getShopOrderInfoBean().getOrder().getPurchaser().getRemark().isEmpty()
                && TextUtils.isEmpty(taxNumber)) {
            return;
        }

        adapter.addItem(createSpacer());
        adapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shoporderrecord_remarkinfo"))));
        if (!TextUtils.isEmpty(taxNumber)) {
            SectionHeaderView v = new SectionHeaderView(mContext)
                    .setHeaderTitle(getString(AppConfig.getInstance().getStringId("shoporderrecord_taxid")))
                    .setSubtitle(taxNumber)
                    .setBackgroundDrawable(DrawableFactory.getInstance().topRoundedBoxAlt());
            // When remarks follow, the tax row gets no bottom padding so it joins the first remark
            // row into one rounded box.
            if (!orderData.getShopOrderInfoBean().getOrder().getPurchaser().getRemark().isEmpty()) {
                v.setPaddingValues(paddingLeft, shopAppendixPaddingLeft, paddingLeft, 0);
            } else {
                v.setPaddingValues(paddingLeft, shopAppendixPaddingLeft, paddingLeft, shopAppendixPaddingLeft);
            }
            adapter.addItem(v);
        }
        if (!orderData.getShopOrderInfoBean().getOrder().getPurchaser().getRemark().isEmpty()) {
            ListStream.of(orderData.getShopOrderInfoBean().getOrder().getPurchaser().getRemark())
                    .forEachIndexed((index, b) -> addRemarkRow(taxNumber, paddingLeft, shopInfoPaddingLeft, shopAppendixPaddingLeft, index, b));
        }
    }

    private void addRemarkRow(String taxNumber, int paddingLeft, int shopInfoPaddingLeft, int shopAppendixPaddingLeft, int index, KeyValueBean b) {
        // Background and padding make the tax row and remark rows one box: rounded top on the
        // first row, rounded bottom on the last, solid fill between. Example: a tax number plus
        // two remarks gives tax top, remark 0 solid, remark 1 bottom; two remarks without a tax
        // number give remark 0 top, remark 1 bottom.
        SectionHeaderView v = new SectionHeaderView(mContext)
                .setHeaderTitle(b.getKey())
                .setSubtitle(b.getValue());
        // With more than one remark, the row's index decides its shape.
        if (orderData.getShopOrderInfoBean().getOrder().getPurchaser().getRemark().size() > 1) {
            if (index == 0) {
                if (TextUtils.isEmpty(taxNumber)) {
                    // top
                    v.setBackgroundDrawable(DrawableFactory.getInstance().topRoundedBoxAlt());
                    v.setPaddingValues(paddingLeft, shopAppendixPaddingLeft, paddingLeft, 0);
                } else {
                    v.setBackgroundDrawable(DrawableFactory.getInstance().solidFill());
                    v.setPaddingValues(paddingLeft, shopInfoPaddingLeft, paddingLeft, 0);
                }
            } else {
                // index + 1 reaching the list size marks the last remark.
                if (index + 1 >= orderData.getShopOrderInfoBean().getOrder().getPurchaser().getRemark().size()) {
                    // bottom
                    v.setBackgroundDrawable(DrawableFactory.getInstance().bottomRoundedBox());
                    v.setPaddingValues(paddingLeft, shopInfoPaddingLeft, paddingLeft, shopAppendixPaddingLeft);
                } else {
                    // middle
                    v.setBackgroundDrawable(DrawableFactory.getInstance().solidFill());
                    v.setPaddingValues(paddingLeft, shopInfoPaddingLeft, paddingLeft, 0);
                }
            }
        } else {
            // A single remark is both first and last: alone it takes the top drawable with padding
            // at both ends, and after a tax row it closes the box with the bottom drawable.
            if (TextUtils.isEmpty(taxNumber)) {
                // top, bottom
                v.setBackgroundDrawable(DrawableFactory.getInstance().topRoundedBoxAlt());
                v.setPaddingValues(paddingLeft, shopAppendixPaddingLeft, paddingLeft, shopAppendixPaddingLeft);
            } else {
                v.setBackgroundDrawable(DrawableFactory.getInstance().bottomRoundedBox());
                v.setPaddingValues(paddingLeft, shopInfoPaddingLeft, paddingLeft, shopAppendixPaddingLeft);
            }
        }
        adapter.addItem(v);
    }

    private void addMerchandiseSection() {
        // This padding is passed to every row's divider.
        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.sidePadding);
        if (orderData == null) {
            return;
        }

        adapter.addItem(createSpacer());

        List<ShopOrderMerchandisePackBean> merchandise = new ArrayList<>();
        boolean isReturn = false;

        // When no entry is "normal", only "refund_success" entries are listed and no return link
        // is shown. Otherwise only "normal" entries are listed, and the return-info action appears
        // if any entry is "refund_pending", "refund_success" or "refund_fail". Example: entries
        // normal and refund_pending list one item with the action shown.
        if (ListStream.of(orderData.getShopOrderInfoBean().getOrder().getEntries()).allMatch(MyShopOrderRecordActivity::isNotNormalStatus)) {
            merchandise.addAll(ListStream.of(orderData.getShopOrderInfoBean().getOrder().getEntries()).filter(MyShopOrderRecordActivity::isRefundSuccess).toList());
        } else {
            merchandise.addAll(ListStream.of(orderData.getShopOrderInfoBean().getOrder().getEntries()).filter(MyShopOrderRecordActivity::isNormalStatus).toList());
            isReturn = ListStream.of(orderData.getShopOrderInfoBean().getOrder().getEntries()).anyMatch(MyShopOrderRecordActivity::isRefundStatus);
        }

        TextItemView header = formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shoporderrecord_shopinfo")));

        if (isReturn) {
            header.setActionText(getString(AppConfig.getInstance().getStringId("shoporderrecord_b_returninfo")));
            header.setActionVisible(true);
            header.setOnActionClickListener(this::openReturnPage);
        }
        adapter.addItem(header);
        ListStream.of(merchandise)
                .forEachIndexed((index, b) -> addMerchandiseRow(paddingLeft, merchandise, index, b));
    }

    private void addMerchandiseRow(int paddingLeft, List<ShopOrderMerchandisePackBean> merchandise, int index, ShopOrderMerchandisePackBean b) {
        // Each row shows the quantity, the computed selling total and a price-info button that
        // opens showPriceInfo for this entry.
        OrderPackView view = new OrderPackView(this);
        view.setContainerBackground(ShopDrawableFactory.getInstance().createRoundedDrawable())
                .setButtonBackgroundColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("shop_order_record_shopinfo_button_background")))
                .setButtonTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("shop_order_record_shopinfo_button_text")))
                .setQuantity(b.getAmount())
                .setShopInfo(ShopEntrySellingTotalCalculateHelper.getOrderEntrySellingTotal(mContext, b))
                .setPackBean(b)
                .setButtonText(getString(AppConfig.getInstance().getStringId("shoporderrecord_b_priceinfo")))
                .setListener(this::showPriceInfo)
                .bind();
        adapter.addItem(view);

        DividerField divider = new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("shop_order_record_shopinfo_background_color")))
                .setDividerColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_separate_line")))
                .setDividerVisible(true)
                .setPadding3(paddingLeft, 0, paddingLeft, 0);
        // Dividers go between rows, never after the last, so three items get two dividers.
        if (index != merchandise.size() - 1) {
            adapter.addItem(divider);
        }
    }

    private void openReturnPage() {
        // Sends the whole orderData as JSON under "shop_order_detail", while payOrder's
        // out-of-stock route sends only the order info bean under that key.
        RouterBuilder.getInstance()
                .build(getString(R.string.returnInfoRoute))
                .withString("shop_order_detail", new Gson().toJson(orderData))
                .navigation();
    }

    private void showPriceInfo(ShopOrderMerchandisePackBean b) {
        // The price breakdown for one entry is built from that entry and shown in a dialog.
        MerchandisePriceInfoData priceInfo = new MerchandisePriceInfoData(mContext, b);
        PriceInfoDialog priceInfoDialog = new PriceInfoDialog(mContext);
        priceInfoDialog.setData(priceInfo);
        priceInfoDialog.show();
    }

    public void addCheckoutInfo() {
        if (orderData == null) {
            return;
        }
        adapter.addItem(createSpacer());

        adapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shoporderrecord_checkoutinfo"))));
        ShopOrderBean order = orderData.getShopOrderInfoBean().getOrder();
        // Card number and payment tool are the first external-meta entries keyed "credit_card" and
        // "payment_tool"; with no match, the value of a new KeyValueBean is used.
        String cardNumber = ListStream.of(orderData.getShopOrderInfoBean().getPayment().getExternal_meta()).filter(MyShopOrderRecordActivity::isCreditCardEntry).findFirst().orElse(new KeyValueBean()).getValue();
        String paymentTool = ListStream.of(orderData.getShopOrderInfoBean().getPayment().getExternal_meta()).filter(MyShopOrderRecordActivity::isPaymentToolEntry).findFirst().orElse(new KeyValueBean()).getValue();

        // Subtotal, total and refund amount share the same price format with thousand separators.
        OrderRecordView view = new OrderRecordView(mContext)
                .setTitle(AppConfig.getInstance().getStringId("shoporderrecord_subtotal"))
                .setSubtotalValue(getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(order.getIntSubTotal())))
                .setPrimaryText(AppConfig.getInstance().getStringId("shoporderrecord_total"))
                .setEmphasis(getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(order.getIntPaymentAmount())))
                .setExtraLabel(AppConfig.getInstance().getStringId("shoporderrecord_paymenttool"))
                .setItemLabel(AppConfig.getInstance().getStringId("shoporderrecord_cardno"))
                .setDetailLabel(getString(AppConfig.getInstance().getStringId("shoporderrecord_refund")))
                .setDetailEmphasis(getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(orderData.getRefundAmount())));
        // Discount amounts are strings; when present they must be plain integers because
        // Integer.valueOf throws NumberFormatException otherwise, and an empty string hides the
        // row.
        if (!TextUtils.isEmpty(order.getOrder_discount().getAmount())) {
            view.setPromotionValue(getString(AppConfig.getInstance().getStringId("shoporderrecord_discountminus"), getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(Integer.valueOf(order.getOrder_discount().getAmount())))))
                    .setPromotionVisible(true);
        } else {
            view.setPromotionVisible(false);
        }
        //信用卡
        if (!TextUtils.isEmpty(order.getCredit_card_discount_amount())) {
            view.setCreditCardValue(getString(AppConfig.getInstance().getStringId("shoporderrecord_discountminus"), getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(Integer.valueOf(order.getCredit_card_discount_amount())))))
                    .setCreditCardVisible(true);
        } else {
            view.setCreditCardVisible(false);
        }

        // 包装费
        ShopOrderPackagingFeeBean b = order.getPackaging_fee();
        // The packaging fee row shows only when the order has a fee bean; its rule name line is
        // added only when that name is present.
        if (null != b) {
            view.setTotalVisible(true).setTotalNote(getString(ShopTextKeys.getInstance().getPrice(), Utility.getThousandFormat(b.getFee())));
            if (!TextUtils.isEmpty(b.getRule_name())) {
                view.setTotalAmountVisible(true)
                        .setTotalAmount(getString(ShopTextKeys.getInstance().getOrderRecordPackagingRuleName(), b.getRule_name()));
            }
        } else {
            view.setTotalVisible(false);
        }
        // Used points show only when an external point handler is registered and the order has a
        // redemption.
        if (ShopGetExternalPointReflectHelper.getInstance().getBaseShopGetExternalPointReflectHandler() != null && orderData.getPointRedemption() != null) {
            view.setPointVisible(true);
            view.setPointValue(getString(AppConfig.getInstance().getStringId("shoporderrecord_usepoint"), orderData.getPointRedemption().getPoint_amount()));
            view.setPointExtraValue(getString(AppConfig.getInstance().getStringId("shoporderrecord_discountminus"), getString(AppConfig.getInstance().getStringId("g_shop_price"), orderData.getPointRedemption().getDiscount_amount())));
        } else {
            view.setPointVisible(false);
        }

        // refund section
        if (orderData.getRefundAmount() == 0 && (orderData.getPointRedemption() == null || (orderData.getPointRedemption().getPoint_refund_amount() == 0 && orderData.getPointRedemption().getRefund_discount_amount() == 0))
                && orderData.getRefundPrivilegeList().isEmpty()) {
            view.setRefundSectionVisible(false);
        } else {
            view.setRefundSectionVisible(true);
        }

        // 使用點數退點
        if (orderData.getPointRedemption() != null) {
            // Any redemption shows the refund-point rows, even with zero refunded; they sit inside
            // a section that may itself be hidden above.
            view.setRefundPointVisible(true);
            view.setRefundDiscountLabel(getString(AppConfig.getInstance().getStringId("shoporderrecord_refunddiscount")));
            view.setRefundPointValue(getString(AppConfig.getInstance().getStringId("shoporderrecord_refundpoint"), orderData.getPointRedemption().getPoint_refund_amount()));
            view.setRefundDiscountValue(getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(orderData.getPointRedemption().getRefund_discount_amount())));
        } else {
            view.setRefundPointVisible(false);
        }

        // 優惠券退貨
        if (orderData.getRefundCouponList().isEmpty()) {
            view.setRefundCouponVisible(false);
        } else {
            view.setRefundCouponVisible(true).setRefundCouponLabel(getString(AppConfig.getInstance().getStringId("shoporderrecord_refundcoupon")));
            StringBuilder couponList = new StringBuilder();
            // Coupons are joined one per line through appendRefundCoupon.
            ListStream.of(orderData.getRefundCouponList()).forEachIndexed((index, coupon) -> appendRefundCoupon(couponList, index, coupon));
            view.setDetailSubValue(couponList.toString());
        }
        //退點兌抵現金產生權益
        if (orderData.getRefundPrivilegeList().isEmpty()) {
            view.setRefundPrivilegeVisible(false);
        } else {
            view.setRefundPrivilegeVisible(true).setRefundPrivilegeLabel(getString(AppConfig.getInstance().getStringId("shoporderrecord_refundprivilege")));
            StringBuilder privilegeList = new StringBuilder();
            ListStream.of(orderData.getRefundPrivilegeList()).forEachIndexed((index, privilege) -> appendRefundPrivilege(privilegeList, index, privilege));
            view.setRefundPrivilegeValue(privilegeList.toString());
        }

        // The shipping fee is shown only for "delivery" orders.
        if (TextUtils.equals(orderData.getSettingType(), "delivery")) {
            view.setShippingValue(getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(orderData.getShopOrderInfoBean().getOrder().getIntShippingFee())));
            view.setShippingVisible(true);
        }
        if (!TextUtils.isEmpty(cardNumber)) {
            view.setItemVisible(true).setItemValue(cardNumber);
        }
        if (TextUtils.isEmpty(paymentTool)) {
            view.setExtraValue(getString(AppConfig.getInstance().getStringId("shoporderrecord_paymenttoolunpaid")));
        } else {
            view.setExtraValue(paymentTool);
        }
        // A zero payment amount hides the card and tool rows even if set visible above, so this
        // check must stay after those setters.
        if (order.getIntPaymentAmount() == 0) {
            view.setItemVisible(false);
            view.setExtraVisible(false);
        }
        // The top divider is hidden only when nothing was paid and no e-invoice carrier exists.
        if (order.getIntPaymentAmount() == 0 && TextUtils.isEmpty(order.getEinvoice_carrier_no())) {
            view.getTopDivider().setVisibility(View.GONE);
        } else {
            view.getTopDivider().setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(order.getEinvoice_carrier_no())) {
            view.setOptionVisible(true).setOptionLabel(AppConfig.getInstance().getStringId("shoporderrecord_einvoicecarrier")).setOptionValue(order.getEinvoice_carrier_no());
        } else {
            view.setOptionVisible(false);
        }
        adapter.addItem(view);
    }

    private void appendRefundPrivilege(StringBuilder privilegeList, int index, ShopOrderRefundPrivilegeInfoBean privilege) {
        // The separator is added after every item but the last, so three privileges give two
        // newlines.
        privilegeList.append(getString(AppConfig.getInstance().getStringId("shoporderrecord_refundprivilegeformat"), privilege.getTitle(), String.valueOf(privilege.getAmount())));
        if (index < orderData.getRefundPrivilegeList().size() - 1) {
            privilegeList.append("\n");
        }
    }

    private void appendRefundCoupon(StringBuilder couponList, int index, ShopOrderRefundCouponBean coupon) {
        // Joined the same way as the privileges; the coupon amount goes into the format as it is.
        couponList.append(getString(AppConfig.getInstance().getStringId("shoporderrecord_refundcouponformat"), coupon.getTitle(), coupon.getAmount()));
        if (index < orderData.getRefundCouponList().size() - 1) {
            couponList.append("\n");
        }
    }

    private static boolean isCreditCardEntry(KeyValueBean b) {
        return TextUtils.equals(b.getKey(), "credit_card");
    }

    private static boolean isPaymentToolEntry(KeyValueBean b) {
        return TextUtils.equals(b.getKey(), "payment_tool");
    }

    private static boolean isNotNormalStatus(ShopOrderMerchandisePackBean b) {
        return !TextUtils.equals(b.getStatus(), "normal");
    }

    private static boolean isRefundSuccess(ShopOrderMerchandisePackBean b) {
        return TextUtils.equals(b.getStatus(), "refund_success");
    }

    private static boolean isNormalStatus(ShopOrderMerchandisePackBean b) {
        return TextUtils.equals(b.getStatus(), "normal");
    }

    private static boolean isRefundStatus(ShopOrderMerchandisePackBean b) {
        // Any of the three refund states counts, whether pending, done or failed.
        return TextUtils.equals(b.getStatus(), "refund_pending") || TextUtils.equals(b.getStatus(), "refund_success") || TextUtils.equals(b.getStatus(), "refund_fail");
    }

    /**
     * Protected, so a subclass may supply a different header row; addOrderInfoSection adds it
     * right after a spacer.
     */
    protected FormField createOrderInfoHeader() {
        return formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shoporderrecord_orderinfo")));
    }

    public long getPayCountdownMillis() {
        // The deadline is the payment creation time plus the configured expiry minutes. The result
        // is negative once that time has passed, and any parse failure returns 0.
        String paymentDateTime = orderData.getPaymentCreateDatetime();

        try {
            Calendar now = Calendar.getInstance();
            Calendar expiredTime = Calendar.getInstance();

            expiredTime.setTime(FormatUtils.createDateFormat(mContext).parse(paymentDateTime));
            expiredTime.add(Calendar.MINUTE, ShopLocalConfigHelper.getInstance().getShopOrderExpiredTime());

            long endMillis = expiredTime.getTimeInMillis();
            long nowMillis = now.getTimeInMillis();

            return endMillis - nowMillis;
        } catch (Exception e) {
            return 0;
        }
    }

    public String formatCountdown(int secondsRemaining) {
        // Example: 125 s gives "02:05"; minutes are not capped at 59, so 3725 s gives "62:05".
        int minutes = secondsRemaining / 60;
        int seconds = secondsRemaining % 60;

        String time = String.format("%02d:%02d", minutes, seconds);

        return getString(AppConfig.getInstance().getStringId("shoporderrecord_countdown"), time);
    }

    public boolean shouldShowPayButton() {
        // The decision belongs to orderData; before the detail loads the answer is false.
        if (null != orderData) {
            return orderData.isShowPayButton(mContext);
        }
        return false;
    }

    public String getOutOfStockMessage(Context context) {
        // The cancel deadline is the updated time plus the configured out-of-stock minutes, shown
        // only as a 24-hour time of day, e.g. 14:50 plus 20 gives "15:10". An empty updated time
        // or a parse failure gives empty text.
        if (TextUtils.isEmpty(orderData.getShopOrderInfoBean().getOrder().getUpdated_time())) {
            return "";
        }
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(FormatUtils.createDateFormat(context).parse(orderData.getShopOrderInfoBean().getOrder().getUpdated_time()));
            cal.add(Calendar.MINUTE, ShopLocalConfigHelper.getInstance().getShopOrderOutOfStockCancelTime());
            String time = String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            return context.getString(AppConfig.getInstance().getStringId("shoporderrecord_outofstockcheck"), time);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * event
     */
    private void onReorderClick(View view) {
        // Confirming opens the reorder page, which receives the whole orderData as JSON.
        Utility.showCommonDialog(mContext, getString(AppConfig.getInstance().getStringId("shoporderrecord_a_reorder_msg")), this::openReorderPage);
    }

    private void openReorderPage(View v) {
        RouterBuilder.getInstance()
                .build(getString(R.string.reorderRoute))
                .withString("shop_order_detail", new Gson().toJson(orderData))
                .navigation();
    }

    /**
     * update UI action
     */
    private void updateStoreButton() {
        // Hidden only for delivery orders when config hides the delivery store; otherwise it is
        // shown and opens the store detail.
        if (TextUtils.equals(orderData.getSettingType(), "delivery") && ShopLocalConfigHelper.getInstance().getShopSettingDeliveryStoreHidden()) {
            btnStore.setVisibility(View.GONE);
        } else {
            btnStore.setVisibility(View.VISIBLE);
            btnStore.setOnClickListener(this::openStoreDetail);
        }
    }

    private void openStoreDetail(View v) {
        // The configured style picks both the route and its extra key; any other style makes the
        // click do nothing.
        if (TextUtils.equals(AppConfig.getInstance().getSettings().getStoreDetailType(), "standard")) {
            RouterBuilder.getInstance().build(getString(R.string.standardStoreDetailRoute)).withInt("std_style_store_detail_store_id", orderData.getStoreId()).navigation(mContext);
        }
        if (TextUtils.equals(AppConfig.getInstance().getSettings().getStoreDetailType(), "simple")) {
            RouterBuilder.getInstance().build(getString(R.string.simpleStoreDetailRoute)).withInt("simple_style_store_detail_store_id", orderData.getStoreId()).navigation(mContext);
        }
    }

    /**
     * api callback
     */
    private RequestCallback<GetShopOrderDetailResponse> orderDetailCallback = new RequestCallback<GetShopOrderDetailResponse>() {
        @Override
        public void onRequestSuccess(GetShopOrderDetailResponse response) {
            // The error state is cleared first so checkAllRequestsDone renders again after an
            // earlier failure.
            setErrorStatus(false);
            orderData = new MyShopOrderHistoryData(mContext, response.getData());
            // Both lookups add their pending keys here, so the page waits for them as well, and
            // whichever request ends last triggers the render.
            loadStoreInfo(Collections.singletonList(orderData.getStoreId()));
            loadBrandInfo(Collections.singletonList(orderData.getBrandId()));
        }

        @Override
        public void onRequestDone(String method) {
            // When this runs after a failure, the key is still removed; checkAllRequestsDone then
            // dismisses progress and adds no rows because of the error status.
            pendingRequests.remove(method);
            checkAllRequestsDone();
        }

        @Override
        public void onRequestFailure(boolean showErrorMessage, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, showErrorMessage, errorMessage);
            // The error status makes checkAllRequestsDone skip building rows.
            setErrorStatus(true);
        }
    };

    private RequestCallback<EmptyResultResponse> cancelCallback = new RequestCallback<EmptyResultResponse>() {
        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            setErrorStatus(false);
            // The reload happens only after the member taps the dialog's button.
            Utility.showCommonDialog(mContext, getString(AppConfig.getInstance().getStringId("shoporderrecord_a_cancelsucc_msg")), v -> onCancelSuccessOk(v));
        }

        private void onCancelSuccessOk(View view) {
            refreshOrderAfterCancel();
        }

        @Override
        public void onRequestDone(String method) {
            // Dismisses the progress dialog shown in cancelOrder.
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean showErrorMessage, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, showErrorMessage, errorMessage);
            setErrorStatus(true);
        }
    };

    private void refreshOrderAfterCancel() {
        // Also asks the order list to reload. Clearing the adapter before loadOrderDetail keeps
        // the rebuilt sections from stacking on the old rows. Store info stays cached, so only the
        // detail and brand info are fetched again.
        ShopCheckoutSuccessRefreshController.IS_LIST_NEED_REFRESH = true;
        adapter.clear();
        loadOrderDetail();
    }
}
