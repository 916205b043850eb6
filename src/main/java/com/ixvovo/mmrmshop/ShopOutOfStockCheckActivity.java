/*
 * Lets the user accept or reject an order that has entries marked out of stock. onCreate reads the
 * order from the "shop_order_detail" JSON extra, binds and styles the views, then lists only the
 * entries whose status is "exception_out_of_stock". The reminder line shows a deadline computed
 * from the order's updated time plus a configured number of minutes. Each button sets the decision
 * field before submitDecision sends it with the member access token. decisionCallback reads that
 * same field on success to choose its message, and the dialog's listener then finishes the
 * activity.
 */
package com.ixvovo.mmrmshop;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import shop.api.ShopApi;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmshop.helper.ShopEntrySellingTotalCalculateHelper;
import com.ixvovo.mmrmshop.helper.ShopLocalConfigHelper;
import com.ixvovo.mmrmshop.model.local.MerchandisePriceInfoData;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderExceptionDecisionBody;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderInfoBean;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderMerchandisePackBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.format.FormatUtils;

import app.shop.view.OrderPackView;

import app.form.FormAdapter;

import app.adapter.DividerField;
import app.adapter.FormField;

import stream.ListStream;

import dialog.PriceInfoDialog;

public class ShopOutOfStockCheckActivity extends BaseActivity {

    private ShopOrderInfoBean orderInfo;
    private BaseFormKitHelper formKitHelper;

    /**
     * Holds "accept" or "reject". It is set just before each submitDecision call and read later by
     * decisionCallback, so it must be assigned before every request.
     */
    private String decision;

    private LinearLayout bottomLayout;
    private TextView remindText;
    private TextView rejectButton;
    private TextView confirmButton;
    private View separateLine;

    private FormView formView;
    private FormAdapter adapter;

    /**
     * Handles the decision request. Success clears the error status and shows a message. Failure
     * shows the failure dialog and sets the error status. onRequestDone dismisses the progress
     * dialog that submitDecision opened.
     */
    private RequestCallback decisionCallback = new RequestCallback<EmptyResultResponse>() {
        // The clicked view is ignored, so the screen closes as soon as the user acts on the
        // success dialog.
        private void dismissAndFinish(View view) {
            ShopOutOfStockCheckActivity.this.finish();
        }

        @Override
        public void onRequestSuccess(EmptyResultResponse response) {
            setErrorStatus(false);

            // The cancel-success text is the default, and only an exact "accept" swaps in the
            // confirm-success text; "reject" or a null decision keeps the cancel text.
            String message = ShopOutOfStockCheckActivity.this.getString(AppConfig.getInstance().getStringId("shopoutofstockcheck_a_cancelsucc_msg"));
            if (TextUtils.equals(decision, "accept")) {
                message = ShopOutOfStockCheckActivity.this.getString(AppConfig.getInstance().getStringId("shopoutofstockcheck_a_confirmsucc_msg"));
            }

            Utility.showCommonDialog(mContext,
                    message,
                    v -> dismissAndFinish(v));
        }

        @Override
        public void onRequestDone(String requestName) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isConnectionFail, String title, String message) {
            Utility.showRequestFailureDialog(mContext, isConnectionFail, message);

            setErrorStatus(true);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_out_of_stock_check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. initData fills orderInfo before setupViews builds the
        // reminder from it, bindViews must run before setupViews styles the views, and setupViews
        // creates the adapter that populateEntries fills.
        super.onCreate(savedInstanceState);

        initData();
        bindViews();
        setupViews();
        populateEntries();
    }

    private void initData() {
        // Without the extra, orderInfo stays null. populateEntries checks for that, but
        // getExpireTimeText and submitDecision both require a non-null orderInfo with an order.
        if (getIntent() != null && getIntent().getExtras() != null) {
            orderInfo = new Gson().fromJson(getIntent().getExtras().getString("shop_order_detail"), ShopOrderInfoBean.class);
        }

        // The helper has no fields and no-op callbacks. Here it only serves getHeaderOrFooter to
        // build the entries section header.
        formKitHelper = new BaseFormKitHelper(mContext, new ArrayList<>()) {
            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void itemClick(FormField formField, FormSettingDataItem formSettingDataItem, boolean b) {
            }

            @Override
            public void setData(Object object) {
            }

            @Override
            public void checkItemEditType(FormField formField, FormSettingDataItem formSettingDataItem) {
            }
        };
    }

    private void bindViews() {
        remindText = findViewById(R.id.outOfStockRemindText);
        formView = findViewById(R.id.outOfStockFormView);
        rejectButton = findViewById(R.id.rejectButton);
        confirmButton = findViewById(R.id.confirmButton);
        bottomLayout = findViewById(R.id.bottomButtonLayout);
        separateLine = findViewById(R.id.bottomSeparateLine);
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringId("shopoutofstockcheck_title"));
        addNavLeftButtonImage(AppConfig.getInstance().getDrawableId("btn_nav_close_std_n"), view -> onCloseClick(view));

        remindText.setTextColor(AppConfig.getInstance().getColor("background_text_second"));
        // The formatted expiry time fills the placeholder in the reminder string. It is empty when
        // the updated time is missing or cannot be parsed.
        remindText.setText(getString(AppConfig.getInstance().getStringId("shopoutofstockcheck_remind"), getExpireTimeText()));

        bottomLayout.setBackgroundColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_background"));
        rejectButton.setText(AppConfig.getInstance().getStringId("shopoutofstockcheck_b_cancel"));
        rejectButton.setTextColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_text"));
        // Reject first asks for confirmation through a two-button dialog, while accept submits at
        // once.
        rejectButton.setOnClickListener(v -> showRejectConfirmDialog(v));

