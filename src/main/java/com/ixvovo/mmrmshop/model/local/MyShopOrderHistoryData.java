/*
 * Turns one shop order record from the server into a view model for an order history screen. The
 * context constructor copies the order, payment and logistic values into flat fields. It also
 * works out whether the rating and comment inputs should be offered, flattens the successful
 * refund privileges, and builds a PaymentData that carries a payment meta parser. The getters
 * replace null with empty values, and the other methods derive display output from the stored
 * fields: times from configured minute offsets, and status labels and colours written straight
 * into a TextView. The payment countdown and the pay button both measure from the payment creation
 * time.
 */
package com.ixvovo.mmrmshop.model.local;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.helper.PaymentManagerMetaParser;
import com.ixvovo.mmrmbase.model.local.PaymentData;
import com.ixvovo.mmrmshop.helper.PaymentMetaParser;
import com.ixvovo.mmrmshop.helper.ShopLocalConfigHelper;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderInfoBean;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderPointRedemptionBean;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderRefundFormBean;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderRefundPrivilegeBean;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderRefundPrivilegeInfoBean;
import com.ixvovo.mmrmshopapi.model.promotion.ShopOrderRefundCouponBean;
import com.ixvovo.mmrmshopapi.model.shop.DeliverySettingBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.format.FormatUtils;

import stream.ListStream;

import timber.log.Timber;

/**
 * Keeps copies of server values instead of reading through mShopOrderInfoBean, so the setters
 * change what the getters and status methods see without touching the bean.
 */
public class MyShopOrderHistoryData {
    /**
     * Source bean, kept for fields that are not copied here; getShopOrderInfoBean hands back a
     * fresh empty bean when this is null.
     */
    private ShopOrderInfoBean mShopOrderInfoBean;
    private String brandName;
    private String storeName;
    private String orderNo;
    private String brandImageUrl;
    private String orderType;
    private int brandId;
    private int storeId;
    private String txnDatetime;
    private String orderStatus;
    private List<ShopOrderRefundCouponBean> refundCouponList;
    private MyShopOrderRatingData ratingData;
    private MyShopOrderCommentData commentData;
    /**
     * Payment and refund-apply status codes; a non-empty refundStatus takes priority over
     * orderStatus in setOrderStatusNameColor.
     */
    private String paymentStatus;
    private String refundStatus;
    /**
     * Base time for the payment countdown and the pay button; the constructor falls back to the
     * order creation time when the payment has none.
     */
    private String paymentCreateDatetime;
    private String paymentNumber;
    private String orderUpdatedTime;
    private String logisticStatus;
    private PaymentData paymentData;
    private String creditCardDiscount;
    private String settingType;
    private String estimateTime;
    /**
     * Assigned only by the context constructor and read directly, with no null check, by
     * getDeliveryAddress.
     */
    private DeliverySettingBean deliverySettingBean;
    private String amount;
    /**
     * Returned as is by its getter, so unlike most fields here it can come back null.
     */
    private ShopOrderPointRedemptionBean pointRedemption;
    private int refundAmount;
    /**
     * Holds only privileges from successful refund forms, already flattened by
     * setRefundPrivilegeList.
     */
    private List<ShopOrderRefundPrivilegeInfoBean> refundPrivilegeList;

    /**
     * Leaves every field unset; the getters that check for null then return empty defaults, and
     * the rest return null or 0.
     */
    public MyShopOrderHistoryData() {
    }

