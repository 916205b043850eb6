/*
 * Drives a shop checkout screen: it loads pricing data, builds an editable order form, creates the
 * order and hands it to a payment flow. Every resume fetches external points and then runs the
 * init action. That action fires member, brand, store, promotion and coupon requests; promotion
 * success chains the packaging-rule request, which in turn chains the point-rule and point-ceiling
 * requests. Each request adds a name to pendingRequests and removes it when done, and
 * tryFinishLoading acts on pendingAction only once that list is empty, rebuilding the whole form
 * for init. Cart, discount and packaging state live in the CartHelper singleton and feed the form
 * builders, the total and the order body. Purchase runs validation, a confirmation dialog, order
 * creation and result-code handling, then payment and navigation to a result or order-history
 * screen.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import shop.api.ShopApi;

import app.backdrop.DrawableFactory;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.KeyValueCallback;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.BaseMemberReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.PaymentManagerMetaParser;
import com.ixvovo.mmrmbase.helper.PaymentManagerReflectHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmbase.model.local.PaymentData;
import com.ixvovo.mmrmbase.model.local.PaymentMethodBean;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmshop.helper.CartHelper;
import com.ixvovo.mmrmshop.helper.PaymentMetaParser;
import com.ixvovo.mmrmshop.helper.ShopGetExternalPointReflectHelper;
import com.ixvovo.mmrmshop.model.local.ShopCheckoutInvoiceCarrierData;
import com.ixvovo.mmrmshop.model.local.ShopCheckoutOrderDiscountData;
import com.ixvovo.mmrmshop.model.local.ShopPackagingRuleData;
import com.ixvovo.mmrmshopapi.model.cart.ShopCartBean;
import com.ixvovo.mmrmshopapi.model.order.ShopCreateOrderBody;
import com.ixvovo.mmrmshopapi.model.order.ShopCreateOrderResponse;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderInfoBean;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderMerchandisePackBean;
import com.ixvovo.mmrmshopapi.model.packaging.GetPackagingFeeRuleResponse;
import com.ixvovo.mmrmshopapi.model.packaging.GetPackagingFeeRulesBody;
import com.ixvovo.mmrmshopapi.model.promotion.PreApplyCartAvailableOrderPromotionalActivityBody;
import com.ixvovo.mmrmshopapi.model.promotion.PreApplyCartAvailableOrderPromotionalActivityResponse;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalCouponBean;
import com.ixvovo.mmrmshopapi.model.promotion.SearchCartApplicableOrderPromotionalActivityCouponBody;
import com.ixvovo.mmrmshopapi.model.promotion.SearchCartApplicableOrderPromotionalActivityCouponResponse;
import com.ixvovo.mmrmshopapi.model.promotion.ShopOrderPromotionalActivityBean;
import com.ixvovo.mmrmshopapi.model.setting.ShopBrandServiceSettingBean;
import com.ixvovo.mmrmshopapi.model.setting.ShopBrandSettingBean;
import com.ixvovo.mmrmshopapi.model.shop.DeliverySettingBean;
import com.ixvovo.mmrmshopapi.model.shop.GetShopCalculatingPointRedemptionBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopCalculatingPointRedemptionResponse;
import com.ixvovo.mmrmshopapi.model.shop.GetShopPointRedemptionRulesBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopPointRedemptionRulesResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import app.util.AppUtils;
import com.ixvovo.wmaformview.FormView;

import app.form.FormAdapter;

import app.format.FormatUtils;

import app.adapter.DividerField;
import app.adapter.EditTextField;
import app.adapter.FormField;
import app.adapter.PickerFormItem;
import app.adapter.TextItemView;

import app.store.history.StoreHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import router.RouterBuilder;

import app.shop.view.CouponEntryView;
import app.shop.view.InvoiceCarrierView;
import app.shop.view.OrderSummaryView;
import app.shop.view.PackagingRuleListView;
import app.shop.view.PointDiscountView;

import app.store.cache.StoreInfoCache;

import stream.Collectors;
import stream.IntRange;
import stream.ListStream;

import app.shop.strings.ShopTextKeys;

import textstyle.TextStyler;

import timber.log.Timber;

public class ShopCheckoutActivity extends BaseActivity {
    private FormAdapter formAdapter;
    private TextView estimatedTimeView;
    private FormView formView;
    private EditTextField purchaserNameItem;
    private EditTextField purchaserMobileItem;
    private EditTextField taxIdItem;
    private OrderSummaryView summaryItem;
    private PickerFormItem paymentMethodItem;
    private InvoiceCarrierView invoiceCarrierItem;
    private TextItemView packagingHeader;
    private DividerField packagingFooter;
    private TextView totalView;
    private TextView purchaseButton;
    /**
     * Names of requests still in flight; each loader adds a class name before its call and removes
     * the same name when done. runAction refuses to start while this is non-empty, and
     * tryFinishLoading only acts once it drains, so a name that is added but never removed stalls
     * the screen.
     */
    private List<String> pendingRequests = new ArrayList<>();
    private MemberProfileDataBean memberProfile;
    /**
     * Discount amount the user typed, in currency units rather than points; it is subtracted from
     * the total and converted to points as pointInput / pointDiscountAmount * pointAmount.
     * validatePointInput resets it to 0 when it breaks a rule, and ACTION_INIT does not clear it,
     * so it survives form rebuilds.
     */
    private int pointInput;
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();
    private Map<Integer, StoreInformationBean> storeInfoMap = new HashMap<>();
    private BaseFormKitHelper formKitHelper;
    private ShopBrandSettingBean brandSetting;
    private ShopCartBean cart;
    private PointDiscountView pointEditItem;
    private PackagingRuleListView packagingRuleItem;
    /**
     * Redemption rule: pointAmount points buy pointDiscountAmount of discount, so with 10 and 1
     * every 10 points take 1 off. Both fields are reset to 0 on init and filled only when a rule
     * matches pointCode.
     */
    private int pointAmount;
    private int pointDiscountAmount;
    /**
     * Upper bound on the point discount for this cart, taken from the point-calculation response;
     * it stays 0 when that call is skipped or fails.
     */
    private int maxPointDiscount;
    /**
     * Points the member holds, parsed from the external point provider's string result.
     */
    private int memberPoint;
    /**
     * Turned on only in tryFinishLoading when pointAmount, pointDiscountAmount and
     * maxPointDiscount are all non-zero. The point views and the divisions in updatePointInfo and
     * validatePointInput rely on this guard to avoid dividing by zero.
     */
    private boolean pointRedemptionEnabled;
    private int pointRedemptionRuleId;
    private String pointCode;
    /**
     * Action that the next empty pendingRequests list completes; set by runAction and read by
     * tryFinishLoading.
     */
    private int pendingAction;
    /**
     * Makes the member's own carrier the default source only on the first profile load, so later
     * reloads keep whatever source the user picked.
     */
    private boolean invoiceCarrierInitialized;
    /**
     * True while the external payment flow is running; fetchExternalPoint checks it so a resume
     * during payment does not reload and rebuild the form.
     */
    private boolean paymentInProgress;
    private ShopOrderInfoBean orderInfo;
    private ShopCheckoutInvoiceCarrierData invoiceCarrierData;
    private CouponEntryView promotionalItem;

    /**
     * Handles the create-order response by result code. Four codes refresh the shared cart and
     * show a dialog whose button returns to the cart screen. A fifth code lists merchandise with
     * too little stock. Any other code records the takeaway store and starts payment.
     */
    private RequestCallback createOrderCallback = new RequestCallback<ShopCreateOrderResponse>() {
        @Override
        public void onRequestSuccess(ShopCreateOrderResponse data) {
            // For this code the response carries a refreshed cart and the merchandise removed from
            // it; their names are joined into the dialog message.
            if (TextUtils.equals(data.getRc(), "0x0023003E")) {
                //更新shop_cart資料
                CartHelper.getInstance().setShopCartBean(data.getData().getShop_cart());
                // Appends the separator string between names but not after the last one, so names
                // A, B and C give A{sep}B{sep}C.
                StringBuilder errorText = new StringBuilder();
                ListStream.of(data.getData().getRemove_merchandises())
                    .forEachIndexed((index, merchandise) -> {
                        errorText.append(merchandise.getName());
                        if (index != data.getData().getRemove_merchandises().size() - 1) {
                            errorText.append(getString(AppConfig.getInstance().getStringId("shopcart_a_missingmerchandise_separator")));
                        }
                    });
                String message = getString(AppConfig.getInstance().getStringId("shopcart_a_missingmerchandise_msg"), errorText.toString());

                // CLEAR_TOP with SINGLE_TOP reuses an existing cart activity in the task and
                // closes the activities above it, this checkout included.
                Utility.showCommonDialog(mContext, message, v ->
                        RouterBuilder.getInstance().build(getString(R.string.route_shop_cart))
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigation(mContext)
                );
            } else if (TextUtils.equals(data.getRc(), "0x00230052")) {
                //reset order promotional data
                CartHelper.getInstance().getOrderDiscountData().setOrderDiscountType(null);
                //更新shop_cart資料
                CartHelper.getInstance().setShopCartBean(data.getData().getShop_cart());

                Utility.showCommonDialog(mContext, data.getRm(), v ->
                        RouterBuilder.getInstance().build(getString(R.string.route_shop_cart))
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigation(mContext)
                );
            } else if (TextUtils.equals(data.getRc(), "0x00230055")) {
                //reset order promotional data
                CartHelper.getInstance().getOrderDiscountData().setOrderDiscountType(null);
                // Unlike the previous branch, this code also drops the selected coupon, and the
                // local cart field is updated along with the shared one.
                CartHelper.getInstance().getOrderDiscountData().setSelectedMyCouponData(null);
                //更新shop_cart資料
                CartHelper.getInstance().setShopCartBean(data.getData().getShop_cart());
                cart = data.getData().getShop_cart();

                Utility.showCommonDialog(mContext, data.getRm(), v ->
                        RouterBuilder.getInstance().build(getString(R.string.route_shop_cart))
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigation(mContext)
                );
            } else if (TextUtils.equals(data.getRc(), "0x00230053")) {
                //更新shop_cart資料
                CartHelper.getInstance().setShopCartBean(data.getData().getShop_cart());

                Utility.showCommonDialog(mContext, data.getRm(), v ->
                        RouterBuilder.getInstance().build(getString(R.string.route_shop_cart))
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigation(mContext)
                );
            } else if (TextUtils.equals(data.getRc(), "0x00230059")) {
                String message;

                // Each understocked item is rendered with its name and remaining inventory through
                // a format string, and the entries are joined with a localized separator into one
                // message.
                String titleList = ListStream.of(data.getData().getUnderstock_merchandises())
                        .map(merchandise -> getString(AppConfig.getInstance().getStringId("shopcheckout_a_outofstock_entrtyinventory"), merchandise.getName(), String.valueOf(merchandise.getMerchandise_inventory())))
                        .collect(Collectors.joining(getString(AppConfig.getInstance().getStringId("shopcheckout_a_outofstock_separator"))));

                message = getString(AppConfig.getInstance().getStringId("shopcheckout_a_outofstock_msg"), titleList);

                Utility.showCommonDialog(mContext, message, v ->
                        RouterBuilder.getInstance().build(getString(R.string.route_shop_cart))
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigation(mContext)
                );
            } else {
                // Only takeaway orders record the order's store id in StoreHistory; delivery
                // orders skip this and go straight to payment.
                if (TextUtils.equals(cart.getSetting().getType(), "takeaway")) {
                    StoreHistory.addStoreId(mContext, data.getData().getShop_order_info().getOrder().getSetting().getStore_id());
                }
                // The order info and its merchandise entries go to startPaymentFlow, which builds
                // the payment metadata and decides whether payment is needed.
                startPaymentFlow(data.getData().getShop_order_info(), data.getData().getShop_order_info().getOrder().getEntries());
            }
        }

        @Override
        public void onRequestDone(String from) {
            // Removes the entry named by from, which has to match the callback class name added in
            // createOrder for loading to finish.
            pendingRequests.remove(from);
            tryFinishLoading();
        }

        @Override
        public void onRequestFailure(boolean toRetry, String apiName, String rm) {
            Utility.showRequestFailureDialog(mContext, toRetry, rm);
        }
    };

    private RequestCallback pointRedemptionRulesCallback = new RequestCallback<GetShopPointRedemptionRulesResponse>() {
        @Override
        public void onRequestSuccess(GetShopPointRedemptionRulesResponse data) {
            // An empty rule list leaves the point fields at 0 from the init reset, which keeps
            // point redemption disabled.
            if (!data.getData().isEmpty()) {
                // Picks the first rule whose point code equals the code from the external point
                // provider; the other rules are ignored.
                ListStream.of(data.getData()).filter(
                        rule -> TextUtils.equals(rule.getPoint_code(), pointCode))
                        .findFirst()
                        .ifPresent(rule -> {
                            pointAmount = rule.getPoint_amount();
                            pointDiscountAmount = rule.getDiscount_amount();
                            pointRedemptionRuleId = rule.getPoint_redemption_rule_id();
                        });
            }
        }

        @Override
        public void onRequestDone(String from) {
            pendingRequests.remove(from);
            tryFinishLoading();
        }

        @Override
        public void onRequestFailure(boolean toRetry, String apiName, String rm) {
        }
    };

    private RequestCallback calculatePointCallback = new RequestCallback<GetShopCalculatingPointRedemptionResponse>() {
        @Override
        public void onRequestSuccess(GetShopCalculatingPointRedemptionResponse data) {
            // An invalid response leaves maxPointDiscount at 0, which alone is enough to keep
            // redemption disabled.
            if (data.isValid()) {
                maxPointDiscount = data.getData().getHighest_point_redemption_discount();
            }
        }

        @Override
        public void onRequestDone(String from) {
            pendingRequests.remove(from);
            tryFinishLoading();
        }

        @Override
        public void onRequestFailure(boolean toRetry, String apiName, String rm) {
        }
    };

    private RequestCallback<PreApplyCartAvailableOrderPromotionalActivityResponse> preApplyPromotionCallback = new RequestCallback<PreApplyCartAvailableOrderPromotionalActivityResponse>() {

        @Override
        public void onRequestSuccess(PreApplyCartAvailableOrderPromotionalActivityResponse data) {
            // Stores the pre-applied scheduled activity in the shared discount data, which also
            // supplies the discounted shipping fee and the discount amount.
            CartHelper.getInstance().getOrderDiscountData().setScheduledPromotionalActivityData(data.getData());
            // A scheduled activity becomes the discount type unless the user has already chosen a
            // coupon, so a coupon choice wins over an automatic activity.
            if (CartHelper.getInstance().getOrderDiscountData().isScheduledPromotionalActivityExist()
                    && !TextUtils.equals(CartHelper.getInstance().getOrderDiscountData().getOrderDiscountType(), "coupon")) {
                CartHelper.getInstance().getOrderDiscountData().setOrderDiscountType("scheduled");
            }
            // The packaging request is chained here because its body depends on the discount type
            // just decided; it registers its own pending entry before returning.
            fetchPackagingFeeRules();
        }

        @Override
        public void onRequestDone(String from) {
            pendingRequests.remove(from);
            tryFinishLoading();
        }

        @Override
        public void onRequestFailure(boolean toRetry, String apiName, String rm) {
        }
    };

    private RequestCallback<SearchCartApplicableOrderPromotionalActivityCouponResponse> couponSearchCallback = new RequestCallback<SearchCartApplicableOrderPromotionalActivityCouponResponse>() {

        @Override
        public void onRequestSuccess(SearchCartApplicableOrderPromotionalActivityCouponResponse data) {
            // Stores the coupons applicable to this cart; buildContent checks the shared data to
            // decide whether to show the coupon entry.
            CartHelper.getInstance().getOrderDiscountData().setApplicableCouponList(data.getData());
        }

        @Override
        public void onRequestDone(String from) {
            pendingRequests.remove(from);
            tryFinishLoading();
        }

        @Override
        public void onRequestFailure(boolean toRetry, String apiName, String rm) {
        }
    };

    private RequestCallback<GetPackagingFeeRuleResponse> packagingFeeCallback = new RequestCallback<GetPackagingFeeRuleResponse>() {
        @Override
        public void onRequestSuccess(GetPackagingFeeRuleResponse data) {
            // Wraps each server rule in the local packaging model used by the rule list and the
            // totals.
            List<ShopPackagingRuleData> ruleList = ListStream.of(data.getData()).map(rule -> new ShopPackagingRuleData(mContext, rule)).toList();

            ShopBrandServiceSettingBean setting = CartHelper.getInstance().getShopBrandServiceSetting();
            if (setting.isIs_open_packaging_fee() && !setting.isIs_packaging_fee_charged_by_default()) {
                //代表此品牌有購物袋，且顧客並不一定要購買
                //因此在選項最前方插入一個免購物袋的本地選項，id為null、fee為0，name要顯示給使用者看的語系
                ruleList.add(0, new ShopPackagingRuleData(null, getString(ShopTextKeys.getInstance().getNoPackagingOptionName().intValue()), 0, ""));
            }

            CartHelper.getInstance().getPackagingData().setRuleBeanList(ruleList);

            ShopPackagingRuleData selectedRule = CartHelper.getInstance().getPackagingData().getSelectedRule();
            // With no rules the selection is cleared. Otherwise an earlier selection is kept when
            // an equal rule is still offered, and anything else falls back to the first rule.
            if (ruleList.isEmpty()) {
                CartHelper.getInstance().getPackagingData().setSelectedRule(null);
            } else {
                if (selectedRule == null || ListStream.of(ruleList).noneMatch(rule -> rule.equals(selectedRule))) {
                    CartHelper.getInstance().getPackagingData().setSelectedRule(ruleList.get(0));
                }
            }

            // Point requests run after packaging because the point-calculation body carries the
            // selected packaging rule id.
            fetchPointRedemptionRules();
            fetchCalculatingPoints();
        }

        @Override
        public void onRequestDone(String from) {
            pendingRequests.remove(from);
            tryFinishLoading();
        }

        @Override
        public void onRequestFailure(boolean toRetry, String apiName, String rm) {
            Utility.showRequestFailureDialog(mContext, toRetry, rm);
            // Error status makes buildContent clear the form and stop, leaving the retry view for
            // onErrorRetry.
            setErrorStatus(true);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_checkout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //當這個screen在最近任務列表中被看見時, 顯示為一片空白
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // initData must run first: it resets discount data and loads the cart that initViews reads
        // for the estimated time and order type.
        initData();
        bindViews();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the coupon or activity screens reloads points
        // and reruns init with the new shared discount state.
        fetchExternalPoint();
    }

    @Override
    protected void onActivityResult(int iRequestCode, int iResultCode, Intent Data) {
        super.onActivityResult(iRequestCode, iResultCode, Data);

        // Request code 5 matches the carrier scan started in onInvoiceCarrierScanClick; every
        // other request code belongs to the payment manager.
        if (iRequestCode == 5) {
            if (iResultCode == RESULT_OK) {
                if (Data != null) {
                    String code = Data.getStringExtra("member_einvoicecarrier");
                    if (!TextUtils.isEmpty(code)) {
                        // Stores the scanned code on the profile and switches the carrier row to
                        // the edit link with the new code as its value.
                        memberProfile.setEinvoiceCarrierNo(code);
                        if (invoiceCarrierItem != null) {
                            invoiceCarrierItem.setCarrierLinkText(getString(AppConfig.getInstance().getStringId("shopcheckout_b_editmycarrier")))
                                    .setValueText(code)
                                    .setMyCarrierEnabled(true);
                        }
                    }
                }
            }
        } else {
            PaymentManagerReflectHelper.getInstance().activityResult(mContext, iRequestCode, iResultCode, Data);
        }
    }

    /**
     * Public entry for the purchase button; collects form errors first, then checks the one-time
     * carrier, and only then asks for confirmation.
     */
    public void confirmPurchase() {
        boolean isFormNormal = formAdapter.isFormValid();
        StringBuilder errCheckMessage = new StringBuilder();

        if (!isFormNormal) {
            errCheckMessage.append(Utility.getFormEmptyErrorMessage(formAdapter));
            errCheckMessage.append("\n");
        }

        // The tax id is optional, so only non-empty input is checked against the company-id
        // format.
        if (!TextUtils.isEmpty(taxIdItem.getInputString()) && !Utility.isValidCompanyId(taxIdItem.getInputString())) {
            errCheckMessage.append(getString(AppConfig.getInstance().getStringId("g_e_formincorrecttaxidformat")));
        }

        String errorMessage = errCheckMessage.toString();

        if (!TextUtils.isEmpty(errorMessage)) {
            Utility.showCommonDialog(mContext, errorMessage, null);
        } else if (invoiceCarrierItem != null && invoiceCarrierItem.isOneTimeCarrierSelected()
                && TextUtils.isEmpty(invoiceCarrierData.getOneTimeInvoiceCarrier())) {
            Utility.showCommonDialog(mContext, getString(AppConfig.getInstance().getStringId("shopcheckout_e_onetimecarriernotset")), null);
        } else {
            // Confirming calls onConfirmPurchaseClick, which starts order creation through
            // runAction.
            Utility.showTwoButtonCommonDialog(mContext,
                    getString(AppConfig.getInstance().getStringId("shopcheckout_a_confirm_msg")),
                    getString(AppConfig.getInstance().getStringId("g_ok")),
                    this::onConfirmPurchaseClick,
                    getString(AppConfig.getInstance().getStringId("g_cancel"))
            );
        }
    }

    private void initData() {
        // Anonymous helper used only as a factory for form items and headers; its data and click
        // hooks are left empty because this screen reads field values directly.
        formKitHelper = new BaseFormKitHelper(mContext, new ArrayList<>()) {
            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void setData(Object o) {

            }

            @Override
            public void itemClick(FormField formField, FormSettingDataItem formSettingDataItem, boolean isMulti) {

            }

            @Override
            public void checkItemEditType(FormField formField, FormSettingDataItem formSettingDataItem) {

            }
        };

        // Resets the shared order discount state before anything reads it, so one checkout does
        // not inherit a discount choice from another.
        CartHelper.getInstance().resetOrderDiscountData();
        brandSetting = CartHelper.getInstance().getShopBrandSettingBean();
        cart = CartHelper.getInstance().getShopCartBean();
        pointInput = 0;
        // Holds carrier source, member carrier and one-time carrier; it outlives form rebuilds,
        // unlike the views built from it.
        invoiceCarrierData = new ShopCheckoutInvoiceCarrierData();
    }

    private void bindViews() {
        estimatedTimeView = findViewById(R.id.tvEstimatedTime);
        formView = findViewById(R.id.formView);
        totalView = findViewById(R.id.tvTotal);
        purchaseButton = findViewById(R.id.tvPurchase);
    }

    private void initViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("shopcheckout_title"));
        setOnErrorViewClickListener(this::onErrorRetry);
        // 取得預估時間
        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(AppConfig.getInstance().getStringId("g_shop_estimatedtimeformat")));
        final Calendar calendar = Calendar.getInstance();
        // If the estimated datetime fails to parse, calendar keeps the current time from
        // Calendar.getInstance, so a time is still shown.
        try {
            calendar.setTime(FormatUtils.createDateFormat(mContext).parse(cart.getEstimated_datetime()));
        } catch (ParseException e) {
            Timber.d(e);
        }
        estimatedTimeView.setTextColor(AppConfig.getInstance().getColor("background_text_second").intValue());
        purchaseButton.setText(AppConfig.getInstance().getStringId("shopcheckout_b_purchase"));
        purchaseButton.setOnClickListener(this::onPurchaseClick);
        TextStyler.applyTotalStyle(totalView);
        TextStyler.applyButtonStyle(purchaseButton);
        // Takeaway carts use the estimated-time wording; all other types use the delivery-time
        // wording with the same formatted time.
        estimatedTimeView.setText(
                TextUtils.equals(cart.getSetting().getType(), "takeaway") ?
                        getString(AppConfig.getInstance().getStringId("shopcheckout_estimatedtime"), dateFormat.format(calendar.getTime())) :
                        getString(AppConfig.getInstance().getStringId("shopcheckout_deliverytime"), dateFormat.format(calendar.getTime())));
        formAdapter = new FormAdapter();
        formView.setAdapter(formAdapter);
    }

    /**
     * Runs only when a brand info provider exists; the provider's class name is the pending entry
     * removed in onBrandInfoLoaded.
     */
    private void loadBrandInfo() {
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            pendingRequests.add(getBrandInfoProvider().getClass().getName());

            getBrandInfoProvider().getBrandInformation(Collections.singletonList(cart.getSetting().getBrand_id()), this::onBrandInfoLoaded);
        }
    }

    private void onBrandInfoLoaded(Map<Integer, BrandInformationBean> brandMap) {
        // Merges into the existing map, so brands loaded earlier stay available for
        // startPaymentFlow.
        brandInfoMap.putAll(brandMap);
        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
        tryFinishLoading();
    }

    /**
     * Fetches store info once; when the map is already filled, as on later rebuilds, it skips the
     * call and just tries to finish loading.
     */
    private void loadStoreInfo() {
        if (storeInfoMap.isEmpty()) {
            pendingRequests.add(StoreInfoCache.getInstance().getClass().getName());

            // The failure callback matters as much as the success one: both remove the pending
            // entry so init can finish.
            StoreInfoCache.getInstance().fetchStoresWithFailure(mContext, Collections.singletonList(cart.getSetting().getStore_id()),
                    "summary", this::onStoreInfoLoaded, this::onStoreLoadFailed);
        } else {
            tryFinishLoading();
        }
    }

    private void onStoreInfoLoaded(Map<Integer, StoreInformationBean> storeMap) {
        // Replaces the map with the result; startPaymentFlow looks the store title up by the
        // cart's store id.
        storeInfoMap = storeMap;
        pendingRequests.remove(StoreInfoCache.getInstance().getClass().getName());
        tryFinishLoading();
    }

    private void onStoreLoadFailed(boolean iToRetry, String api, String rm) {
        // A failed store lookup still clears its entry, so the form builds and the store title
        // later falls back to an empty string.
        pendingRequests.remove(StoreInfoCache.getInstance().getClass().getName());
        tryFinishLoading();
    }

    private void loadMemberProfile() {
        // Profile loading reports start and end separately: onStart adds the pending entry and
        // onRequestDone removes it.
        MemberReflectHelper.getInstance().getMemberProfile(mContext, new BaseMemberReflectHelper.GetMemberProfileListener() {
            @Override
            public void onSuccess(MemberProfileDataBean memberProfileDataBean) {
                memberProfile = memberProfileDataBean;
                // Copies the member's carrier into the checkout carrier data that
                // setupInvoiceCarrierItem reads during the rebuild.
                invoiceCarrierData.setMemberInvoiceCarrier(memberProfile.getEinvoiceCarrierNo());
                //初始化持有發票選項
                if (!invoiceCarrierInitialized) {
                    // Source 1 pairs with the member's own carrier; setupInvoiceCarrierItem drops
                    // it to source 0 when no member carrier exists.
                    invoiceCarrierData.setInvoiceCarrierSource(1);
                    invoiceCarrierInitialized = true;
                }
            }

            @Override
            public void onFailure(boolean b, String apiName, String rm) {
                Utility.showRequestFailureDialog(mContext, b, rm);
                // Profile failure puts the screen into error status so buildContent shows nothing
                // until retry.
                setErrorStatus(true);
            }

            @Override
            public void onStart() {
                showProgressDialog();
                pendingRequests.add(MemberReflectHelper.getInstance().getClass().getName());
            }

            @Override
            public void onRequestDone() {
                pendingRequests.remove(MemberReflectHelper.getInstance().getClass().getName());
                tryFinishLoading();
            }
        });
    }

    /**
     * Ignored while any request is pending, which prevents overlapping loads and double order
     * creation. ACTION_INIT zeroes the point rule values before refetching, so stale values cannot
     * enable redemption. It starts five requests; the packaging and point requests follow from
     * their callbacks.
     */
    private void runAction(int action) {
        if (pendingRequests.isEmpty()) {
            pendingAction = action;
            switch (action) {
                case ACTION_INIT:
                    pointRedemptionEnabled = false;
                    pointAmount = 0;
                    pointDiscountAmount = 0;
                    pointRedemptionRuleId = 0;
                    maxPointDiscount = 0;
                    loadMemberProfile();
                    loadBrandInfo();
                    loadStoreInfo();
                    preApplyPromotion();
                    searchApplicableCoupons();
                    break;
                case ACTION_CREATE:
                    createOrder();
                    break;
                case ACTION_CALCULATE_POINT:
                    fetchCalculatingPoints();
                    break;
            }
        }
    }

    private void tryFinishLoading() {
        // Runs after every request finishes; only the call that drains the list does work,
        // dismissing the progress dialog and completing pendingAction.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();

            switch (pendingAction) {
                case ACTION_INIT:
                    // With pointAmount 10, pointDiscountAmount 1 and maxPointDiscount 50,
                    // redemption turns on; if any of the three is 0 it stays off.
                    if (pointAmount != 0 && pointDiscountAmount != 0
                            && maxPointDiscount != 0) {
                        pointRedemptionEnabled = true;
                    }
                    buildContent();
                    break;
                // After a point recalculation the existing input is checked again against the new
                // ceiling before the point text is refreshed.
                case ACTION_CALCULATE_POINT:
                    validatePointInput();
                    updatePointInfo();
                    break;
            }
        }
    }

    /**
     * Rebuilds the whole form from shared state. Items appear in the order they are added:
     * packaging, discounts, order summary with payment and carrier, purchaser, remarks. The update
     * calls then fill values into views that already exist, so they must come after the items are
     * created.
     */
    private void buildContent() {
        formAdapter.clear();
        if (isErrorStatus()) {
            return;
        }

        setupPackagingItems();

        final boolean scheduledPromo = CartHelper.getInstance().getOrderDiscountData().isScheduledPromotionalActivityExist();    //有即時活動
        final boolean couponPromo = CartHelper.getInstance().getOrderDiscountData().isCouponPromotionExist();   //有訂單驅動優惠券
        // The discount header appears only when there is a scheduled activity, a coupon or point
        // redemption to show beneath it.
        if (pointRedemptionEnabled || scheduledPromo || couponPromo) {
            formAdapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shopcheckout_discounttitle"))));

            if (scheduledPromo || couponPromo) {
                setupPromotionItem();
            }

            if (pointRedemptionEnabled) {
                setupPointItem();
            }
        }

        initSummaryItem();
        setupPurchaserItems();
        setupRemarkItems();
        updatePackagingVisibility();
        updatePackagingFeeItems();
        // Validation runs before the point text and total so that an invalid kept input is reset
        // to 0 before it is subtracted.
        validatePointInput();
        updatePointInfo();
        updateDiscountItems();
        updateTotal();
        formAdapter.refresh();
    }

    private void initSummaryItem() {
        // Summary starts from the cart subtotal; shipping, packaging, promotion and point rows are
        // filled in later by the update methods.
        summaryItem = new OrderSummaryView(mContext)
                .setSubtotalValue(getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(cart.getIntSubtotal())));

        if (TextUtils.equals(cart.getSetting().getType(), "delivery")) {
            // Shipping shows the fee after any pre-applied promotion, and tapping it opens the
            // brand's delivery prompt.
            summaryItem.setShippingValue(getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(getShippingFee())))
                    .setActionListener(this::showDeliveryPrompt)
                    .setShippingVisible(true);
        }

        final List<PaymentMethodBean> paymentMethodList = PaymentManagerReflectHelper.getInstance().getPaymentMethod(mContext);
        paymentMethodItem = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().getSingleItemBackground())
                .setTitle(AppConfig.getInstance().getStringId("shopcheckout_checkoutmethod"));

        final List<String> displayNameList = ListStream.of(paymentMethodList).map(PaymentMethodBean::getDisplayName).toList();
        // 設定付款方式選單
        if (!paymentMethodList.isEmpty()) {
            // The first payment method is the default; the field is not typed into, and a picker
            // is attached only when there is more than one method.
            paymentMethodItem.setInputText(paymentMethodList.get(0).getDisplayName())
                    .setSelectedId(paymentMethodList.get(0).getId())
                    .setEditable(false);

            if (paymentMethodList.size() > 1) {
                paymentMethodItem.setOnClickListener(picker ->
                        showPaymentMethodPicker(displayNameList, paymentMethodList, picker));
            }
        }

        setupInvoiceCarrierItem();

        // Adds the summary section; the carrier row and its spacer are added only when the carrier
        // view exists.
        formAdapter.addItem(createTopSpacer());
        formAdapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shopcheckout_infotitle"))));
        formAdapter.addItem(summaryItem);
        formAdapter.addItem(createPaddedSpacer());
        formAdapter.addItem(paymentMethodItem);
        if (invoiceCarrierItem != null) {
            formAdapter.addItem(createPaddedSpacer());
            formAdapter.addItem(invoiceCarrierItem);
        }
        formAdapter.addItem(createPaddedSpacer());
    }

    private void setupPurchaserItems() {
        // A failed profile load leaves this null; an empty bean lets the fields build with no
        // prefilled values.
        if (memberProfile == null) {
            memberProfile = new MemberProfileDataBean();
        }

        purchaserNameItem = formKitHelper.getDefaultSettingNameItem(DrawableFactory.getInstance().getTopItemBackground())
                .setTitleText(AppConfig.getInstance().getStringId("shopcheckout_purchasername"))
                .setInputString(memberProfile.getName())
                .setHint(AppConfig.getInstance().getStringId("shopcheckout_p_purchasername"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringId("shopcheckout_purchasername")));

        // 如果 Android 版本在 Oreo 以上才執行
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            purchaserNameItem.getEditText().setAutofillHints("personName");
        }

        purchaserMobileItem = formKitHelper.getDefaultSettingMobileItem(DrawableFactory.getInstance().getMiddleItemBackground())
                .setTitleText(AppConfig.getInstance().getStringId("shopcheckout_mobile"))
                .setInputString(memberProfile.getMobile())
                .setHint(AppConfig.getInstance().getStringId("shopcheckout_p_mobile"))
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext, AppConfig.getInstance().getStringId("shopcheckout_mobile")));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            purchaserMobileItem.getEditText().setAutofillHints("phoneNumber");
        }

        // The tax id row takes the bottom background when no remark rows follow, otherwise the
        // middle one, so the grouped rows keep a single rounded block.
        taxIdItem = formKitHelper.getDefaultSettingEditTextItem(brandSetting.getRemark().isEmpty() ? DrawableFactory.getInstance().getBottomItemBackground() : DrawableFactory.getInstance().getMiddleItemBackground());
        taxIdItem.setTitleText(AppConfig.getInstance().getStringId("shopcheckout_taxid"))
                .setInputString("")
                .setHint(AppConfig.getInstance().getStringId("shopcheckout_p_taxid"));

        formAdapter.addItem(createTopSpacer());
        formAdapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shopcheckout_purchasertitle"))));
        formAdapter.addItem(purchaserNameItem);
        formAdapter.addItem(createListSpacer());
        formAdapter.addItem(purchaserMobileItem);
        formAdapter.addItem(createListSpacer());
        formAdapter.addItem(taxIdItem);

        // The section spacer is added here only without remarks; setupRemarkItems adds it after
        // the last remark otherwise.
        if (brandSetting.getRemark().isEmpty()) {
            formAdapter.addItem(createPaddedSpacer());
        }
    }

    private void setupRemarkItems() {
        if (!brandSetting.getRemark().isEmpty()) {
            ListStream.of(brandSetting.getRemark())
                    .forEachIndexed((index, remarkBean) -> {
                        // Each remark's key becomes the title and its value the hint; only the
                        // last gets the bottom background, so with three remarks indexes 0 and 1
                        // get middle and 2 gets bottom.
                        final EditTextField remarkItem = formKitHelper.getDefaultSettingEditTextItem(brandSetting.getRemark().size() != index + 1 ?
                                DrawableFactory.getInstance().getMiddleItemBackground() : DrawableFactory.getInstance().getBottomItemBackground());

                        remarkItem
                                .setTitleText(remarkBean.getKey())
                                .setHint(remarkBean.getValue());

                        formAdapter.addItem(createListSpacer());
                        formAdapter.addItem(remarkItem);
                    });
            formAdapter.addItem(createPaddedSpacer());
        }
    }

    private void fetchPointRedemptionRules() {
        // The request body carries no filter; the rule for pointCode is picked from the response
        // in the callback.
        showProgressDialog();
        pendingRequests.add(pointRedemptionRulesCallback.getClass().getName());
        GetShopPointRedemptionRulesBody body = new GetShopPointRedemptionRulesBody();
        ApiObserver<GetShopPointRedemptionRulesResponse> observer = new ApiObserver<>(mContext, pointRedemptionRulesCallback);
        ShopApi.getInstance().getPointRedemptionRules(body, observer);
    }

    /**
     * Builds the order body from the form and shared discount state. The payment amount is
     * computed with the same formula as updateTotal, so a change to one must be mirrored in the
     * other.
     */
    private void createOrder() {
        showProgressDialog();
        pendingRequests.add(createOrderCallback.getClass().getName());
        String purchaserName = purchaserNameItem.getInputString();
        String purchaserMobile = purchaserMobileItem.getInputString();
        String purchaserTaxID = taxIdItem.getInputString();

        ShopPackagingRuleData selectedPackaging = CartHelper.getInstance().getPackagingData().getSelectedRule();

        // Example: subtotal 500, delivery shipping 60, packaging fee 2, point discount 10 and
        // order discount 50 give 500 + 60 + 2 - 10 - 50 = 502.
        int paymentAmount = cart.getIntSubtotal();
        if (TextUtils.equals(cart.getSetting().getType(), "delivery")) {
            paymentAmount += getShippingFee();  //有折扣的運費
        }
        if (selectedPackaging != null) {
            paymentAmount += selectedPackaging.getRuleFee();
        }

        //訂單優惠折抵
        int discount = CartHelper.getInstance().getOrderDiscountData().getDiscountAmount();
        paymentAmount = paymentAmount - pointInput - discount;

        ShopCreateOrderBody.Params params = new ShopCreateOrderBody.Params();
        params.setCart_id(cart.getCart_id());
        params.setPurchaser_name(purchaserName);
        params.setPurchaser_mobile(purchaserMobile);
        params.setPurchaser_tax_id_number(purchaserTaxID);
        params.setRemark(collectRemarks());
        // A carrier number is sent only when the carrier view was built; which number it is
        // follows the chosen source.
        if (invoiceCarrierItem != null) {
            params.setEinvoice_carrier_no(invoiceCarrierData.getSelectedTypeInvoiceCarrier());
        }
        params.setPayment_amount(paymentAmount);
        // Point fields are sent only when redemption is enabled and the user entered a non-zero
        // amount.
        if (pointRedemptionEnabled && pointInput != 0) {
            params.setPoint_redemption_discount(pointInput);
            params.setPoint_redemption_rule_id(pointRedemptionRuleId);
        }

        ShopCheckoutOrderDiscountData discountData = CartHelper.getInstance().getOrderDiscountData();

        // The two promotion branches test the same type field, so at most one of them sets the
        // order promotional activity; a scheduled one is sent only when eligible.
        if (TextUtils.equals(discountData.getOrderDiscountType(), "scheduled")) {
            if (discountData.getScheduledPromotionalActivityData().isEligible()) {
                ShopOrderPromotionalActivityBean orderPromotionalActivity = new ShopOrderPromotionalActivityBean();
                orderPromotionalActivity.setType("scheduled");
                orderPromotionalActivity.setIdentity(discountData.getScheduledPromotionalActivityData().getPromotional_activity().getPromotional_activity_id());
                params.setOrder_promotional_activity(orderPromotionalActivity);
            }
        }

        if (TextUtils.equals(discountData.getOrderDiscountType(), "coupon")) {
            if (discountData.getSelectedCoupon() != null) {
                ShopOrderPromotionalActivityBean orderPromotionalActivity = new ShopOrderPromotionalActivityBean();
                orderPromotionalActivity.setType("coupon");
                orderPromotionalActivity.setIdentity(discountData.getSelectedCoupon().getMy_coupon_id());
                params.setOrder_promotional_activity(orderPromotionalActivity);
            }
        }

        //是否有包裝袋資料存在
        if(null != selectedPackaging && CartHelper.getInstance().getShopBrandServiceSetting().isIs_open_packaging_fee()) {
            // For the local no-packaging option this id is null.
            params.setPackaging_fee_rule_id(selectedPackaging.getId());
        }

        ApiObserver<ShopCreateOrderResponse> observer = new ApiObserver<>(mContext, createOrderCallback);
        ShopApi.getInstance().createOrder(new ShopCreateOrderBody(params, MemberHelper.getMemberAccessToken(mContext)), observer);
    }

    /**
     * Action codes compared in runAction and tryFinishLoading; in this code only their being
     * distinct matters.
     */
    private static final int ACTION_INIT = 11; // 初始化
    private static final int ACTION_CREATE = 12; // 建單
    private static final int ACTION_CALCULATE_POINT = 13; // 計算點數

    /**
     * Fills the point rule text and the member's point summary. All arithmetic is integer, so
     * points are used in whole rule steps.
     */
    private void updatePointInfo() {
        if (pointEditItem != null && pointRedemptionEnabled) {
            pointEditItem.setPointAmount(getString(AppConfig.getInstance().getStringId("shopcheckout_pointdiscountinfo"),
                    pointAmount, pointDiscountAmount, maxPointDiscount));

            String point = String.valueOf(memberPoint);

            //會員所擁有的點數，其最高折扣
            String discountMax = String.valueOf(memberPoint / pointAmount * pointDiscountAmount > maxPointDiscount ? maxPointDiscount : memberPoint / pointAmount * pointDiscountAmount);

            //會員所擁有的點數，全數折扣
            String discountAll = String.valueOf((memberPoint / pointAmount * pointDiscountAmount));

            // The held points and the capped discount are highlighted in the wording by
            // highlightSpan.
            String wording = getString(AppConfig.getInstance().getStringId("shopcheckout_mypointinfo"), point, discountAll, discountMax);
            pointEditItem.getInputNoticeText()
                    .setText(highlightSpan(AppConfig.getInstance().getThemeColors().getHighlightColor().intValue(), point, discountMax, wording));
        }
    }

    /**
     * Checks the typed discount in order: enough points, within the ceiling, then a multiple of
     * pointDiscountAmount. The first failing check zeroes the input and picks its message.
     */
    private void validatePointInput() {
        if (pointRedemptionEnabled) {
            //對點數輸入進行防呆
            String errorMessage = "";
            try {
                // Example with pointAmount 10, pointDiscountAmount 1, memberPoint 95 and max 5:
                // input 6 needs 60 points and passes this check but fails the ceiling; with
                // pointDiscountAmount 5, input 7 leaves remainder 2 and fails the last check.
                if ((pointInput / pointDiscountAmount) * pointAmount > memberPoint) {
                    //若使用者輸入的數值所換算出的點數大於會員所擁有的點數
                    //顯示錯誤訊息(超過會員所擁有的點數)
                    pointInput = 0;
                    errorMessage = getString(AppConfig.getInstance().getStringId("shopcheckout_a_overpoint_msg"));
                } else if (pointInput > maxPointDiscount) {
                    //若輸入的點數大於商家設定的最高可折抵點數
                    //顯示錯誤訊息(超過可折抵的最高上限)
                    pointInput = 0;
                    errorMessage = getString(AppConfig.getInstance().getStringId("shopcheckout_a_limitvalue_msg"));
                } else if (pointInput % pointDiscountAmount != 0) {
                    //若輸入的點數無法被切出
                    //顯示錯誤訊息(輸入的點數無法切出，以系統設定的為主)
                    pointInput = 0;
                    errorMessage = getString(AppConfig.getInstance().getStringId("shopcheckout_a_wrongvalue_msg"));
                }
            } catch (Exception e) {
                Timber.d(e);
                // Any exception empties the message, so no dialog is shown for it.
                errorMessage = "";
            }

            if (pointInput == 0) {
                summaryItem.setPointVisible(false);
                AppUtils.hideSoftInput((Activity) mContext);

                if (!TextUtils.isEmpty(errorMessage)) {
                    Utility.showCommonDialog(mContext, errorMessage, null);
                    if (pointEditItem != null) {
                        // Clearing the input fires the text watcher from setupPointItem, which
                        // re-runs validation with 0 and shows no second dialog.
                        pointEditItem.getAmountInput().setText("");
                    }
                }
            } else {
                // Shows the discount and the points it consumes; with pointAmount 10 and
                // pointDiscountAmount 1, input 3 shows 3 off and 30 points.
                summaryItem.setPointVisible(true)
                        .setPointSubValue(getString(AppConfig.getInstance().getStringId("shopcheckout_discountminus"), getString(AppConfig.getInstance().getStringId("g_shop_price"), pointInput)))
                        .setPointValue(getString(AppConfig.getInstance().getStringId("shopcheckout_usepoint"), (pointInput / pointDiscountAmount) * pointAmount));
            }
        } else {
            summaryItem.setPointVisible(false);
        }
    }

    /**
     * Prefers the shipping fee after the pre-applied promotion and falls back to the cart's own
     * fee when none was returned.
     */
    private int getShippingFee() {
        ShopCheckoutOrderDiscountData discountData = CartHelper.getInstance().getOrderDiscountData();
        return (discountData.getShippingFeeAfterOrderPromotionPreApply() != null) ?
                discountData.getShippingFeeAfterOrderPromotionPreApply() : cart.getIntShippingFee();
    }

    /**
     * Scans every form field for text inputs whose title equals a remark key and whose input is
     * non-empty. Purchaser fields are text inputs too and are included only if their title happens
     * to equal a key. Duplicate keys add one entry per matching key.
     */
    private List<KeyValueBean> collectRemarks() {
        List<KeyValueBean> remarks = new ArrayList<>();

        if (formAdapter.getFieldCount() > 0) {
            IntRange.range(0, formAdapter.getFieldCount()).forEachIndexed((index, value) -> {
                if (formAdapter.getItem(index) instanceof EditTextField) {
                    EditTextField remarkItem = (EditTextField) formAdapter.getItem(index);

                    if (!TextUtils.isEmpty(remarkItem.getInputString())) {
                        ListStream.of(brandSetting.getRemark()).forEach(remark -> {
                            if (TextUtils.equals(remarkItem.getTitleText(), remark.getKey())) {
                                KeyValueBean remarkBean = new KeyValueBean();
                                remarkBean.setKey(remark.getKey());
                                remarkBean.setValue(remarkItem.getInputString());
                                remarks.add(remarkBean);
                            }
                        });
                    }
                }
            });
        }

        return remarks;
    }


    /**
     * Builds a 12dp gap in the main background color; also used as the packaging section footer.
     */
    private DividerField createTopSpacer() {
        return new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_main")))
                .setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.dp12));
    }

    /**
     * Builds a spacer with 16dp padding on all sides in the main background color, closing each
     * section.
     */
    private DividerField createPaddedSpacer() {
        int paddingSize = mContext.getResources().getDimensionPixelSize(R.dimen.dp16);

        return new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_main")))
                .setPadding3(paddingSize, paddingSize, paddingSize, paddingSize);
    }

    /**
     * Builds a list separator with a visible divider line inset 12dp from the left, placed between
     * rows inside one group.
     */
    private DividerField createListSpacer() {
        int paddingSize = mContext.getResources().getDimensionPixelSize(R.dimen.dp12);

        return new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_background")))
                .setDividerColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_separate_line")))
                .setDividerVisible(true)
                .setPadding3(paddingSize, 0, 0, 0);
    }

    /**
     * Reflects the chosen discount type in the promotion entry and the summary row. A scheduled
     * activity shows its title and detail icon, with grey text and a reminder icon when not
     * eligible; a coupon shows its title and delete icon. With no type set the action is hidden
     * and the summary promotion row hidden.
     */
    private void updateDiscountItems() {
        if(promotionalItem != null) {
            ShopCheckoutOrderDiscountData discountData = CartHelper.getInstance().getOrderDiscountData();
            if (!TextUtils.isEmpty(discountData.getOrderDiscountType())) {
                if (TextUtils.equals(discountData.getOrderDiscountType(), "scheduled")
                        && discountData.isScheduledPromotionalActivityExist()) {
                    promotionalItem.setActionVisible(true)
                            .setActionText(CartHelper.getInstance().getOrderDiscountData().getScheduledPromotionalActivityData().getPromotional_activity().getTitle())
                            .setActionIcon(AppConfig.getInstance().getDrawableId("btn_shop_paid_discount_detail"));
                    if (discountData.getScheduledPromotionalActivityData().isEligible()) {
                        promotionalItem.setDiscountText(getString(AppConfig.getInstance().getStringId("shopcheckout_useschedulepromotionalactivity")));
                    } else {
                        promotionalItem.setDiscountText(getString(AppConfig.getInstance().getStringId("shopcheckout_uncorrespondschedulepromotionalactivity")))
                                .setActionTextColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("fixed_light_gray")))
                                .setTitleIcon(AppConfig.getInstance().getDrawableId("img_shop_paid_discount_remind"));
                    }

                    // The promotion row shows the shared discount amount, but only while the
                    // scheduled activity is eligible.
                    summaryItem.setPromotionValue(
                                    getString(AppConfig.getInstance().getStringId("shopcheckout_discountminus"),
                                            getString(AppConfig.getInstance().getStringId("g_shop_price"),
                                                    Utility.getThousandFormat(discountData.getDiscountAmount())))
                            )
                            .setPromotionVisible(discountData.getScheduledPromotionalActivityData().isEligible());
                }

                if (TextUtils.equals(discountData.getOrderDiscountType(), "coupon")
                        && discountData.getSelectedCoupon() != null) {
                    PromotionalCouponBean bean = discountData.getSelectedCoupon();
                    promotionalItem.setActionVisible(true)
                            .setActionText(bean.getCoupon_title())
                            .setDiscountText(getString(AppConfig.getInstance().getStringId("shopcheckout_usingordercoupon")))
                            .setActionIcon(AppConfig.getInstance().getDrawableId("btn_shop_paid_coupon_delete"));

                    summaryItem.setPromotionVisible(true)
                            .setPromotionValue(
                                    getString(AppConfig.getInstance().getStringId("shopcheckout_discountminus"),
                                            getString(AppConfig.getInstance().getStringId("g_shop_price"),
                                                    Utility.getThousandFormat(discountData.getDiscountAmount())))
                            );
                }
                return;
            }
            promotionalItem.setActionVisible(false)
                    .setDiscountText("")
                    .setTitleIcon(0);
        }
        // Reached when there is no promotion entry or no discount type; both branches above return
        // before this.
        summaryItem.setPromotionVisible(false);
    }

    private void showPaymentMethodPicker(List<String> displayNameList, List<PaymentMethodBean> paymentMethodList, PickerFormItem item) {
        AppUtils.hideSoftInput((Activity) mContext);

        String title = getString(AppConfig.getInstance().getStringId("shopcheckout_checkoutmethodpickertitle"));
        String okText = getString(AppConfig.getInstance().getStringId("g_ok"));
        String cancelText = getString(AppConfig.getInstance().getStringId("g_cancel"));

        item.showOptions(title, okText, cancelText, displayNameList, new ArrayList<>(), (side, center, center2, view) -> {
            // The picker's first index is used for both lists, which stay aligned because
            // displayNameList was mapped from paymentMethodList in order.
            final PaymentMethodBean method = paymentMethodList.get(side);
            paymentMethodItem.setInputText(method.getDisplayName()).setSelectedId(method.getId());
        });
    }

    /**
     * Builds the carrier view from invoiceCarrierData and wires its scan, code, clear and source
     * listeners. It runs on every rebuild, so the view reflects the stored source rather than the
     * previous view's state.
     */
    protected void setupInvoiceCarrierItem() {
        invoiceCarrierItem = (new InvoiceCarrierView(mContext))
                .setCarrierLinkClickListener(this::onInvoiceCarrierScanClick)
                .setCodeListener(this::verifyOneTimeCarrier)
                .setEditClickListener(this::onInvoiceCarrierClear)
                .setCarrierTypeListener(this::onInvoiceCarrierSourceChanged);

        // Without a member carrier the member option is disabled and a setup link shown; with one,
        // the code is shown with an edit link instead.
        if (TextUtils.isEmpty(invoiceCarrierData.getMemberInvoiceCarrier())) {
            invoiceCarrierItem
                    .setCarrierLinkText(getString(AppConfig.getInstance().getStringId("shopcheckout_b_setupmycarrier")))
                    .setMyCarrierEnabled(false)
                    .setCarrierLinkVisible(true);
        } else {
            invoiceCarrierItem
                    .setCarrierLinkText(getString(AppConfig.getInstance().getStringId("shopcheckout_b_editmycarrier")))
                    .setValueText(invoiceCarrierData.getMemberInvoiceCarrier())
                    .setValueVisible(true)
                    .setMyCarrierEnabled(true)
                    .setCarrierLinkVisible(false);
        }

        switch (invoiceCarrierData.getInvoiceCarrierSource()) {
            case 1:
                if (!TextUtils.isEmpty(invoiceCarrierData.getMemberInvoiceCarrier())) {
                    invoiceCarrierItem
                            .setMyCarrierChecked(true);
                } else {
                    invoiceCarrierItem
                            .setNoCarrierChecked(true);
                    // Falls back to source 0 when the member carrier is empty, so confirmPurchase
                    // and createOrder never see source 1 without a code.
                    invoiceCarrierData.setInvoiceCarrierSource(0);
                    invoiceCarrierData.setMemberInvoiceCarrier("");
                }
                break;
            case 2:
                // Source 2 checks the one-time option and chooses between the input box and the
                // notice.
                invoiceCarrierItem.setOneTimeChecked(true);
                if (!TextUtils.isEmpty(invoiceCarrierData.getMemberInvoiceCarrier())) {
                    invoiceCarrierItem
                            .setCarrierInputVisible(false)
                            .setNoticeVisible(true)
                            .setNoticeText(invoiceCarrierData.getMemberInvoiceCarrier());
                } else {
                    invoiceCarrierItem
                            .setCarrierInputVisible(true)
                            .setNoticeVisible(false);
                }
                break;
            default:
                invoiceCarrierItem.setNoCarrierChecked(true);
                break;
        }
    }

    /**
     * Builds the promotion entry; the use-coupon control appears only when order coupons exist.
     * Choosing a coupon happens on another screen and takes effect when onResume reruns init.
     */
    private void setupPromotionItem() {
        promotionalItem = new CouponEntryView(mContext)
                .setTitleText(getString(AppConfig.getInstance().getStringId("shopcheckout_orderpromotionalactivitytitle")))
                .setUseCouponVisible(CartHelper.getInstance().getOrderDiscountData().isCouponPromotionExist())  //有訂單驅動優惠券
                .setCouponActionListener(new CouponEntryView.CouponActionListener() {
                    @Override
                    public void onUseCoupon() {
                        RouterBuilder.getInstance().build(getString(R.string.route_shop_order_coupon)).navigation(mContext);
                    }

                    @Override
                    public void onAction() {
                        // For a scheduled activity the action opens its detail page with its
                        // activity id and brand id, hiding the brand label and buy-now button.
                        if (TextUtils.equals(CartHelper.getInstance().getOrderDiscountData().getOrderDiscountType(), "scheduled")) {
                            RouterBuilder.getInstance()
                                    .build(getString(R.string.route_shop_promotional_activity))
                                    .withInt("shop_promotional_activity_id", CartHelper.getInstance().getOrderDiscountData().getScheduledPromotionalActivityData().getPromotional_activity().getPromotional_activity_id())
                                    .withInt("shop_promotional_activity_brand_id", CartHelper.getInstance().getOrderDiscountData().getScheduledPromotionalActivityData().getPromotional_activity().getBrand_id())
                                    .withBoolean("shop_promotional_activity_brand_label_visible", false)
                                    .withBoolean("shop_promotional_activity_buy_now_visible", false)
                                    .navigation(mContext);
                        }

                        // For a coupon the action removes it, falling back to the scheduled
                        // activity if one exists; init is rerun because packaging, points and
                        // totals depend on the discount type.
                        if (TextUtils.equals(CartHelper.getInstance().getOrderDiscountData().getOrderDiscountType(), "coupon")) {
                            CartHelper.getInstance().getOrderDiscountData().setOrderDiscountType(
                                    CartHelper.getInstance().getOrderDiscountData().isScheduledPromotionalActivityExist() ?
                                            "scheduled" : null
                            );
                            runAction(ACTION_INIT);
                        }
                    }
                });
        formAdapter.addItem(promotionalItem);
    }

    private void onErrorRetry(View view) {
        runAction(ACTION_INIT);
    }

    private void onPurchaseClick(View v) {
        confirmPurchase();
    }

    private void onConfirmPurchaseClick(View view) {
        // Runs only if nothing is pending, so repeated confirmations while a request is in flight
        // do not create a second order.
        runAction(ACTION_CREATE);
    }

    private void navigateToOrderHistory() {
        // Opens the shop main route with an extra asking it to show order history, clearing
        // activities above an existing instance.
        RouterBuilder
                .getInstance()
                .build(mContext.getString(R.string.route_shop_main))
                .withString("shop_route_to", "route_to_shop_order_history")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(mContext);
    }

    private void navigateToResult(List<KeyValueBean> metaList) {
        RouterBuilder
                .getInstance()
                .build(getString(R.string.route_shop_checkout_result))
                .withString("shop_checkout_result_meta", new Gson().toJson(metaList))
                .withString("shop_bottom_stack_route", getString(R.string.route_shop_main))
                .navigation(mContext);
        finish();
    }

    private void showDeliveryPrompt() {
        // The delivery prompt text from brand settings is shown through the generic web screen's
        // title and content extras.
        Bundle bundle = new Bundle();
        bundle.putString("web_activity_title", getString(AppConfig.getInstance().getStringId("shopdeliveryprompt_title")));
        bundle.putString("web_activity_content", brandSetting.getService().getDelivery().getPrompt_message());

        RouterBuilder.getInstance()
                .build(getString(R.string.route_web))
                .withBundle(bundle)
                .navigation(mContext);
    }

    /**
     * Stores the new source and adjusts visibility: the setup link shows when no member carrier
     * exists, and source 1 forces it visible. Source 2 shows the input box until a one-time code
     * is verified, then the notice.
     */
    private void onInvoiceCarrierSourceChanged(int invoiceCarrierSource) {
        invoiceCarrierData.setInvoiceCarrierSource(invoiceCarrierSource);

        invoiceCarrierItem.setCarrierLinkVisible(TextUtils.isEmpty(invoiceCarrierData.getMemberInvoiceCarrier()));

        switch (invoiceCarrierSource) {
            case 1:
                invoiceCarrierItem.setCarrierLinkVisible(true);
                break;
            case 2:
                if (TextUtils.isEmpty(invoiceCarrierData.getOneTimeInvoiceCarrier())) {
                    invoiceCarrierItem.setCarrierInputVisible(true);
                } else {
                    invoiceCarrierItem.setNoticeVisible(true);
                }
                break;
        }
    }

    private void onInvoiceCarrierScanClick(View v) {
        RouterBuilder.getInstance()
                .build(getString(R.string.route_member_einvoice_carrier))
                .withInt("member_einvoicecarrier_read_type", 111)
                .navigationForResult(this, 5);
    }

    /**
     * Verifies a one-time carrier through the member helper; only a valid code is stored and shown
     * as a notice. This call is not tracked in pendingRequests, so it does not block runAction.
     */
    private void verifyOneTimeCarrier(String carrier) {
        MemberReflectHelper.getInstance()
                .verifyMemberBarcode(mContext, carrier, new BaseMemberReflectHelper.VerifyMobileBarcodeListener() {
                    @Override
                    public void onSuccess(boolean isValid) {
                        if (isValid) {
                            invoiceCarrierItem.setCarrierInputVisible(false)
                                    .setNoticeVisible(true)
                                    .setNoticeText(carrier);
                            invoiceCarrierData.setOneTimeInvoiceCarrier(carrier);
                        } else {
                            Utility.showCommonDialog(mContext, getString(AppConfig.getInstance().getStringId("shopcheckout_e_onetimecarrierinvalid")), null);
                        }
                    }

                    @Override
                    public void onFailure(boolean isToRetry, String apiName, String rm) {
                        Utility.showRequestFailureDialog(mContext, isToRetry, rm);
                    }

                    @Override
                    public void onStartLoad() {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinishLoad() {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Clearing empties the stored one-time code, so confirmPurchase blocks purchase again until a
     * new code is verified.
     */
    private void onInvoiceCarrierClear(View v) {
        invoiceCarrierItem.setNoticeVisible(false)
                .setCarrierInputVisible(true);
        invoiceCarrierData.setOneTimeInvoiceCarrier("");
    }

    /**
     * Adds the packaging header, rule list and footer at the top of the form;
     * updatePackagingVisibility decides afterwards whether they are visible.
     */
    private void setupPackagingItems() {
        packagingHeader = formKitHelper.getHeaderOrFooter(getString(ShopTextKeys.getInstance().getPackagingTitle().intValue()));

        packagingRuleItem = new PackagingRuleListView(mContext);
        packagingRuleItem.setListener(this::onPackagingRuleSelected);

        packagingFooter = createTopSpacer();

        formAdapter.addItem(packagingHeader);
        formAdapter.addItem(packagingRuleItem);
        formAdapter.addItem(packagingFooter);
    }

    private void onPackagingRuleSelected(ShopPackagingRuleData rule) {
        // The selection is stored in shared state and init reruns, because the packaging rule
        // feeds the point calculation and the total; it is ignored while requests are pending.
        CartHelper.getInstance().getPackagingData().setSelectedRule(rule);
        runAction(ACTION_INIT);
    }

    private void updatePackagingVisibility() {
        final List<ShopPackagingRuleData> ruleList = CartHelper.getInstance().getPackagingData().getRuleBeanList();
        final ShopPackagingRuleData selectedRule = CartHelper.getInstance().getPackagingData().getSelectedRule();

        // The chooser shows only with more than one rule; an optional bag with one paid rule gives
        // two entries and is shown, while a single rule stays hidden and appears only in the
        // summary.
        boolean isOpen = ruleList.size() > 1;
        int visibility = isOpen ? View.VISIBLE : View.GONE;

        if (isOpen) {
            // The selected rule is added through the method that marks it chosen; the rest are
            // added plainly.
            ListStream.of(ruleList).forEach(rule -> {
                if (selectedRule != null && selectedRule.equals(rule)) {
                    packagingRuleItem.addRuleView(rule, true);
                } else {
                    packagingRuleItem.addRule(rule);
                }
            });
        }
        packagingHeader.getView().setVisibility(visibility);
        packagingRuleItem.getView().setVisibility(visibility);
        packagingFooter.getView().setVisibility(visibility);
    }

    @SuppressLint("StringFormatInvalid")
    private void updatePackagingFeeItems() {
        // With packaging fees on and a rule selected, the summary shows the fee. The rule name is
        // added only when the single offered rule is a real server rule with a name.
        if (CartHelper.getInstance().getShopBrandServiceSetting().isIs_open_packaging_fee()) {
            int size = CartHelper.getInstance().getPackagingData().getRuleBeanList().size();
            final ShopPackagingRuleData selectedRule = CartHelper.getInstance().getPackagingData().getSelectedRule();
            if (selectedRule != null) {
                summaryItem.setRewardRowVisible(true).setRewardNote(
                        getString(ShopTextKeys.getInstance().getPackagingFeeFormat().intValue(), selectedRule.getRuleFee()));

                if (!TextUtils.isEmpty(selectedRule.getRuleName()) && selectedRule.getId() != null && size == 1) {
                    summaryItem.setRewardValueVisible(true).setRewardValue(
                            getString(ShopTextKeys.getInstance().getPackagingRuleNameFormat().intValue(), selectedRule.getRuleName()));
                }
            }
        } else {
            summaryItem.setRewardRowVisible(false);
        }
    }

    private void fetchCalculatingPoints() {
        // Without a point code from the provider nothing is requested, maxPointDiscount stays 0
        // and redemption stays off.
        if (TextUtils.isEmpty(pointCode)) {
            return;
        }

        showProgressDialog();
        pendingRequests.add(calculatePointCallback.getClass().getName());

        GetShopCalculatingPointRedemptionBody.Params params = new GetShopCalculatingPointRedemptionBody.Params();
        params.setCart_id(cart.getCart_id());
        params.setPoint_type("external");
        params.setPoint_code(pointCode);

        ShopPackagingRuleData selectedRule = CartHelper.getInstance().getPackagingData().getSelectedRule();
        if (CartHelper.getInstance().getShopBrandServiceSetting().isIs_open_packaging_fee() && selectedRule != null) {
            // Only a real rule id is sent; the local no-packaging option, whose id is null, sends
            // none.
            if (selectedRule.getId() != null) {
                params.setPackaging_fee_rule_id(selectedRule.getId());
            }
        }

        // Sends the same promotion choice as createOrder so the ceiling matches the order that
        // will be created.
        if (TextUtils.equals(CartHelper.getInstance().getOrderDiscountData().getOrderDiscountType(), "scheduled")) {
            if (CartHelper.getInstance().getOrderDiscountData().getScheduledPromotionalActivityData().isEligible()) {
                ShopOrderPromotionalActivityBean orderPromotionalActivity = new ShopOrderPromotionalActivityBean();
                orderPromotionalActivity.setType("scheduled");
                orderPromotionalActivity.setIdentity(CartHelper.getInstance().getOrderDiscountData().getScheduledPromotionalActivityData().getPromotional_activity().getPromotional_activity_id());
                params.setOrder_promotional_activity(orderPromotionalActivity);
            }
        }

        if (TextUtils.equals(CartHelper.getInstance().getOrderDiscountData().getOrderDiscountType(), "coupon")) {
            if (CartHelper.getInstance().getOrderDiscountData().getSelectedCoupon() != null) {
                ShopOrderPromotionalActivityBean orderPromotionalActivity = new ShopOrderPromotionalActivityBean();
                orderPromotionalActivity.setType("coupon");
                orderPromotionalActivity.setIdentity(CartHelper.getInstance().getOrderDiscountData().getSelectedCoupon().getMy_coupon_id());
                params.setOrder_promotional_activity(orderPromotionalActivity);
            }
        }

        ApiObserver<GetShopCalculatingPointRedemptionResponse> observer = new ApiObserver<>(mContext, calculatePointCallback);
        ShopApi.getInstance().getCalculatingPointRedemption(new GetShopCalculatingPointRedemptionBody(MemberHelper.getMemberAccessToken(mContext), params), observer);
    }

    /**
     * 更新總額顯示
     *
     * @param totalAmount 總額
     */
    private void updateTotalView(int totalAmount) {
        String total = getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(totalAmount));
        // Shows the localized total label followed by the formatted price in the bottom bar.
        totalView.setText(String.format("%s %s", getString(AppConfig.getInstance().getStringId("shopcheckout_total")), total));
    }

    /**
     * Recomputes the total as subtotal, plus discounted shipping for delivery, plus packaging fee,
     * minus point input and order discount. It writes it to the summary and the bottom bar,
     * mirroring the formula in createOrder.
     */
    private void updateTotal() {
        int subTotal = cart.getIntSubtotal();

        if (TextUtils.equals(cart.getSetting().getType(), "delivery")) {
            subTotal += getShippingFee();
        }

        ShopPackagingRuleData selectedRule = CartHelper.getInstance().getPackagingData().getSelectedRule();
        if (selectedRule != null) {
            subTotal += selectedRule.getRuleFee();
        }

        //訂單優惠折抵
        int discount = CartHelper.getInstance().getOrderDiscountData().getDiscountAmount();

        int total = subTotal - pointInput - discount;
        summaryItem.setTotalAmount(getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(total)));
        updateTotalView(total);
    }

    /**
     * Colors the first occurrence of search1 and the last occurrence of search2 in all; both
     * strings must occur in all, since a missing one gives an index of -1 and setSpan rejects it.
     */
    public SpannableString highlightSpan(int color, String search1, String search2, String all) {
        SpannableString ss = new SpannableString(all);
        int start1 = all.indexOf(search1);
        int start2 = all.lastIndexOf(search2);
        int end1 = start1 + search1.length();
        int end2 = start2 + search2.length();
        ss.setSpan(new ForegroundColorSpan(color), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 建立點數折抵輸入欄位
     */
    private void setupPointItem() {
        // Builds the point input and keeps pointInput in step with it. Enter hides the keyboard
        // and updates the total; every text change parses, validates and updates the total.
        pointEditItem = new PointDiscountView(mContext);

        pointEditItem.getAmountInput().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isConsume = false;
                //按下enter的狀態
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!TextUtils.isEmpty(pointEditItem.getAmountInput().getText().toString())) {
                        AppUtils.hideSoftInput((Activity) mContext);
                        // Integer.parseInt throws on input it cannot parse as an int.
                        pointInput = Integer.parseInt(pointEditItem.getAmountInput().getText().toString());
                    } else {
                        AppUtils.hideSoftInput((Activity) mContext);
                        pointInput = 0;
                    }
                    isConsume = true;
                    updateTotal();
                }

                return isConsume;
            }
        });

        pointEditItem.getAmountInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    pointInput = Integer.parseInt(s.toString());
                } else {
                    pointInput = 0;
                }
                validatePointInput();
                updateTotal();
            }
        });

        // Restores a kept input after a rebuild; setText fires the text watcher, which validates
        // it again.
        if (pointInput != 0) {
            pointEditItem.getAmountInput().setText(String.valueOf(pointInput));
        }

        formAdapter.addItem(createPaddedSpacer());
        formAdapter.addItem(pointEditItem);
    }

    /**
     * 取得外部點數
     */
    private void fetchExternalPoint() {
        // Skipped while payment is in progress. With a point handler the member's points and code
        // are fetched before init; without one, init runs at once with no point code, so
        // redemption stays off.
        if (!paymentInProgress) {
            if (ShopGetExternalPointReflectHelper.getInstance().getBaseShopGetExternalPointReflectHandler() != null) {
                showProgressDialog();
                ShopGetExternalPointReflectHelper.getInstance().getExternalPoint(mContext, new ShopCallbacks() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onPointSuccess(String point, String pointName, String pointCode) {
                        // Integer.parseInt throws if the provider returns a non-numeric point
                        // string.
                        memberPoint = Integer.parseInt(point);
                        ShopCheckoutActivity.this.pointCode = pointCode;
                        runAction(ACTION_INIT);
                    }

                    @Override
                    public void onPointFailure(boolean toRetry, String apitag, String rm) {
                        // On failure only a dialog is shown and init is not run.
                        Utility.showRequestFailureDialog(mContext, toRetry, rm);
                    }

                    @Override
                    public void onPointCancel() {

                    }
                });
            } else {
                runAction(ACTION_INIT);
            }
        }
    }

    /**
     * Builds payment data and metadata from the created order and either starts payment or, for a
     * zero amount, goes straight to the result screen. The payment manager's class name is the
     * pending entry removed in every outcome.
     */
    private void startPaymentFlow(ShopOrderInfoBean orderInfoBean, List<ShopOrderMerchandisePackBean> merchanidse) {
        showProgressDialog();
        pendingRequests.add(PaymentManagerReflectHelper.getInstance().getClass().getName());

        orderInfo = orderInfoBean;

        BrandInformationBean brandBean = brandInfoMap.get(cart.getSetting().getBrand_id());
        StoreInformationBean storeBean = storeInfoMap.get(cart.getSetting().getStore_id());

        // Missing brand or store info falls back to empty titles instead of failing.
        String brandTitle = brandBean != null ? brandBean.getTitle() : "";
        String storeTitle = storeBean != null ? storeBean.getTitle() : "";
        //組合收貨地址
        DeliverySettingBean deliverySettingBean = cart.getSetting().getDelivery_setting();
        // The address is city, district and address concatenated with no separator.
        String address = String.format("%s%s%s", deliverySettingBean.getCity(), deliverySettingBean.getDistrict(), deliverySettingBean.getAddress());

        PaymentMetaParser parser = new PaymentMetaParser(mContext, brandTitle,
                cart.getSetting().getType(), storeTitle, address,
                cart.getEstimated_datetime(), orderInfoBean.getOrder().getCreated_time(), orderInfoBean.getOrder().getOrder_no(),
                orderInfoBean.getOrder().getPayment_amount(), paymentMethodItem.getInputString(), "");

        // Point figures are added to the metadata only when the created order carries a point
        // redemption.
        if (orderInfoBean.getOrder().getPoint_redemption() != null) {
            parser.setPointAmount(orderInfoBean.getOrder().getPoint_redemption().getPoint_amount());
            parser.setDiscountAmount(orderInfoBean.getOrder().getPoint_redemption().getDiscount_amount());
        }

        PaymentManagerMetaParser paymentManagerMetaParser = new PaymentManagerMetaParser();
        paymentManagerMetaParser.setMeta(parser.getMeta(mContext),
                getString(AppConfig.getInstance().getStringId("shopcheckoutresult_cardno")),
                getString(AppConfig.getInstance().getStringId("shopcheckoutresult_paymenttool")));
        paymentManagerMetaParser.setExternalMeta(parser.getExternalMeta());

        final List<String> merchandiseTitleList = ListStream.of(merchanidse).map(pack -> pack.getMerchandise().getTitle())
                        .toList();

        PaymentData data = new PaymentData();
        data.setOrderNo(orderInfoBean.getOrder().getOrder_no());
        data.setBrandId(cart.getSetting().getBrand_id());
        data.setStoreId(cart.getSetting().getStore_id());
        data.setBrandName(brandTitle);
        data.setStoreName(storeTitle);
        data.setMetaParser(paymentManagerMetaParser);
        data.setPaymentAmount(FormatUtils.parseNumber(orderInfoBean.getOrder().getPayment_amount()));
        data.setPaymentItem("shop");
        data.setMerchandise(merchandiseTitleList);
        data.setPaymentMethodId(paymentMethodItem.getSelectedId());
        data.setPaymentMethodName(paymentMethodItem.getInputString());

        // A zero payment amount, as when discounts cover the whole order, skips the payment
        // manager and shows the result with the metadata already built.
        if (FormatUtils.parseNumber(orderInfoBean.getOrder().getPayment_amount()) != 0) {
            // Set before starting so the resume that follows the payment screen does not reload
            // the checkout.
            paymentInProgress = true;
            PaymentManagerReflectHelper.getInstance().startPayment(mContext, data, new KeyValueCallback() {
                @Override
                public void onSuccess(List<KeyValueBean> list) {
                    paymentInProgress = false;
                    pendingRequests.remove(PaymentManagerReflectHelper.getInstance().getClass().getName());
                    tryFinishLoading();
                    navigateToResult(list);
                }

                @Override
                public void onCancel() {
                    paymentInProgress = false;
                    pendingRequests.remove(PaymentManagerReflectHelper.getInstance().getClass().getName());
                    tryFinishLoading();
                    // Cancelling after the order exists sends the user to order history instead of
                    // back to checkout.
                    navigateToOrderHistory();
                    finish();
                }

                @Override
                public void onFailure(boolean toRetry, String apitag, String rm) {
                    paymentInProgress = false;
                    pendingRequests.remove(PaymentManagerReflectHelper.getInstance().getClass().getName());
                    tryFinishLoading();
                    Utility.showRequestFailureDialog(mContext, toRetry, rm, view -> {
                        navigateToOrderHistory();
                        finish();
                    });
                }
            });
        } else {
            pendingRequests.remove(PaymentManagerReflectHelper.getInstance().getClass().getName());
            tryFinishLoading();
            navigateToResult(data.getMeta());
        }
    }

    /**
     * 預先取得選用活動資訊
     */
    private void preApplyPromotion() {
        // Asks the server which scheduled activity applies to the cart; its callback sets the
        // discount type and starts the packaging request.
        showProgressDialog();
        pendingRequests.add(preApplyPromotionCallback.getClass().getName());

        PreApplyCartAvailableOrderPromotionalActivityBody body =
                new PreApplyCartAvailableOrderPromotionalActivityBody(
                        new PreApplyCartAvailableOrderPromotionalActivityBody.Params(cart.getCart_id()),
                        MemberHelper.getMemberAccessToken(mContext)
                );

        ApiObserver<PreApplyCartAvailableOrderPromotionalActivityResponse> observer = new ApiObserver<>(mContext, preApplyPromotionCallback);
        ShopApi.getInstance().preApplyAvailableOrderPromotion(body, observer);
    }

    private void searchApplicableCoupons() {
        // Runs alongside the other init requests and relies on their progress dialog rather than
        // showing its own.
        pendingRequests.add(couponSearchCallback.getClass().getName());

        SearchCartApplicableOrderPromotionalActivityCouponBody.Params params =
                new SearchCartApplicableOrderPromotionalActivityCouponBody.Params(cart.getCart_id());
        SearchCartApplicableOrderPromotionalActivityCouponBody body =
                new SearchCartApplicableOrderPromotionalActivityCouponBody(
                        params, MemberHelper.getMemberAccessToken(mContext));

        ApiObserver<SearchCartApplicableOrderPromotionalActivityCouponResponse> observer = new ApiObserver<>(mContext, couponSearchCallback);
        ShopApi.getInstance().searchApplicableOrderPromotionCoupon(body, observer);
    }

    /**
     * Fetches packaging rules for the cart with the current promotion choice. A scheduled activity
     * is sent whenever that type is chosen, and a coupon only when one is selected.
     */
    private void fetchPackagingFeeRules() {
        pendingRequests.add(packagingFeeCallback.getClass().getName());

        GetPackagingFeeRulesBody.Params params = new GetPackagingFeeRulesBody.Params(cart.getCart_id());
        ShopCheckoutOrderDiscountData discountData = CartHelper.getInstance().getOrderDiscountData();

        if (TextUtils.equals(discountData.getOrderDiscountType(), "scheduled")) {
            ShopOrderPromotionalActivityBean orderPromotionalActivity = new ShopOrderPromotionalActivityBean();
            orderPromotionalActivity.setType("scheduled");
            orderPromotionalActivity.setIdentity(discountData.getScheduledPromotionalActivityData().getPromotional_activity().getPromotional_activity_id());
            params.setOrder_promotional_activity(orderPromotionalActivity);
        }

        if (TextUtils.equals(discountData.getOrderDiscountType(), "coupon")) {
            if (discountData.getSelectedCoupon() != null) {
                ShopOrderPromotionalActivityBean orderPromotionalActivity = new ShopOrderPromotionalActivityBean();
                orderPromotionalActivity.setType("coupon");
                orderPromotionalActivity.setIdentity(discountData.getSelectedCoupon().getMy_coupon_id());
                params.setOrder_promotional_activity(orderPromotionalActivity);
            }
        }

        ApiObserver<GetPackagingFeeRuleResponse> observer = new ApiObserver<>(mContext, packagingFeeCallback);
        ShopApi.getInstance().getPackagingFeeRules(new GetPackagingFeeRulesBody(params, MemberHelper.getMemberAccessToken(mContext)), observer);
    }
}
