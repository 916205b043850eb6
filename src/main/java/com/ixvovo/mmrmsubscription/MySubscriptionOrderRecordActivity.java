/*
 * Shows one subscription order as a read-only form, built from several network replies. onCreate
 * reads the order number from the intent and requests the order detail. Each privilege id in that
 * detail triggers a privilege-detail request, and each privilege reply triggers a
 * brand-information lookup. Every outstanding request leaves a flag in pendingRequests, and each
 * completion removes one flag and calls renderIfAllLoaded. When the list is empty and no error is
 * recorded, that method appends the order info, duration, privilege and checkout sections to the
 * adapter in that order and refreshes it.
 */
package com.ixvovo.mmrmsubscription;

import appconfig.AppConfig;

import android.os.Bundle;
import android.text.TextUtils;

import app.backdrop.DrawableFactory;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmsubscription.helper.SubscriptionLocalConfigHelper;
import com.ixvovo.mmrmsubscription.model.local.MySubscriptionOrderListData;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMySubscriptionOrderDetailBody;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMySubscriptionOrderDetailResponse;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramPrivilegeDetailBody;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramPrivilegeDetailResponse;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionPrivilegeBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaformview.FormView;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.subscription.ui.PrivilegeDetailView;
import app.subscription.ui.SubscriptionDetailCardView;
import app.subscription.ui.SubscriptionSummaryView;

import subscription.api.SubscriptionApi;

import app.form.FormAdapter;

import stream.ListStream;

import app.adapter.DividerField;
import app.adapter.FormField;
import app.adapter.PickerFormItem;

public class MySubscriptionOrderRecordActivity extends BaseActivity {

    private FormView formView;

    private FormAdapter adapter;

    private BaseFormKitHelper formKitHelper;

    private String orderNo;

    private MySubscriptionOrderListData orderListData;

    /**
     * Flags for requests still in flight, each being a callback or provider class name. It is a
     * List rather than a Set so that several privilege requests can share one class name and still
     * be counted one by one: remove(Object) drops only one occurrence per completion.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Privilege beans received so far, read later by findPrivilege to build each privilege view.
     */
    private Set<SubscriptionPrivilegeBean> privileges = new HashSet<>();

    /**
     * Brand information merged from every brand lookup and handed whole to each privilege view.
     */
    private Map<Integer, BrandInformationBean> brandInformationMap = new HashMap<>();

    /**
     * Assigned only in addDurationSection, so it stays null until the page has rendered.
     */
    private PickerFormItem startTimePicker;

    private PickerFormItem endTimePicker;


    @Override
    protected int getContentView() {
        return R.layout.activity_my_subscription_order_record;
    }