    /**
     * Needs the order, its setting and delivery setting, the payment and the logistic detail to be
     * non-null, because each is dereferenced without a check. Rating and comment visibility are
     * decided before the payment fields are copied, but they read the payment status straight from
     * the bean.
     */
    public MyShopOrderHistoryData(Context mContext, ShopOrderInfoBean shopOrderInfoBean) {
        mShopOrderInfoBean = shopOrderInfoBean;
        orderNo = shopOrderInfoBean.getOrder().getOrder_no();
        orderType = shopOrderInfoBean.getOrder().getType();
        brandId = shopOrderInfoBean.getOrder().getSetting().getBrand_id();
        storeId = shopOrderInfoBean.getOrder().getSetting().getStore_id();
        txnDatetime = shopOrderInfoBean.getOrder().getCreated_time();
        settingType = shopOrderInfoBean.getOrder().getSetting().getType();
        estimateTime = shopOrderInfoBean.getOrder().getEstimated_datetime();
        amount = shopOrderInfoBean.getOrder().getPayment_amount();
        orderStatus = shopOrderInfoBean.getOrder().getOrder_status();
        // Feature list from local config; the rating and comment inputs are offered only when it
        // contains "rating" or "comment" respectively.
        List<String> orderRatingConfig = ShopLocalConfigHelper.getInstance().getOrderRatingFeatures();
        // Rating is allowed only for finished orders: redeemed and paid, or rejected and refunded.
        // For example, an order that is redeemed with pay status "unpaid" gives false, so neither
        // input is offered.
        boolean updateVisibilityRating = (TextUtils.equals(shopOrderInfoBean.getOrder().getOrder_status(), "redeemed") && TextUtils.equals(shopOrderInfoBean.getPayment().getPay_status(), "paid"))
                || (TextUtils.equals(shopOrderInfoBean.getOrder().getOrder_status(), "rejected") && TextUtils.equals(shopOrderInfoBean.getPayment().getPay_status(), "refund"));


        MyShopOrderRatingData ratingData = new MyShopOrderRatingData();
        // Starts as config-enabled AND status-allowed; the rating column below can only turn it
        // off, never on.
        ratingData.setUpdateVisibility(ListStream.of(orderRatingConfig).anyMatch(config -> TextUtils.equals(config, "rating")) && updateVisibilityRating);


        // Only the first extra column with code "rating" is used; any later duplicate is ignored.
        ListStream.of(shopOrderInfoBean.getOrder().getExtra_columns())
                .filter(shopOrderExtraColumn -> TextUtils.equals(shopOrderExtraColumn.getKey().getCode(), "rating"))
                .findFirst()
                .ifPresent(extraColumn -> {
                    ratingData.setRankName(extraColumn.getKey().getName());
                    // A non-empty value means the order is already rated, so the rating input is
                    // hidden.
                    if (!TextUtils.isEmpty(extraColumn.getValue())) {
                        ratingData.setUpdateVisibility(false);
                    }
                    // A value that is not a whole number gives rank 0. For example, "4" gives rank
                    // 4, while "" throws and leaves rank 0 with the visibility unchanged.
                    try {
                        ratingData.setRank(Integer.parseInt(extraColumn.getValue()));
                    } catch (NumberFormatException e) {
                        Timber.d(e);
                        ratingData.setRank(0);
                    }
                });

        MyShopOrderCommentData commentData = new MyShopOrderCommentData();
        // A non-zero rank means a rating exists, so the comment input is hidden whatever the
        // config says. Rank 0 falls back to the same config and status test that rating uses.
        if (ratingData.getRank() != 0) {
            commentData.setUpdateVisibility(false);
        } else {
            commentData.setUpdateVisibility(ListStream.of(orderRatingConfig).anyMatch(config -> TextUtils.equals(config, "comment")) && updateVisibilityRating);
        }


        // Uses the first "comment" column only. Existing comment text hides the input, and the
        // column name and text are copied even when the text is empty.
        ListStream.of(shopOrderInfoBean.getOrder().getExtra_columns())
                .filter(shopOrderExtraColumn -> TextUtils.equals(shopOrderExtraColumn.getKey().getCode(), "comment"))
                .findFirst()
                .ifPresent(extraColumn -> {
                    if (!TextUtils.isEmpty(extraColumn.getValue())) {
                        commentData.setUpdateVisibility(false);
                    }
                    commentData.setCommentName(extraColumn.getKey().getName());
                    commentData.setComment(extraColumn.getValue());
                });
        // Assigned to fields only after both are complete; the lambdas above need effectively
        // final locals.
        this.ratingData = ratingData;
        this.commentData = commentData;

        paymentStatus = shopOrderInfoBean.getPayment().getPay_status();
        refundStatus = shopOrderInfoBean.getPayment().getRefund_apply_status();
        // Falls back to the order creation time so that getCountdownTimeMillSecond and
        // isShowPayButton still have a base when the payment record has no creation time.
        paymentCreateDatetime = TextUtils.isEmpty(shopOrderInfoBean.getPayment().getCreated_datetime()) ?
                shopOrderInfoBean.getOrder().getCreated_time() : shopOrderInfoBean.getPayment().getCreated_datetime();
        paymentNumber = shopOrderInfoBean.getPayment().getPayment_no();
        orderUpdatedTime = shopOrderInfoBean.getOrder().getUpdated_time();
        logisticStatus = shopOrderInfoBean.getLogistic_order_detail().getStatus();
        deliverySettingBean = shopOrderInfoBean.getOrder().getSetting().getDelivery_setting();

        // Joins the address parts with no separator: city "A", district "B" and address "C" give
        // "ABC". This local value is used only for the payment meta.
        String location = String.format("%s%s%s",
                deliverySettingBean.getCity(),
                deliverySettingBean.getDistrict(),
                deliverySettingBean.getAddress());
        pointRedemption = shopOrderInfoBean.getOrder().getPoint_redemption();
        refundAmount = shopOrderInfoBean.getOrder().getRefund_amount();
        creditCardDiscount = shopOrderInfoBean.getOrder().getCredit_card_discount_amount();
        refundCouponList = shopOrderInfoBean.getOrder().getRefund_coupon();
        // Keeps only the privileges from refund forms whose privilege refund succeeded; see
        // setRefundPrivilegeList.
        setRefundPrivilegeList(shopOrderInfoBean.getOrder().getRefund_forms());

        // Builds payment meta from the order's estimate, creation time, number and amount. Its
        // meta and external meta are copied into the manager parser below, which PaymentData then
        // carries.
        PaymentMetaParser paymentMetaParser = new PaymentMetaParser(mContext, brandName, settingType, storeName, location, shopOrderInfoBean.getOrder().getEstimated_datetime(),
                shopOrderInfoBean.getOrder().getCreated_time(), shopOrderInfoBean.getOrder().getOrder_no(), shopOrderInfoBean.getOrder().getPayment_amount(), "", "");
        PaymentManagerMetaParser paymentManagerParser = new PaymentManagerMetaParser();
        // Two localized labels are looked up by name through AppConfig and passed along with the
        // meta.
        paymentManagerParser.setMeta(paymentMetaParser.getMeta(mContext), mContext.getString(AppConfig.getInstance().getStringId("shopcheckoutresult_cardno")),
                mContext.getString(AppConfig.getInstance().getStringId("shopcheckoutresult_paymenttool")));
        paymentManagerParser.setExternalMeta(paymentMetaParser.getExternalMeta());

        // One merchandise title per entry, in entry order, so an item that appears in two entries
        // is listed twice.
        List<String> entries = ListStream.of(shopOrderInfoBean.getOrder().getEntries())
                .map(shopOrderEntry -> shopOrderEntry.getMerchandise().getTitle())
                .toList();
        // Tagged with item "shop"; this is the object that getPaymentData returns.
        PaymentData paymentData = new PaymentData();
        paymentData.setPaymentItem("shop");
        paymentData.setMerchandise(entries);
        paymentData.setPaymentAmount(FormatUtils.parseNumber(shopOrderInfoBean.getOrder().getPayment_amount()));
        paymentData.setStoreId(shopOrderInfoBean.getOrder().getSetting().getStore_id());
        paymentData.setBrandId(brandId);
        paymentData.setBrandName(brandName);
        paymentData.setStoreName(storeName);
        paymentData.setOrderNo(shopOrderInfoBean.getOrder().getOrder_no());
        paymentData.setMetaParser(paymentManagerParser);
        this.paymentData = paymentData;
    }

