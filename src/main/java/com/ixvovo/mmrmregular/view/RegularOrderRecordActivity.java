/*
 * Shows one regular order's record as a single scrolling form. onCreate builds every section once
 * with fixed views, then resolves the view model through the router and observes its record data.
 * Each RegularOrderRecordData emission is pushed into those existing views by bindData, which also
 * shows or hides the two refund sections from the refund flags. The order-info pay action asks the
 * view model for payment options, shows them in a picker, and sends the picked option back to the
 * view model for submission.
 */
package com.ixvovo.mmrmregular.view;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.adapter.DividerField;
import app.adapter.FormField;
import app.adapter.TextItemView;
import regular.checkout.RegularCheckoutView2;
import regular.checkout.RegularOrderCheckoutView;
import regular.checkout.RegularOrderProfileView;
import regular.checkout.RegularOrderRecordView;
import regular.checkout.RegularOrderRefundView;
import regular.checkout.RegularProductListView;
import regular.checkout.RegularOrderRecordViewModel;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmregular.model.local.RegularOrderRecordData;
import com.ixvovo.mmrmregular.model.local.RegularOrderRecordOrderData;
import com.ixvovo.wmaformview.FormView;

import provider.RouteTarget;
import pickerlistener.PickerResultListener;
import pickerview.PickerView;
import router.RouterBuilder;
import app.form.FormAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Order record screen: a single form built once with fixed sections. Both refund sections are
 * built up front and shown or hidden on each data emission.
 */
public class RegularOrderRecordActivity extends BaseActivity {

    /**
     * Null until observeViewModel finds a route target; every handler checks it before calling in.
     */
    private RegularOrderRecordViewModel viewModel;
    /**
     * Its overrides are empty, so here it serves only as a factory for section headers.
     */
    private BaseFormKitHelper formKitHelper;

    private FormView formView;
    /**
     * Section views are created once in buildForm and reused on every bindData call; they are
     * never rebuilt.
     */
    private RegularOrderRecordView orderInfoView;
    private RegularProductListView productView;
    private RegularOrderCheckoutView productInfoView;
    private RegularOrderProfileView profileView;
    /**
     * The system refund section uses RegularCheckoutView2, which receives both the refund price
     * and, in some cases, the refund discounts in bindData.
     */
    private RegularCheckoutView2 refundSystemView;
    private TextItemView refundSystemTitle;
    private DividerField refundSystemSpacer;
    /**
     * The manual refund view is filled from the same RegularOrderRecordRefundData object as the
     * system one.
     */
    private RegularOrderRefundView refundManualView;
    private TextItemView refundManualTitle;
    private DividerField refundManualSpacer;

    @Override
    protected int getContentView() {
        return R.layout.activity_regular_order_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run first, because buildForm sets the adapter on formView.
        bindViews();
        // buildForm relies on formKitHelper for section headers, so the helper must be set up
        // before the form is built.
        initFormKitHelper();
        setupTitle();
        buildForm();
        observeViewModel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded unfiltered, so requestCode matching happens in the view model.
        if (viewModel != null) {
            viewModel.handleActivityResult(mContext, requestCode, resultCode, data);
        }
    }

    private void bindViews() {
        formView = findViewById(R.id.recordFormView);
    }

    /**
     * These setup steps are protected so subclasses can override them one at a time, while
     * onCreate keeps their order fixed.
     */
    protected void setupTitle() {
        setNavTitleText(AppConfig.getInstance().getStringId("regularorderrecord_title"));
    }

    protected void initFormKitHelper() {
        // The helper is given an empty list, so it starts with no form setting items.
        formKitHelper = new BaseFormKitHelper(mContext, new ArrayList<>()) {
            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void setData(Object t) {

            }

            @Override
            public void itemClick(FormField formField, FormSettingDataItem dataItem, boolean editable) {

            }

            @Override
            public void checkItemEditType(FormField formField, FormSettingDataItem dataItem) {

            }
        };
    }

