/*
 * Shows, as a form, the return information of one order passed as JSON in the "shop_order_detail"
 * extra. Entries are split by status into a returning section (refund_pending or refund_fail) and
 * a returned section (refund_success). Each section has a header, one pack view per entry and a
 * closing decoration; entries with other statuses appear in neither. A refund section follows when
 * the refund amount, the refunded points or the refund discount is non-zero. Without order data,
 * only the title and hint are shown.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmshop.helper.ShopEntrySellingTotalCalculateHelper;
import com.ixvovo.mmrmshop.model.local.MerchandisePriceInfoData;
import com.ixvovo.mmrmshop.model.local.MyShopOrderHistoryData;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderMerchandisePackBean;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.DividerField;
import app.adapter.FormField;
import app.shop.view.OrderPackView;
import app.shop.view.ShopSummaryView;

import app.form.FormAdapter;

import stream.ListStream;

import dialog.PriceInfoDialog;

/**
 * 退貨資訊
 */
public class MyShopOrderReturnInfoActivity extends BaseActivity {

    private TextView hintText;
    private FormView formView;
    private FormAdapter formAdapter;
    private BaseFormKitHelper formKitHelper;
    private MyShopOrderHistoryData orderData;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_order_return_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        initData();
        setupForm();
    }

    private void bindViews() {
        hintText = findViewById(R.id.tv_return_hint);
        formView = findViewById(R.id.fv_return);
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Gson builds the order from the JSON. If the extras are missing, orderData stays null
            // and setupForm adds no rows.
            orderData = new Gson().fromJson(getIntent()
                    .getExtras()
                    .getString("shop_order_detail"), MyShopOrderHistoryData.class);
        }

        // The helper is used here only to build section headers through getHeaderOrFooter, so its
        // overridden methods do nothing.
        formKitHelper = new BaseFormKitHelper(mContext, new ArrayList<>()) {
            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void setData(Object data) {

            }

            @Override
            public void itemClick(FormField item, FormSettingDataItem itemData, boolean isVisible) {

            }

            @Override
            public void checkItemEditType(FormField holder, FormSettingDataItem itemData) {

            }
        };
    }

    private void setupForm() {
        setNavTitleText(AppConfig.getInstance().getStringId("shopreturninfo_title"));
        addNavLeftButtonImage(AppConfig.getInstance().getImageId("btn_nav_close_std_n"), this::onCloseClick);

        hintText.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        hintText.setText(getString(AppConfig.getInstance().getStringId("shopreturninfo_hint")));

        formAdapter = new FormAdapter();

        List<ShopOrderMerchandisePackBean> returningPacks = new ArrayList<>();
        List<ShopOrderMerchandisePackBean> returnedPacks = new ArrayList<>();

        if (orderData != null) {
            // Entries are scanned once per filter; the statuses differ, so an entry matches at
            // most one section.
            returningPacks.addAll(ListStream.of(orderData.getShopOrderInfoBean().getOrder().getEntries())
                    .filter(this::isReturning)
                    .toList());
            returnedPacks.addAll(ListStream.of(orderData.getShopOrderInfoBean().getOrder().getEntries())
                    .filter(this::isReturned)
                    .toList());

            if (!returningPacks.isEmpty()) {
                addEntrySection(getString(AppConfig.getInstance().getStringId("shopreturninfo_returning")), returningPacks);
                // 處理中專用的divider
                formAdapter.addItem(createReturningDecoration());
            }

            if (!returnedPacks.isEmpty()) {
                addEntrySection(getString(AppConfig.getInstance().getStringId("shopreturninfo_returned")), returnedPacks);
                // 已退貨專用的divider
                formAdapter.addItem(createReturnedDecoration());
            }

            // The refund section appears if the refund amount is non-zero, or if a point
            // redemption exists with a non-zero point refund or refund discount. Example: a refund
            // of 0 with 50 points refunded still shows the section, and its price row shows 0.
            if (orderData.getRefundAmount() != 0
                    || (orderData.getPointRedemption() != null && (orderData.getPointRedemption().getPoint_refund_amount() != 0
                    || orderData.getPointRedemption().getRefund_discount_amount() != 0))) {
                formAdapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shopreturninfo_refund"))));
                ShopSummaryView summaryView = new ShopSummaryView(mContext)
                        .setTitleText(getString(AppConfig.getInstance().getStringId("shoporderrecord_refund")))
                        .setPriceText(getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(orderData.getRefundAmount())));

                // Details show whenever a point redemption exists, even when only the refund
                // amount triggered the section and both redemption amounts are 0.
                if (orderData.getPointRedemption() != null) {
                    summaryView.setDetailsVisible(true);
                    summaryView.setBadgeText(getString(AppConfig.getInstance().getStringId("shoporderrecord_refunddiscount")));
                    summaryView.setExtraText(getString(AppConfig.getInstance().getStringId("shoporderrecord_refundpoint"), orderData.getPointRedemption().getPoint_refund_amount()));
                    summaryView.setNoteText(getString(AppConfig.getInstance().getStringId("g_shop_price"), Utility.getThousandFormat(orderData.getPointRedemption().getRefund_discount_amount())));
                }

                formAdapter.addItem(summaryView);
            }
        }

        formView.setAdapter(formAdapter);
    }

    private void addEntrySection(String title, List<ShopOrderMerchandisePackBean> returningPacks) {
        // spaceWidth is the horizontal inset of the dividers between entries. The list parameter
        // is used for the returned section as well.
        int spaceWidth = getResources().getDimensionPixelSize(R.dimen.dimen_sp_250);
        formAdapter.addItem(formKitHelper.getHeaderOrFooter(title));
        ListStream.of(returningPacks)
                .forEachIndexed((index, beanData) -> addEntryItem(spaceWidth, returningPacks, index, beanData));
    }

    /**
     * Closing block of the returned section: equal padding on all sides in the main background,
     * with no divider line set.
     */
    private DividerField createReturnedDecoration() {
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_sp_200);
        return new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_main")))
                .setPadding3(padding, padding, padding, padding);
    }

    private void onCloseClick(View v) {
        finish();
    }

    private boolean isReturning(ShopOrderMerchandisePackBean packBean) {
        // Both pending and failed refunds count as still returning.
        return TextUtils.equals(packBean.getStatus(), "refund_pending")
                || TextUtils.equals(packBean.getStatus(), "refund_fail");
    }

    private boolean isReturned(ShopOrderMerchandisePackBean packBean) {
        return TextUtils.equals(packBean.getStatus(), "refund_success");
    }

    private void showPriceInfo(ShopOrderMerchandisePackBean packBean) {
        // Opens the price breakdown of one pack from its pack view's button.
        MerchandisePriceInfoData infoData = new MerchandisePriceInfoData(mContext, packBean);
        PriceInfoDialog priceInfoDialog = new PriceInfoDialog(mContext);
        priceInfoDialog.setPriceInfo(infoData);
        priceInfoDialog.show();
    }

    private void addEntryItem(int spaceWidth, List<ShopOrderMerchandisePackBean> returningPacks, int index, ShopOrderMerchandisePackBean beanData) {
        OrderPackView packView = new OrderPackView(mContext);
        // Each pack view shows its quantity, its selling total and a price-info button bound to
        // showPriceInfo for that pack.
        packView.setQuantity(beanData.getAmount())
                .setShopInfo(ShopEntrySellingTotalCalculateHelper.getOrderEntrySellingTotal(mContext, beanData))
                .setPackBean(beanData)
                .setButtonText(getString(AppConfig.getInstance().getStringId("shoporderrecord_b_priceinfo")))
                .setListener(this::showPriceInfo)
                .bind();
        formAdapter.addItem(packView);

        DividerField divider = new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_background")))
                .setDividerColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_separate_line")))
                .setDividerVisible(true)
                .setPadding3(spaceWidth, 0, spaceWidth, 0);
        // Dividers go only between entries, because the section's decoration follows the last one.
        // For three packs, indexes 0 and 1 get a divider and index 2 does not.
        if (index != returningPacks.size() - 1) {
            formAdapter.addItem(divider);
        }
    }

    private DividerField createReturningDecoration() {
        // Closing block of the returning section: a visible separator line with form item
        // horizontal padding and section spacing above and below.
        int verticalPadding = mContext.getResources().getDimensionPixelSize(R.dimen.common_form_section_space_provider_size);
        int paddingHorizontal = mContext.getResources().getDimensionPixelSize(R.dimen.common_form_item_horizontal_padding);
        DividerField decoration = new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("background_main")))
                .setDividerColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_form_input_separate_line")))
                .setDividerVisible(true)
                .setPadding3(paddingHorizontal, verticalPadding, paddingHorizontal, verticalPadding);

        return decoration;
    }
}