    public ShopOrderInfoBean getShopOrderInfoBean() {
        // Returns a new empty bean when unset. It is not stored, so any change made to it is lost;
        // the list, rating, comment and PaymentData getters behave the same way.
        return mShopOrderInfoBean == null ? new ShopOrderInfoBean() : mShopOrderInfoBean;
    }

    public void setShopOrderInfoBean(ShopOrderInfoBean shopOrderInfoBean) {
        this.mShopOrderInfoBean = shopOrderInfoBean;
    }


    public String getBrandName() {
        // Like most String getters here, turns null into "" so that callers can use switch, which
        // throws on null, without a null check.
        return brandName == null ? "" : brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getStoreName() {
        return storeName == null ? "" : storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBrandImageUrl() {
        return brandImageUrl == null ? "" : brandImageUrl;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }

    public String getOrderType() {
        return orderType == null ? "" : orderType;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getTxnDatetime() {
        return txnDatetime == null ? "" : txnDatetime;
    }

    public void setTxnDatetime(String txnDatetime) {
        this.txnDatetime = txnDatetime;
    }

    /**
     * Despite the name, returns display text: the order update time plus the configured
     * out-of-stock cancel minutes, as HH:mm inside a localized message. For example, 13:50 with 15
     * minutes gives "14:05"; an empty update time gives "".
     */
    public String getOutOfStockTimeMillSecond(Context mContext) {
        if (!TextUtils.isEmpty(getOrderUpdatedTime())) {
            try {
                Calendar dataCalendar = Calendar.getInstance();
                // Parsed with the app's shared date format; any exception in this block, including
                // a parse failure, yields "".
                dataCalendar.setTime(FormatUtils.createDateFormat(mContext).parse(getOrderUpdatedTime()));
                // Calendar.add carries over into the hour and the day, so 23:50 plus 15 minutes
                // formats as "00:05".
                dataCalendar.add(Calendar.MINUTE, ShopLocalConfigHelper.getInstance().getShopOrderOutOfStockCancelTime());
                String expiredTimeFormat = String.format("%02d:%02d",
                        dataCalendar.get(Calendar.HOUR_OF_DAY),
                        dataCalendar.get(Calendar.MINUTE));
                return mContext.getString(AppConfig.getInstance().getStringId("shoporderhistory_outofstockcheck"), expiredTimeFormat);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Milliseconds left before an unpaid order expires: payment creation time plus the configured
     * expiry minutes, minus now. Created at 10:00 with 15 minutes and now at 10:05 gives 600000.
     * After expiry the result is negative; an empty or unparsable time gives 0.
     */
    public long getCountdownTimeMillSecond(Context mContext) {
        if (!TextUtils.isEmpty(getPaymentCreateDatetime())) {
            try {
                Calendar nowTime = Calendar.getInstance();
                Calendar dataCalendar = Calendar.getInstance();
                dataCalendar.setTime(FormatUtils.createDateFormat(mContext).parse(getPaymentCreateDatetime()));
                // Uses the same base time and expiry minutes as isShowPayButton, so the countdown
                // reaches zero at about the moment the button stops showing.
                dataCalendar.add(Calendar.MINUTE, ShopLocalConfigHelper.getInstance().getShopOrderExpiredTime());
                return dataCalendar.getTimeInMillis() - nowTime.getTimeInMillis();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Formats a count of seconds as mm:ss inside a localized message; for example, 125 gives
     * "02:05". Minutes do not wrap at 60, so 3700 gives "61:40".
     */
    public String getCountdownTimeText(Context mContext, int second) {
        int minute = second / 60;
        int sec = second % 60;
        String expiredIn = mContext.getString(AppConfig.getInstance().getStringId("shoporderhistory_countdown"), String.format("%02d:%02d", minute, sec));
        return expiredIn;
    }

    public String getPaymentCreateDatetime() {
        return paymentCreateDatetime == null ? "" : paymentCreateDatetime;
    }

    public void setPaymentCreateDatetime(String paymentCreateDatetime) {
        this.paymentCreateDatetime = paymentCreateDatetime;
    }

    public String getPaymentNumber() {
        return paymentNumber == null ? "" : paymentNumber;
    }

    public void setPaymentNumber(String paymentNumber) {
        this.paymentNumber = paymentNumber;
    }

    public String getOrderUpdatedTime() {
        return orderUpdatedTime == null ? "" : orderUpdatedTime;
    }

    public String getLogisticStatus() {
        return logisticStatus == null ? "" : logisticStatus;
    }

    public void setLogisticStatus(String logisticStatus) {
        this.logisticStatus = logisticStatus;
    }

    public String getOrderStatus() {
        return orderStatus == null ? "" : orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<ShopOrderRefundCouponBean> getRefundCouponList() {
        return refundCouponList == null ? new ArrayList<>() : refundCouponList;
    }

    public void setRefundCouponList(List<ShopOrderRefundCouponBean> refundCouponList) {
        this.refundCouponList = refundCouponList;
    }

    public MyShopOrderRatingData getRatingData() {
        return this.ratingData == null ? new MyShopOrderRatingData() : this.ratingData;
    }

    public void setRatingData(MyShopOrderRatingData ratingData) {
        this.ratingData = ratingData;
    }

    public MyShopOrderCommentData getCommentData() {
        return this.commentData == null ? new MyShopOrderCommentData() : this.commentData;
    }

    public void setCommentData(MyShopOrderCommentData commentData) {
        this.commentData = commentData;
    }

    public String getPaymentStatus() {
        return paymentStatus == null ? "" : paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getRefundStatus() {
        return refundStatus == null ? "" : refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public PaymentData getPaymentData() {
        return this.paymentData == null ? new PaymentData() : this.paymentData;
    }

    public void setPaymentData(PaymentData paymentData) {
        this.paymentData = paymentData;
    }

    /**
     * An empty amount gives 0. Otherwise the whole string must parse as an int, so a value such as
     * "12.5" throws NumberFormatException.
     */
    public int getIntAmount() {
        if (!TextUtils.isEmpty(getAmount()))
            return Integer.parseInt(getAmount());
        return 0;
    }

    public String getCreditCardDiscount() {
        return creditCardDiscount == null ? "" : creditCardDiscount;
    }

    public void setCreditCardDiscount(String creditCardDiscount) {
        this.creditCardDiscount = creditCardDiscount;
    }

    public String getSettingType() {
        return settingType == null ? "" : settingType;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }


    /**
     * Only "takeaway" maps to the takeaway label; every other setting type, including an empty
     * one, reads as delivery.
     */
    public String getTypeName(Context mContext) {
        if (TextUtils.equals(getSettingType(), "takeaway"))
            return mContext.getString(AppConfig.getInstance().getStringId("g_shoporder_takeaway"));
        return mContext.getString(AppConfig.getInstance().getStringId("g_shoporder_delivery"));
    }

    /**
     * Reparses the stored estimate with the app's date format and reformats it with the localized
     * estimated-time pattern; an empty estimate gives "".
     */
    public String getEstimateTime(Context mContext) {
        if (!TextUtils.isEmpty(estimateTime)) {
            SimpleDateFormat timeDateFormat = new SimpleDateFormat(mContext.getString(AppConfig.getInstance().getStringId("g_shop_estimatedtimeformat")));
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(FormatUtils.createDateFormat(mContext).parse(estimateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return timeDateFormat.format(cal.getTime());
        }
        return "";
    }

    /**
     * Same concatenation as the constructor's location. deliverySettingBean is set only by the
     * context constructor, so this needs an instance built that way.
     */
    public String getDeliveryAddress() {
        return String.format("%s%s%s",
                deliverySettingBean.getCity(),
                deliverySettingBean.getDistrict(),
                deliverySettingBean.getAddress());
    }

    public void setEstimateTime(String estimateTime) {
        this.estimateTime = estimateTime;
    }

    public ShopOrderPointRedemptionBean getPointRedemption() {
        return pointRedemption;
    }

    public int getRefundAmount() {
        return refundAmount;
    }

    public List<ShopOrderRefundPrivilegeInfoBean> getRefundPrivilegeList() {
        return refundPrivilegeList == null ? new ArrayList<>() : refundPrivilegeList;
    }

    /**
     * Takes refund forms, not privilege info. Each form's single privilege is wrapped in a
     * one-element array so it can be filtered in the stream, and it is kept only when its refund
     * status is "success". The kept privileges' refund_privilege lists are then flattened into one
     * list. For example, forms whose privileges are success, failed and success yield the entries
     * of the first and third only.
     */
    public void setRefundPrivilegeList(List<ShopOrderRefundFormBean> refundPrivilegeList) {
        this.refundPrivilegeList = ListStream.of(refundPrivilegeList)
                .flatMap(shopOrderRefundFormBean -> ListStream.ofArray(new ShopOrderRefundPrivilegeBean[]{shopOrderRefundFormBean.getPrivilege()})
                        .filter(shopOrderRefundPrivilegeBean -> TextUtils.equals(shopOrderRefundPrivilegeBean.getRefund_status(), "success")))
                .flatMap(shopOrderRefundPrivilegeBean -> ListStream.of(shopOrderRefundPrivilegeBean.getRefund_privilege()))
                .toList();
    }

    /**
     * Shows the pay button only when all three hold: the order status is "init", the payment
     * status is empty, "pay_init" or "unpaid", and the payment creation time plus the configured
     * expiry minutes is still in the future. A parse failure hides the button.
     */
    public boolean isShowPayButton(Context mContext) {
        boolean isOrderStatusShow = TextUtils.equals(getOrderStatus(), "init");
        boolean isPayStatusShow = TextUtils.isEmpty(getPaymentStatus())
                || TextUtils.equals(getPaymentStatus(), "pay_init")
                || TextUtils.equals(getPaymentStatus(), "unpaid");
        if (!TextUtils.isEmpty(paymentCreateDatetime) && isOrderStatusShow && isPayStatusShow) {
            try {
                Calendar nowTime = Calendar.getInstance();
                Calendar dataCalendar = Calendar.getInstance();
                dataCalendar.setTime(FormatUtils.createDateFormat(mContext).parse(paymentCreateDatetime));
                dataCalendar.add(Calendar.MINUTE, ShopLocalConfigHelper.getInstance().getShopOrderExpiredTime());
                // The test is strictly later, so the button is already hidden at the exact expiry
                // millisecond.
                return dataCalendar.getTimeInMillis() > nowTime.getTimeInMillis();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Picks a label and colour for the order and writes them into the view. A non-empty refund
     * status wins over the order status. An unknown code leaves the text empty and the view's
     * current colour unchanged.
     */
    public void setOrderStatusNameColor(Context mContext, TextView orderStatusNameView) {
        @StringRes int orderStatusNameStringRes = 0;
        @ColorRes int orderStatusColorRes = 0;
        String orderStatusName = "";

        // When a refund status is present, the order status is never consulted, even if the refund
        // code matches none of the cases below.
        if (!TextUtils.isEmpty(getRefundStatus())) {
            switch (getRefundStatus()) {
                case "manual_refund":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_refundstatusmanualrefund");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_refund_status_manual_refund_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
                case "system_refund":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_refundstatussystemrefund");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_refund_status_system_refund_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
                case "refund_apply":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_refundstatusrefundapply");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_refund_status_refund_apply_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
                case "refund_reject":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_refundstatusrefundreject");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_refund_status_refund_reject_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
            }
        } else {
            // getOrderStatus returns "" for null, which keeps this switch from throwing; ""
            // matches no case and gives an empty label.
            switch (getOrderStatus()) {
                case "canceled":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_statuscanceled");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_status_canceled_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
                case "redeemed":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_statusredeemed");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_status_redeemed_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
                case "rejected":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_statusrejected");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_status_rejected_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
                case "received":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_statusreceived");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_status_received_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
                case "returned":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_statusreturned");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_status_returned_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
                case "init":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_statusinit");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_status_init_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
                case "reject_failed":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_statusrejectfailed");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_status_reject_failed_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
                case "cancel_failed":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_statuscancelfailed");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_status_cancel_failed_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
                case "return_failed":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_statusreturnfailed");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_status_return_failed_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
                case "no_show":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_statusnoshow");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_status_no_show_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
                case "exception_out_of_stock":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_statusexoutofstock");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_status_ex_out_of_stock_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
                case "paid_but_no_receive":
                    orderStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_statuspaidbutnoreceive");
                    orderStatusColorRes = AppConfig.getInstance().getColorId("shop_order_status_paid_but_no_receive_text");
                    orderStatusName = mContext.getString(orderStatusNameStringRes);
                    break;
            }
        }
        // A colour id of 0 means no case matched, so the view keeps whatever text colour it had
        // before.
        orderStatusNameView.setText(orderStatusName);
        if (orderStatusColorRes != 0) {
            orderStatusNameView.setTextColor(ContextCompat.getColor(mContext, orderStatusColorRes));
        }
    }

    /**
     * Chooses the payment status label and colour. An unknown code sets empty text and leaves the
     * current colour alone.
     */
    public void setPaymentStatusNameColor(Context mContext, TextView paymentStatusNameView) {
        @StringRes int paymentStatusNameStringRes = 0;
        @ColorRes int paymentStatusColorRes = 0;
        String orderStatusName = "";
        // getPaymentStatus turns null into "", so a null status also reaches the "" case below.
        switch (getPaymentStatus()) {
            case "refund":
                paymentStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_paymentstatusrefund");
                paymentStatusColorRes = AppConfig.getInstance().getColorId("shop_order_payment_status_refund_text");
                orderStatusName = mContext.getString(paymentStatusNameStringRes);
                break;
            case "refund_init":
                paymentStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_paymentstatusrefundinit");
                paymentStatusColorRes = AppConfig.getInstance().getColorId("shop_order_payment_status_refund_init_text");
                orderStatusName = mContext.getString(paymentStatusNameStringRes);
                break;
            case "unrefund":
                paymentStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_paymentstatusunrefund");
                paymentStatusColorRes = AppConfig.getInstance().getColorId("shop_order_payment_status_unrefund_text");
                orderStatusName = mContext.getString(paymentStatusNameStringRes);
                break;
            case "unpaid":
                paymentStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_paymentstatusunpaid");
                paymentStatusColorRes = AppConfig.getInstance().getColorId("shop_order_payment_status_unpaid_text");
                orderStatusName = mContext.getString(paymentStatusNameStringRes);
                break;
            // A missing payment status is shown the same as pay_init
            case "":
            case "pay_init":
                paymentStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_paymentstatuspayinit");
                paymentStatusColorRes = AppConfig.getInstance().getColorId("shop_order_payment_status_pay_init_text");
                orderStatusName = mContext.getString(paymentStatusNameStringRes);
                break;
            case "paid":
                paymentStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_paymentstatuspaid");
                paymentStatusColorRes = AppConfig.getInstance().getColorId("shop_order_payment_status_paid_text");
                orderStatusName = mContext.getString(paymentStatusNameStringRes);
                break;
        }
        paymentStatusNameView.setText(orderStatusName);
        if (paymentStatusColorRes != 0) {
            paymentStatusNameView.setTextColor(ContextCompat.getColor(mContext, paymentStatusColorRes));
        }
    }

    /**
     * Only "pending" has a label. Every other logistic status, including an empty one, clears the
     * text without changing the colour.
     */
    public void setDeliveryStatusNameColor(Context mContext, TextView deliveryStatusNameView) {
        @StringRes int deliveryStatusNameStringRes = 0;
        @ColorRes int deliveryStatusColorRes = 0;
        String orderStatusName = "";
        switch (getLogisticStatus()) {
            case "pending":
                deliveryStatusNameStringRes = AppConfig.getInstance().getStringId("g_shoporder_logisticstatuspending");
                deliveryStatusColorRes = AppConfig.getInstance().getColorId("shop_order_logistic_status_pending_text");
                orderStatusName = mContext.getString(deliveryStatusNameStringRes);
                break;
        }
        deliveryStatusNameView.setText(orderStatusName);
        if (deliveryStatusColorRes != 0) {
            deliveryStatusNameView.setTextColor(ContextCompat.getColor(mContext, deliveryStatusColorRes));
        }
    }
}