        separateLine.setBackgroundColor(AppConfig.getInstance().getColor("common_btn_background_bottom_main_separate_line"));
        confirmButton.setText(AppConfig.getInstance().getStringId("shopoutofstockcheck_b_confirm"));
        confirmButton.setTextColor(AppConfig.getInstance().getColor("common_btn_background_purchase_info_text"));
        confirmButton.setOnClickListener(v -> onAcceptClick(v));

        adapter = new FormAdapter();
        formView.setAdapter(adapter);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void showRejectConfirmDialog(View v) {
        Utility.showTwoButtonCommonDialog(mContext,
                getString(AppConfig.getInstance().getStringId("shopoutofstockcheck_a_cancel_msg")),
                getString(AppConfig.getInstance().getStringId("g_ok")),
                v1 -> onRejectClick(v1),
                getString(AppConfig.getInstance().getStringId("g_cancel")));
    }

    private void onRejectClick(View view) {
        decision = "reject";

        submitDecision();
    }

    /**
     * Parses the order's updated time with the app date format and adds the configured expiry
     * minutes. It then formats the result as hour and minute on a 24-hour clock. For example,
     * 13:50 plus 30 minutes gives "14:20", and Calendar rolls past midnight, so 23:50 plus 30
     * gives "00:20". Any exception leaves the result empty.
     */
    public String getExpireTimeText() {
        String expiredTime = "";
        if (!TextUtils.isEmpty(orderInfo.getOrder().getUpdated_time())) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(FormatUtils.createDateFormat(this).parse(orderInfo.getOrder().getUpdated_time()));
                //加上統一設定的過期時間
                calendar.add(Calendar.MINUTE, ShopLocalConfigHelper.getInstance().getShopOrderExpiredTime());
                expiredTime = String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            } catch (Exception e) {
                //parse failed
            }
        }
        return expiredTime;
    }

    private void onAcceptClick(View view) {
        decision = "accept";

        submitDecision();
    }

    private void submitDecision() {
        showProgressDialog();

        // The request carries the order number and the current decision string, and the access
        // token identifies the member.
        ShopOrderExceptionDecisionBody.Params params = new ShopOrderExceptionDecisionBody.Params(orderInfo.getOrder().getOrder_no(), decision);
        ShopOrderExceptionDecisionBody body = new ShopOrderExceptionDecisionBody(params, MemberHelper.getMemberAccessToken(mContext));

        ShopApi.getInstance().handleOrderExceptionDecision(body, new ApiObserver<>(mContext, decisionCallback));
    }

    private void populateEntries() {

        // This is the horizontal padding of each divider, read once and passed to every entry.
        int lineMarginSize = getResources().getDimensionPixelSize(R.dimen.entryLineMargin);

        if (orderInfo != null) {
            adapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance().getStringId("shopoutofstockcheck_h_entries"))));

            // Only entries whose status equals "exception_out_of_stock" are kept, and all other
            // entries are not shown.
            List<ShopOrderMerchandisePackBean> list = ListStream.of(orderInfo.getOrder().getEntries())
                    .filter(ShopOutOfStockCheckActivity::isOutOfStock)
                    .toList();

            ListStream.of(list).forEachIndexed((index, shopOrderMerchandisePackBean) -> addEntryView(lineMarginSize, list, index, shopOrderMerchandisePackBean));
        }
        // Refresh runs even when orderInfo is null, so the form still renders with no rows.
        adapter.refresh();
    }

    private static boolean isOutOfStock(ShopOrderMerchandisePackBean bean) {
        return TextUtils.equals(bean.getStatus(), "exception_out_of_stock");
    }

    private void addEntryView(int lineMarginSize, List<ShopOrderMerchandisePackBean> list, int index, ShopOrderMerchandisePackBean shopOrderMerchandisePackBean) {
        OrderPackView orderPackView = new OrderPackView(this);
        orderPackView.setQuantity(shopOrderMerchandisePackBean.getAmount())
                .setShopInfo(ShopEntrySellingTotalCalculateHelper.getOrderEntrySellingTotal(mContext, shopOrderMerchandisePackBean))
                .setPackBean(shopOrderMerchandisePackBean)
                .setButtonText(getString(AppConfig.getInstance().getStringId("shoporderrecord_b_priceinfo"))).setListener(this::showPriceInfo)
                .bind();
        // Hides the pack view's shop info text even though a selling total was set on it above.
        orderPackView.getShopInfoText().setVisibility(View.GONE);

        adapter.addItem(orderPackView);
        // A divider is built for every entry but added only for entries that are not last. Three
        // entries therefore produce entry, divider, entry, divider, entry.
        DividerField dividerView = new DividerField(mContext)
                .setBackgroundColor2(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_background")))
                .setDividerColor(ContextCompat.getColor(mContext, AppConfig.getInstance().getColorId("common_list_separate_line")))
                .setDividerVisible(true).setPadding3(lineMarginSize, 0, lineMarginSize, 0);
        // no divider after the last entry
        if (index != list.size() - 1) {
            adapter.addItem(dividerView);
        }
    }

    /**
     * Opens the price breakdown for the tapped pack. It is wired as the button listener of every
     * entry view.
     */
    private void showPriceInfo(ShopOrderMerchandisePackBean packBean) {
        MerchandisePriceInfoData data = new MerchandisePriceInfoData(mContext, packBean);
        PriceInfoDialog priceInfoDialog = new PriceInfoDialog(mContext);
        priceInfoDialog.setData(data);
        priceInfoDialog.show();
    }
}
