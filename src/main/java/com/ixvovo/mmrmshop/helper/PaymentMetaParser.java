/*
 * Turns the details of a finished shop order into ordered lists of key/value pairs, one list for
 * display and one for external payment metadata. The full constructor parses the two time strings
 * with the app's date format and stores them as Calendars. The optional point and discount amounts
 * are set afterwards, and the brand, store, tool and card setters can overwrite the values given
 * to the constructor. getMeta builds localized label/value rows, and which rows appear depends on
 * the order type, a local delivery setting, the points and the paid amount. getExternalMeta always
 * yields the payment tool and the card number under fixed keys.
 */
package com.ixvovo.mmrmshop.helper;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;

import app.format.FormatUtils;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

public class PaymentMetaParser {

    /**
     * These fixed, non-localized keys are used only by getExternalMeta, whereas every key in
     * getMeta comes from a string resource.
     */
    public static final String EXTERNAL_META_PAYMENT_TOOL_KEY = "payment_tool";
    public static final String EXTERNAL_META_CREDIT_CARD_NUMBER_KEY = "credit_card";

    private String brandName;
    private String type;
    private String storeName;
    private String deliveryAddress;
    private Calendar estimateTime;
    private Calendar txnTime;
    private String txnNo;
    private String paymentAmount;
    private String paymentTool;
    private String cardNo;
    /**
     * These are boxed so that null means never set, but getMeta checks only pointAmount to decide
     * whether both redemption rows appear.
     */
    private Integer discountAmount;
    private Integer pointAmount;

    /**
     * This constructor leaves both Calendars null, and getMeta formats them without a check, so
     * getMeta needs an instance built by the full constructor.
     */
    public PaymentMetaParser() {
    }