    private void bindViews() {
        formView = findViewById(R.id.form_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initData();
        setupViews();
        fetchOrderDetail();
    }


    private void initData() {
        // If the activity was started without extras, orderNo stays null and the detail request is
        // built with a null order number.
        if (getIntent() != null && getIntent().getExtras() != null) {
            orderNo = getIntent().getExtras().getString("my_subscription_order_detail_order_no");
        }
        // The helper's own callbacks are left empty, because this page only calls its header and
        // picker factory methods and never edits data.
        formKitHelper = new BaseFormKitHelper(mContext, new ArrayList<>()) {
            @Override
            public void setData(Object data) {

            }

            @Override
            public void checkItemEditType(FormField formField, FormSettingDataItem dataItem) {

            }

            @Override
            public Object getData() {
                return null;
            }

            @Override
            public void itemClick(FormField formField, FormSettingDataItem dataItem, boolean clickedName) {

            }
        };
    }

    private void fetchOrderDetail() {
        // The flag is added before the request is sent, so the pending list is never empty while
        // this call is outstanding.
        showProgressDialog();
        pendingRequests.add(orderDetailCallback.getClass().getName());
        SubscriptionGetMySubscriptionOrderDetailBody.Params params = new SubscriptionGetMySubscriptionOrderDetailBody.Params(orderNo);
        SubscriptionGetMySubscriptionOrderDetailBody body = new SubscriptionGetMySubscriptionOrderDetailBody(params, MemberHelper.getMemberAccessToken(mContext));
        SubscriptionApi.getInstance().getOrderDetail(body, new ApiObserver<>(mContext, orderDetailCallback));
    }


    private RequestCallback orderDetailCallback = new RequestCallback<SubscriptionGetMySubscriptionOrderDetailResponse>() {

        @Override
        public void onRequestSuccess(SubscriptionGetMySubscriptionOrderDetailResponse result) {
            setErrorStatus(false);
            orderListData = new MySubscriptionOrderListData(result.getData());
            for (Integer id : orderListData.getPrivilege_id()) {
                fetchPrivilegeDetail(id);
            }
        }

        @Override
        public void onRequestDone(String callbackFlag) {
            pendingRequests.remove(callbackFlag);
            renderIfAllLoaded();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String message) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, message);
            setErrorStatus(true);
        }
    };

    private void fetchPrivilegeDetail(int privilegeId) {
        showProgressDialog();
        // Every privilege request adds the same class name, so there are N copies for N privilege
        // ids, and N completions are needed to clear them.
        pendingRequests.add(privilegeDetailCallback.getClass().getName());
        SubscriptionGetProgramPrivilegeDetailBody.Params params = new SubscriptionGetProgramPrivilegeDetailBody.Params(privilegeId);
        SubscriptionGetProgramPrivilegeDetailBody body = new SubscriptionGetProgramPrivilegeDetailBody(params);
        SubscriptionApi.getInstance().getProgramPrivilegeDetail(body, new ApiObserver<>(this, privilegeDetailCallback));
    }


    private RequestCallback privilegeDetailCallback = new RequestCallback<SubscriptionGetProgramPrivilegeDetailResponse>() {
        @Override
        public void onRequestSuccess(SubscriptionGetProgramPrivilegeDetailResponse result) {
            setErrorStatus(false);
            privileges.add(result.getData());
            loadBrandInformation(collectBrandIds(result.getData()));
        }

        @Override
        public void onRequestDone(String callbackFlag) {
            pendingRequests.remove(callbackFlag);
            renderIfAllLoaded();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String message) {
            setErrorStatus(true);
            Utility.showRequestFailureDialog(mContext, isNetworkError, message);
        }
    };


    /**
     * Maps the privilege to its brand id and drops duplicates, giving the id list passed to the
     * brand provider.
     */
    private List<Integer> collectBrandIds(SubscriptionPrivilegeBean privileBean) {
        return ListStream.of(privileBean)
                .map(SubscriptionPrivilegeBean::getBrand_id)
                .distinct()
                .toList();
    }

    private void loadBrandInformation(List<Integer> brandIds) {
        // With no provider, no flag is added and no lookup runs, so the page renders with an empty
        // brand map.
        if (getBrandInfoProvider() != null) {
            showProgressDialog();
            pendingRequests.add(getBrandInfoProvider().getClass().getName());
            getBrandInfoProvider().getBrandInformation(brandIds, this::onBrandInformationLoaded);
        }
    }

    public SubscriptionPrivilegeBean findPrivilege(Integer privilege_id) {
        // Scans the received privileges for a matching id. If none matches, for example because
        // that privilege request failed, a new empty bean is returned, so the view builder never
        // receives null.
        return ListStream.from(privileges)
                .filter(privilege -> privilege.getId() == privilege_id)
                .findFirst()
                .orElse(new SubscriptionPrivilegeBean());
    }


    /**
     * Results from every privilege's lookup accumulate in one map. Each call removes one copy of
     * the provider flag, so each lookup added earlier clears exactly one entry.
     */
    private void onBrandInformationLoaded(Map brandInfoMap) {
        brandInformationMap.putAll(brandInfoMap);
        pendingRequests.remove(getBrandInfoProvider().getClass().getName());
        renderIfAllLoaded();
    }

    /**
     * Each call builds a new full-width spacer with the same padding on all sides and the main
     * background colour, placed before each section header.
     */
    private DividerField createSectionDecoration() {
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.section_padding);
        return new DividerField(mContext)
                .setBackgroundColor2(androidx.core.content.ContextCompat.getColor(mContext, AppConfig.getInstance().getColorResId("background_main")))
                .setPadding3(padding, padding, padding, padding);
    }

    private void setupViews() {
        setNavTitleText(AppConfig.getInstance().getStringResId("mysubscriptionorderrecord_title"));
        adapter = new FormAdapter();
        formView.setAdapter(adapter);
    }

    /**
     * 訂單基本資訊
     */
    private void addOrderInfoSection() {
        if (orderListData != null) {
            adapter.addItem(createSectionDecoration());
            adapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance()
                    .getStringResId("mysubscriptionorderrecord_subscriptioninfo"))));
            SubscriptionDetailCardView detailCardView = new SubscriptionDetailCardView(mContext)
                    .setNameText(orderListData.getTxnDatetime(mContext))
                    .setDescriptionRes(AppConfig.getInstance().getStringResId("g_subscriptionorder_program"))
                    .setPriceText(orderListData.getProgramName())
                    .setDateRes(AppConfig.getInstance().getStringResId("g_subscriptionorder_tier"))
                    .setStatusText(getString(AppConfig.getInstance().getStringResId("g_subscriptionorder_tierduration"),
                            orderListData.getTierMonth()))
                    .setCountText(orderListData.getOrderStatusName(this))
                    .setAmountText(orderListData.getPaymentStatusName(this))
                    .setActionText(getString(AppConfig.getInstance().getStringResId("g_subscriptionorder_price"),
                            orderListData.getPaymentAmount()))
                    .setNoteText(getString(AppConfig.getInstance().getStringResId("mysubscriptionorderrecord_ordernumber"),
                            orderListData.getOrderNo()));
            adapter.addItem(detailCardView);
        }
    }


    /**
     * Adds the checkout section: subtotal and total (both show the payment amount), the payment
     * tool, the card number and, when present, the invoice number.
     */
    public void addCheckoutSection() {
        if (orderListData != null) {
            adapter.addItem(createSectionDecoration());
            adapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance()
                    .getStringResId("mysubscriptionorderrecord_checkouttitle"))));

            // Takes the value of the first external_meta entry whose key is "credit_card". If
            // there is no such entry, the fallback is a fresh KeyValueBean, so getValue is still
            // called on a non-null object.
            String creditCardText = ListStream.from(orderListData.getExternal_meta())
                    .filter(MySubscriptionOrderRecordActivity::isCreditCardMeta)
                    .findFirst()
                    .orElse(new KeyValueBean())
                    .getValue();


            String paymentToolText = ListStream.from(orderListData.getExternal_meta())
                    .filter(MySubscriptionOrderRecordActivity::isPaymentToolMeta)
                    .findFirst()
                    .orElse(new KeyValueBean())
                    .getValue();
            SubscriptionSummaryView summaryView = new SubscriptionSummaryView(mContext)
                    .setTitleRes(AppConfig.getInstance().getStringResId("mysubscriptionorderrecord_subtotal"))
                    .setSubtitleText(getString(AppConfig.getInstance().getStringResId("g_subscriptionorder_price"), orderListData.getPaymentAmount()))
                    .setValueRes(AppConfig.getInstance().getStringResId("mysubscriptionorderrecord_total"))
                    .setHighlightText(getString(AppConfig.getInstance().getStringResId("g_subscriptionorder_price"), orderListData.getPaymentAmount()))
                    .setLabelRes(AppConfig.getInstance().getStringResId("mysubscriptionorderrecord_paymenttool"))
                    .setAmountRes(AppConfig.getInstance().getStringResId("mysubscriptionorderrecord_cardnumber"))
                    .setPointsRes(AppConfig.getInstance().getStringResId("mysubscriptionorderrecord_invoicenumber"));
            summaryView.setHintText(creditCardText);
            summaryView.setValueHintText(paymentToolText);
            // The invoice row is shown only when the order has a non-empty invoice number;
            // otherwise it keeps the view's default visibility.
            if (!TextUtils.isEmpty(orderListData.getInvoiceNumber())) {
                summaryView.setPointsVisible(true).setNoteText(orderListData.getInvoiceNumber());
            }
            adapter.addItem(summaryView);
        }
    }


    /**
     * The spacing between privilege cards is read once, before the loop.
     */
    private void addPrivilegeSections() {
        int itemSpace = getResources().getDimensionPixelSize(R.dimen.privilege_item_space);

        if (orderListData != null) {
            adapter.addItem(createSectionDecoration());
            adapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance()
                    .getStringResId("mysubscriptionorderrecord_privilegetitle"))));

            // Follows the order's own privilege id order, not the arrival order of privilege
            // replies, and adds a 10dp divider after each privilege card.
            for (Integer privileId : orderListData.getPrivilege_id()) {
                PrivilegeDetailView privilegeDetailView = new PrivilegeDetailView.PrivilegeDetailBuilder(mContext)
                        .setPrivilegeBean(findPrivilege(privileId))
                        .setBrandInfoMap(brandInformationMap)
                        .build();
                privilegeDetailView.setPrivilegeImageVisible(SubscriptionLocalConfigHelper.getInstance()
                        .isSubscriptionPrivilegeImageHidden());
                adapter.addItem(privilegeDetailView);
                adapter.addItem(new DividerField(this).setHeight(AppUtils.dpToPx(this, 10))
                        .setBackgroundColor2(androidx.core.content.ContextCompat.getColor(this, AppConfig.getInstance().getColorResId("background_main")))
                        .setHorizontalPadding(itemSpace, itemSpace));
            }
        }
    }

    private void addDurationSection() {
        if (orderListData != null) {
            adapter.addItem(createSectionDecoration());
            adapter.addItem(formKitHelper.getHeaderOrFooter(getString(AppConfig.getInstance()
                    .getStringResId("mysubscriptionorderrecord_durationtitle"))));

            // The date pattern comes from a string resource, so the displayed format can differ
            // per configuration. One formatter instance is shared by both pickers.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(AppConfig.getInstance().getStringResId("g_subscription_datetimeformat")));
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.picker_padding);

            startTimePicker = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().topRoundedBox())
                    .setTitleRes(AppConfig.getInstance().getStringResId("mysubscriptionorderrecord_starttime"))
                    .setHintText(orderListData.getStartdatetime(mContext, simpleDateFormat))
                    .setValueHintText(orderListData.getStartdatetime(mContext, simpleDateFormat))
                    .setRedeemVisible(false)
                    .setPadding3(padding, padding, padding, padding);

            // This picker's top padding is 0 and it uses a bottom-rounded box, so it joins the
            // top-rounded start picker above it as one card. Both hint fields show the same end
            // date text.
            endTimePicker = formKitHelper.getDefaultSettingPickerItem(DrawableFactory.getInstance().bottomRoundedBoxAlt())
                    .setTitleRes(AppConfig.getInstance().getStringResId("mysubscriptionorderrecord_endtime"))
                    .setHintText(orderListData.getEnddatetime(mContext, simpleDateFormat))
                    .setValueHintText(orderListData.getEnddatetime(mContext, simpleDateFormat))
                    .setRedeemVisible(false)
                    .setPadding3(padding, 0, padding, padding);

            adapter.addItem(startTimePicker);
            adapter.addItem(endTimePicker);
        }
    }

    /**
     * Runs after every request completion, but acts only once all flags are cleared. The sections
     * are appended in a fixed order, then one refresh redraws the form.
     */
    private void renderIfAllLoaded() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (!isErrorStatus()) {
                addOrderInfoSection();
                addDurationSection();
                addPrivilegeSections();
                addCheckoutSection();
                adapter.refresh();
            }
        }
    }

    /**
     * Matches the key with TextUtils.equals, which treats two null strings as equal and returns
     * false for null against "credit_card".
     */
    private static boolean isCreditCardMeta(KeyValueBean bean) {
        return TextUtils.equals(bean.getKey(), "credit_card");
    }

    private static boolean isPaymentToolMeta(KeyValueBean bean) {
        return TextUtils.equals(bean.getKey(), "payment_tool");
    }

    @Override
    protected void onResume() {
        super.onResume();
        setGACurrentScreen(getString(R.string.screen_name_order_record));
    }
}