    /**
     * The section order here is the on-screen order: both refund sections sit between product info
     * and profile, and a trailing spacer ends the form.
     */
    protected void buildForm() {
        FormAdapter formAdapter = new FormAdapter();
        addOrderInfoSection(formAdapter);
        addProductSection(formAdapter);
        addProductInfoSection(formAdapter);
        addRefundSystemSection(formAdapter);
        addRefundManualSection(formAdapter);
        addProfileSection(formAdapter);
        // A closing spacer after the profile section; it is not part of any section and is never
        // hidden.
        formAdapter.addItem(createSpacer());
        formView.setAdapter(formAdapter);
    }

    protected void addOrderInfoSection(FormAdapter formAdapter) {
        // Each fixed section is a spacer, a header, then the view. Unlike the refund sections,
        // only the view is kept in a field, so these spacers and headers cannot be hidden later.
        formAdapter.addItem(createSpacer());
        formAdapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("regularorderrecord_h_orderinfo"))));
        orderInfoView = new RegularOrderRecordView(mContext);
        // Pay clicks from the order info section start the payment flow in onPaymentMethodClick.
        orderInfoView.setOnPayClickListener(this::onPaymentMethodClick);
        formAdapter.addItem(orderInfoView);
    }

    protected void addProductSection(FormAdapter formAdapter) {
        formAdapter.addItem(createSpacer());
        formAdapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("regularorderrecord_h_productinfo"))));
        productView = new RegularProductListView(mContext);
        formAdapter.addItem(productView);
    }

    protected void addProductInfoSection(FormAdapter formAdapter) {
        formAdapter.addItem(createSpacer());
        formAdapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("regularorderrecord_h_productinfo"))));
        productInfoView = new RegularOrderCheckoutView(mContext);
        formAdapter.addItem(productInfoView);
    }

    protected void addProfileSection(FormAdapter formAdapter) {
        formAdapter.addItem(createSpacer());
        formAdapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("regularorderrecord_h_profile"))));
        profileView = new RegularOrderProfileView(mContext);
        formAdapter.addItem(profileView);
    }

    /**
     * Spacer, title and view are kept in fields so bindData can toggle all three together; hiding
     * only the view would leave an empty header.
     */
    protected void addRefundSystemSection(FormAdapter formAdapter) {
        refundSystemSpacer = createSpacer();
        refundSystemTitle = formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("regularorderrecord_h_refundsystem")));
        refundSystemView = new RegularCheckoutView2(mContext);
        formAdapter.addItem(refundSystemSpacer);
        formAdapter.addItem(refundSystemTitle);
        formAdapter.addItem(refundSystemView);
    }

    protected void addRefundManualSection(FormAdapter formAdapter) {
        refundManualSpacer = createSpacer();
        refundManualTitle = formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("regularorderrecord_h_refundmanual")));
        refundManualView = new RegularOrderRefundView(mContext);
        formAdapter.addItem(refundManualSpacer);
        formAdapter.addItem(refundManualTitle);
        formAdapter.addItem(refundManualView);
    }

    protected DividerField createSpacer() {
        // Height is R.dimen.sectionSpacing in pixels and the color comes from the AppConfig
        // background_main id. A new DividerField is made on each call, so each refund section owns
        // its own spacer and can hide it without touching the others.
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.sectionSpacing);
        return new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_main")))
                .setHeight(height);
    }

    protected void observeViewModel() {
        // Same router lookup as the order history screen. Without a route target no view model is
        // created, and the section views are never bound.
        RouteTarget routeTarget = (RouteTarget) RouterBuilder.getInstance().build(getString(R.string.regularRouterPath)).navigation();
        if (routeTarget != null) {
            viewModel = getViewModelProvider().get(routeTarget.getOrderRecordViewModelClass());
            observeDefaultLiveData(viewModel);
            // Every record emission runs bindData, which resets each section's content.
            viewModel.getRecordData().observe(this, this::bindData);
        }
    }

    /**
     * All section views must exist before this runs, which buildForm in onCreate ensures. data and
     * its refund data are dereferenced without a null check.
     */
    private void bindData(RegularOrderRecordData data) {
        // The five fixed sections are refreshed on every emission, before the refund sections are
        // decided.
        orderInfoView.bind(data.getInfoData());
        productView.setProducts(data.getProductList());
        productInfoView.setCheckout(data.getCheckoutData());
        productInfoView.setDiscountList(data.getDisplayDiscountData());
        profileView.setProfile(data.getProfileList());
        // The system and manual refund flags are checked separately, so both sections, one, or
        // neither may show.
        if (data.getRefundData().isRefundSystem()) {
            refundSystemSpacer.getView().setVisibility(View.VISIBLE);
            refundSystemTitle.getView().setVisibility(View.VISIBLE);
            refundSystemView.getView().setVisibility(View.VISIBLE);
            // The price is pushed only while the section is shown; a hidden section keeps whatever
            // it held before.
            refundSystemView.setRefundPrice(data.getRefundData());
        } else {
            refundSystemSpacer.getView().setVisibility(View.GONE);
            refundSystemTitle.getView().setVisibility(View.GONE);
            refundSystemView.getView().setVisibility(View.GONE);
        }
        if (data.getRefundData().isRefundManual()) {
            refundManualSpacer.getView().setVisibility(View.VISIBLE);
            refundManualTitle.getView().setVisibility(View.VISIBLE);
            refundManualView.getView().setVisibility(View.VISIBLE);
            // The manual refund rows are pushed only when the manual flag is set; otherwise the
            // view keeps its earlier content.
            refundManualView.setRefund(data.getRefundData());
        } else {
            refundManualSpacer.getView().setVisibility(View.GONE);
            refundManualTitle.getView().setVisibility(View.GONE);
            refundManualView.getView().setVisibility(View.GONE);
            // Discounts are set on the system refund view only when the manual section is hidden;
            // this happens even when the system section is hidden too.
            refundSystemView.setDiscounts(data.getDisplayRefundDiscountData());
        }
    }

    private void onPaymentMethodClick(RegularOrderRecordOrderData order) {
        if (viewModel != null) {
            // The view model receives the order and a callback, and the picker opens only when
            // that callback delivers the display names and ids.
            viewModel.checkoutOrderRecord(mContext, order, (valueList, keyList) -> {
                showPaymentMethodPicker(order, valueList, keyList);
            });
        }
    }

    /**
     * valueList fills the picker rows; keyList is read only after a pick.
     */
    private void showPaymentMethodPicker(RegularOrderRecordOrderData order, final List<String> valueList, final List<String> keyList) {
        PickerResultListener resultListener = (optionsOneIndex, optionsTwoIndex, optionsThreeIndex, view) -> onPaymentMethodPicked(order, valueList, keyList, optionsOneIndex, optionsTwoIndex, optionsThreeIndex, view);
        PickerView<String> pickerView = Utility.getBasePickerView(mContext, getString(AppConfig.getInstance().getStringId("regularorderrecord_paymethodpickertitle")), resultListener);
        pickerView.setPicker(valueList);
        pickerView.show();
    }

    private void onPaymentMethodPicked(RegularOrderRecordOrderData order, final List<String> valueList, final List<String> keyList,
                                       int optionsOneIndex, int optionsTwoIndex, int optionsThreeIndex, View view) {
        if (viewModel != null) {
            // The chosen first-column index selects both the id and the display name, so both
            // lists must line up index for index.
            String paymentId = keyList.get(optionsOneIndex);
            String paymentName = valueList.get(optionsOneIndex);
            // Submits both the payment id and the display name for the order shown on this screen.
            viewModel.submitRecordPayment(mContext, order, paymentId, paymentName);
        }
    }

}