    public PaymentMetaParser(Context context, String brandName, String type, String storeName, String deliveryAddress, String estimatedTime, String txnTime, String txnNo, String paymentAmount, String paymentTool, String cardNo) {

        Calendar takeawayEstimateTime = Calendar.getInstance();
        Calendar txnDate = Calendar.getInstance();

        // A time that fails to parse is only logged, so its Calendar keeps the current moment from
        // Calendar.getInstance, and that moment is what getMeta later shows.
        try {
            txnDate.setTime(FormatUtils.createDateFormat(context).parse(txnTime));
        } catch (ParseException e) {
            Timber.d(e);
        }

        try {
            takeawayEstimateTime.setTime(FormatUtils.createDateFormat(context).parse(estimatedTime));
        } catch (ParseException e) {
            Timber.d(e);
        }

        this.brandName = brandName;
        this.type = type;
        this.storeName = storeName;
        this.deliveryAddress = deliveryAddress;
        this.estimateTime = takeawayEstimateTime;
        this.txnTime = txnDate;
        this.txnNo = txnNo;
        this.paymentAmount = paymentAmount;
        this.paymentTool = paymentTool;
        this.cardNo = cardNo;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setPointAmount(int pointAmount) {
        this.pointAmount = pointAmount;
    }

    /**
     * Always returns two entries, payment tool then card number, even when the paid amount is
     * zero; the values are passed through as stored and may be null.
     */
    public List<KeyValueBean> getExternalMeta() {

        List<KeyValueBean> metaList = new ArrayList<>();

        KeyValueBean paymentToolMapping = new KeyValueBean();
        paymentToolMapping.setKey(EXTERNAL_META_PAYMENT_TOOL_KEY);
        paymentToolMapping.setValue(paymentTool);
        metaList.add(paymentToolMapping);

        KeyValueBean creditCardMapping = new KeyValueBean();
        creditCardMapping.setKey(EXTERNAL_META_CREDIT_CARD_NUMBER_KEY);
        creditCardMapping.setValue(cardNo);
        metaList.add(creditCardMapping);

        return metaList;
    }

    /**
     * Rows come out in a fixed order: brand and order type; then the store for takeaway, or the
     * delivery address plus an optional delivery store; then estimated time, creation time and
     * order number; the two redemption rows when points are set; the total; and finally payment
     * tool and card number when the amount is nonzero.
     */
    public List<KeyValueBean> getMeta(Context context) {
        List<KeyValueBean> metaList = new ArrayList<>();

        KeyValueBean brandNameMapping = new KeyValueBean();
        brandNameMapping.setKey(context.getString(AppConfig.getInstance().getStringResId("shopcheckoutresult_brand")));
        brandNameMapping.setValue(brandName);
        metaList.add(brandNameMapping);

        KeyValueBean orderTypeMapping = new KeyValueBean();
        orderTypeMapping.setKey(context.getString(AppConfig.getInstance().getStringResId("shopcheckoutresult_type")));
        // Only the exact string takeaway selects the takeaway label, and any other value, null
        // included, is shown and handled as delivery here and in the branches below.
        orderTypeMapping.setValue(context.getString(TextUtils.equals(type, "takeaway") ? AppConfig.getInstance().getStringResId("shopcheckoutresult_typetakeaway") : AppConfig.getInstance().getStringResId("shopcheckoutresult_typedelivery")));
        metaList.add(orderTypeMapping);

        if (TextUtils.equals(type, "takeaway")) {
            KeyValueBean takeawayStoreMapping = new KeyValueBean();
            takeawayStoreMapping.setKey(context.getString(AppConfig.getInstance().getStringResId("shopcheckoutresult_store")));
            takeawayStoreMapping.setValue(storeName);
            metaList.add(takeawayStoreMapping);
        } else {
            KeyValueBean deliveryAddrMapping = new KeyValueBean();
            deliveryAddrMapping.setKey(context.getString(AppConfig.getInstance().getStringResId("shopcheckoutresult_deliveryaddr")));
            deliveryAddrMapping.setValue(deliveryAddress);
            metaList.add(deliveryAddrMapping);

            // The delivery store row appears unless the local shop setting hides it, while
            // takeaway orders always get the store row above.
            if (!ShopLocalConfigHelper.getInstance().getShopSettingDeliveryStoreHidden()) {
                KeyValueBean deliveryStoreMapping = new KeyValueBean();
                deliveryStoreMapping.setKey(context.getString(AppConfig.getInstance().getStringResId("shopcheckoutresult_deliverystore")));
                deliveryStoreMapping.setValue(storeName);
                metaList.add(deliveryStoreMapping);
            }
        }

        // The display patterns come from string resources, so the estimated and creation times can
        // each use a pattern that differs from the one the constructor used for parsing.
        SimpleDateFormat shopEstimateDateTimeFormat = new SimpleDateFormat(context.getString(AppConfig.getInstance().getStringResId("g_shop_estimatedtimeformat")));

        KeyValueBean estimateTimeMapping = new KeyValueBean();
        // The label switches with the order type, but the value is the same estimateTime either
        // way.
        estimateTimeMapping.setKey(context.getString(TextUtils.equals(type, "takeaway") ? AppConfig.getInstance().getStringResId("shopcheckoutresult_estimatedtime") : AppConfig.getInstance().getStringResId("shopcheckoutresult_deliverytime")));
        estimateTimeMapping.setValue(shopEstimateDateTimeFormat.format(estimateTime.getTime()));
        metaList.add(estimateTimeMapping);

        SimpleDateFormat shopCreateDateTimeFormat = new SimpleDateFormat(context.getString(AppConfig.getInstance().getStringResId("g_shop_createtimeformat")));

        KeyValueBean txnTimeMapping = new KeyValueBean();
        txnTimeMapping.setKey(context.getString(AppConfig.getInstance().getStringResId("shopcheckoutresult_createat")));
        txnTimeMapping.setValue(shopCreateDateTimeFormat.format(txnTime.getTime()));
        metaList.add(txnTimeMapping);

        KeyValueBean txnNoMapping = new KeyValueBean();
        txnNoMapping.setKey(context.getString(AppConfig.getInstance().getStringResId("shopcheckoutresult_orderno")));
        txnNoMapping.setValue(txnNo);
        metaList.add(txnNoMapping);

        // For example, after setPointAmount(50) and setDiscountAmount(10), two rows are added with
        // 50 and 10 filled into their format strings; without setPointAmount neither row appears,
        // even if a discount was set.
        if (pointAmount != null) {

            KeyValueBean shopRedemptionPointMapping = new KeyValueBean();
            shopRedemptionPointMapping.setKey(context.getString(AppConfig.getInstance().getStringResId("shopcheckoutresult_redemptionpoint")));
            shopRedemptionPointMapping.setValue(context.getString(AppConfig.getInstance().getStringResId("shopcheckoutresult_redemptionpointformat"), String.valueOf(pointAmount)));
            metaList.add(shopRedemptionPointMapping);

            KeyValueBean shopRedemptionDiscountMapping = new KeyValueBean();
            shopRedemptionDiscountMapping.setKey(context.getString(AppConfig.getInstance().getStringResId("shopcheckoutresult_redemptiondiscount")));
            shopRedemptionDiscountMapping.setValue(context.getString(AppConfig.getInstance().getStringResId("shopcheckoutresult_redemptiondiscountformat"), String.valueOf(discountAmount)));
            metaList.add(shopRedemptionDiscountMapping);
        }

        KeyValueBean totalPriceMapping = new KeyValueBean();
        totalPriceMapping.setKey(context.getString(AppConfig.getInstance().getStringResId("shopcheckoutresult_total")));
        totalPriceMapping.setValue(context.getString(AppConfig.getInstance().getStringResId("shopcheckoutresult_totalformat"), paymentAmount));
        metaList.add(totalPriceMapping);

        // The payment tool and card rows are skipped when the parsed amount is zero, for example
        // when the total shows 0; the total row above is always present.
        if (FormatUtils.parseNumber(paymentAmount) != 0) {

            KeyValueBean paymentToolMapping = new KeyValueBean();
            paymentToolMapping.setKey(context.getString(AppConfig.getInstance().getStringResId("shopcheckoutresult_paymenttool")));
            paymentToolMapping.setValue(paymentTool);
            metaList.add(paymentToolMapping);

            KeyValueBean creditCardMapping = new KeyValueBean();
            creditCardMapping.setKey(context.getString(AppConfig.getInstance().getStringResId("shopcheckoutresult_cardno")));
            creditCardMapping.setValue(cardNo);
            metaList.add(creditCardMapping);
        }

        return metaList;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setPaymentTool(String paymentTool) {
        this.paymentTool = paymentTool;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
