/*
 * Fills the header strings of an order record in one constructor pass: title, address, date,
 * number, bundle name, status and hint. It keeps the raw store, brand, payment and discount values
 * beside them. Two switches drive most of the text: delivery type chooses title and address, and
 * order status chooses status, hint, invalid text and the payable flag. The payment countdown
 * works from that state. getCountdownTimeMillSecond uses mCreateTime, which is set only for unpaid
 * orders, and getCountdownTimeText formats a seconds count into the pay template. All labels come
 * from RegularOrderColumnIndex and GeneralStringIds resource ids resolved through the Context.
 */
package com.ixvovo.mmrmregular.model.local;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmregular.helper.RegularLocalConfigHelper;
import com.ixvovo.mmrmregularapi.model.backend.RegularOrderBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularPointDiscountsBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularTicketDiscountsBean;

import app.columns.GeneralStringIds;

import app.format.FormatUtils;

import app.regularorder.RegularOrderColumnIndex;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * View model for one regular-order record, built from a RegularOrderBean into ready-to-display
 * strings plus the raw ids, amounts and discount lists needed for payment and follow-up screens.
 */
public class RegularOrderRecordOrderData {

    /**
     * 標題
     */
    private String mTitleText;

    /**
     * 收件地址
     */
    private String mAddressText;

    /**
     * 日期
     */
    private String mDateText;

    /**
     * 編號
     */
    private String mNumberText;

    /**
     * 方案名稱
     */
    private String mBundleNameText;

    /**
     * 狀態文字
     */
    private String mStatusText;

    /**
     * 說明文字
     */
    private String mHintText;

    /**
     * 無效文字
     */
    private String mInvalidText;

    /**
     * 是否待付款
     */
    private boolean mNeedPay;

    /**
     * 建立時間
     */
    private String mCreateTime;

    /**
     * 金額
     */
    private String mPriceText;

    /**
     * order no
     */
    private String mOrderNo;

    /**
     * payment no
     */
    private String mPaymentNumber;

    /**
     * 金額
     */
    private int mPaymentPrice;

    /**
     * 門市 id
     */
    private int mStoreId;

    /**
     * 門市名稱
     */
    private String mStoreName;

    /**
     * 品牌 id
     */
    private int mBrandId;

    /**
     * 品牌名稱
     */
    private String mBrandName;

    /**
     * 寄杯券折抵
     */
    private List<RegularPointDiscountsBean> mPointDiscounts;

    /**
     * 滿額券折抵
     */
    private List<RegularTicketDiscountsBean> mTicketDiscounts;


    /**
     * Empty constructor for callers that fill the fields through setters; every getter then falls
     * back to "" or an empty list.
     */
    public RegularOrderRecordOrderData() {
    }

    /**
     * Requires data.getOrder() and its store to be non-null; the delivery type and status are
     * matched as exact lowercase strings, and unknown values leave the related text null, so the
     * getters return "".
     */
    public RegularOrderRecordOrderData(Context context, RegularOrderBean data) {

        // A switch on a String throws NullPointerException when the delivery type is null, so the
        // backend must always send it.
        switch (data.getOrder().getProduct_delivery().getType()) {
            // The store-name template takes two arguments: the delivery-method label and the store
            // name. County, district and street are joined with no separator, and by string
            // concatenation a null part becomes the text "null".
            case "shipping": {

                // title
                mTitleText = context.getString(
                        RegularOrderColumnIndex.getInstance().getRegularOrderRecordStoreName(),
                        context.getString(
                                RegularOrderColumnIndex.getInstance().getRegularOrderRecordDelivery()
                        ),
                        data.getOrder().getStore().getName()
                );

                // address
                mAddressText = data.getOrder().getProduct_delivery().getCounty()
                        + data.getOrder().getProduct_delivery().getDistrict()
                        + data.getOrder().getProduct_delivery().getAddress();

                break;
            }
            // Pickup orders set no address, so getAddressText() returns "" for them.
            case "in_store_pickup": {

                // title
                mTitleText = context.getString(
                        RegularOrderColumnIndex.getInstance().getRegularOrderRecordStoreName(),
                        context.getString(
                                RegularOrderColumnIndex.getInstance().getRegularOrderRecordStore()
                        ),
                        data.getOrder().getStore().getName()
                );

                break;
            }
            // Unknown delivery types leave both the title and address empty instead of failing.
            default: {

                break;
            }
        }

        // date
        SimpleDateFormat dateFormatResponse = new SimpleDateFormat(
                context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordDateFormat())
        );
        // The label, a shared colon string and the formatted creation date are concatenated, for
        // example "Date" + ":" + "2020/01/02".
        mDateText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordDate())
                + context.getString(GeneralStringIds.getInstance().getColonStringId())
                + Utility.getDisplayDateFromResponse(
                context,
                data.getOrder().getCreated_at(),
                dateFormatResponse
        );

        // number
        mNumberText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordNumber())
                + context.getString(GeneralStringIds.getInstance().getColonStringId())
                + data.getOrder().getNo();

        // bundle name
        mBundleNameText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordBundle())
                + context.getString(GeneralStringIds.getInstance().getColonStringId())
                + data.getOrder().getBundle_info().getBundle_name();

        // status
        switch (data.getOrder().getStatus()) {

            // Only this status marks the order as payable and keeps the raw created_at string,
            // which getCountdownTimeMillSecond later parses; every other status leaves mCreateTime
            // null, so the countdown is 0.
            case "waiting_for_payment": {

                // isNeedPay() returns true only after this branch, because no other status branch
                // sets mNeedPay.
                mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordUnpaid());

                // need pay
                mNeedPay = true;

                // order create time
                mCreateTime = data.getOrder().getCreated_at();

                break;
            }
            // paying, waiting_for_receive, received, picked_up, canceled and returned set only the
            // status text. For these statuses the hint, the invalid text and the creation time
            // stay null, so their getters return "" and the countdown is 0.
            case "paying": {

                mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordPaying());

                break;
            }
            case "waiting_for_receive": {

                mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordWaiting());

                break;
            }
            case "received": {

                mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordReceived());

                break;
            }
            // mHintText is assigned only in this branch and in ready_for_pickup, so getHintText()
            // returns "" for every other status. remind_at is formatted with the send-date pattern
            // and becomes the single argument of the send-date template.
            case "shipped": {

                mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordShipped());
                // Shipped and ready-for-pickup each use their own date format for remind_at,
                // separate from the creation-date format above.
                SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordSendDateFormat()));
                mHintText = context.getString(
                        RegularOrderColumnIndex.getInstance().getRegularOrderRecordSendDate(),
                        Utility.getDisplayDateFromResponse(
                                context,
                                data.getOrder().getRemind_at(),
                                dateFormat
                        )
                );

                break;
            }
            // Works like shipped, but with the pickup-date pattern and template. Each case builds
            // its own SimpleDateFormat from its resource pattern, so the two formats never share
            // an instance.
            case "ready_for_pickup": {

                mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordReadyPickup());
                SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordPickupDateFormat()));
                mHintText = context.getString(
                        RegularOrderColumnIndex.getInstance().getRegularOrderRecordPickupDate(),
                        Utility.getDisplayDateFromResponse(
                                context,
                                data.getOrder().getRemind_at(),
                                dateFormat
                        )
                );

                break;
            }
            case "picked_up": {

                mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordPickup());

                break;
            }
            case "canceled": {

                mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordCanceled());

                break;
            }
            case "returned": {

                mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordReturned());

                break;
            }
            case "invalid": {

                mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordInvalid());
                // Only the invalid status fills mInvalidText; for every other status
                // getInvalidText() returns "".
                mInvalidText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordPayInvalid());

                break;
            }
            // Unknown statuses leave the status text empty and mNeedPay false.
            default:
                break;
        }

        // price
        mPriceText = context.getString(
                RegularOrderColumnIndex.getInstance().getGlobalRegularPrice(),
                Utility.getThousandFormat(data.getOrder().getAmount())
        );

        // order no
        mOrderNo = data.getOrder().getNo();

        // payment no
        mPaymentNumber = data.getPayment().getPayment_no();

        // The raw integer amount is kept beside the formatted mPriceText so payment code can use
        // the number itself.
        mPaymentPrice = data.getOrder().getAmount();

        // store id
        mStoreId = data.getOrder().getStore().getId();

        // store name
        mStoreName = data.getOrder().getStore().getName();

        // brand id
        mBrandId = data.getOrder().getStore().getBrand().getId();

        // brand name
        mBrandName = data.getOrder().getStore().getBrand().getName();

        // 寄杯折抵
        mPointDiscounts = data.getOrder().getPoint_discounts();

        // 滿額折抵
        mTicketDiscounts = data.getOrder().getTicket_discounts();
    }

    /**
     * Each text getter returns "" for a field left null, whether by a constructor branch that did
     * not match or by the empty constructor.
     */
    public String getTitleText() {
        return mTitleText == null ? "" : mTitleText;
    }

    public String getAddressText() {
        return mAddressText == null ? "" : mAddressText;
    }

    public String getDateText() {
        return mDateText == null ? "" : mDateText;
    }

    public String getNumberText() {
        return mNumberText == null ? "" : mNumberText;
    }

    public String getBundleNameText() {
        return mBundleNameText == null ? "" : mBundleNameText;
    }

    public String getStatusText() {
        return mStatusText == null ? "" : mStatusText;
    }

    public String getHintText() {
        return mHintText == null ? "" : mHintText;
    }

    public String getInvalidText() {
        return mInvalidText == null ? "" : mInvalidText;
    }

    /**
     * False unless the status was waiting_for_payment or setNeedPay(true) was called; a boolean
     * field defaults to false.
     */
    public boolean isNeedPay() {
        return mNeedPay;
    }

    /**
     * Raw created_at string, non-empty only for unpaid orders. getCountdownTimeMillSecond reads it
     * through this getter, so setCreateTime also changes the countdown.
     */
    public String getCreateTime() {
        return mCreateTime == null ? "" : mCreateTime;
    }

    public String getPriceText() {
        return mPriceText == null ? "" : mPriceText;
    }

    /**
     * Raw order number, without the label and colon that mNumberText carries.
     */
    public String getOrderNo() {
        return mOrderNo == null ? "" : mOrderNo;
    }

    /**
     * payment_no from the payment part of the bean; "" when it was null.
     */
    public String getPaymentNumber() {
        return mPaymentNumber == null ? "" : mPaymentNumber;
    }

    public int getPaymentPrice() {
        return mPaymentPrice;
    }

    /**
     * Store and brand ids are int fields, so they read 0 when the empty constructor was used.
     */
    public int getStoreId() {
        return mStoreId;
    }

    public String getStoreName() {
        return mStoreName == null ? "" : mStoreName;
    }

    public int getBrandId() {
        return mBrandId;
    }

    public String getBrandName() {
        return mBrandName == null ? "" : mBrandName;
    }

    /**
     * Returns the same list reference as the bean's order. When the field is null, each call gives
     * a new empty list.
     */
    public List<RegularPointDiscountsBean> getPointDiscounts() {
        return mPointDiscounts == null ? new ArrayList<>() : mPointDiscounts;
    }

    public List<RegularTicketDiscountsBean> getTicketDiscounts() {
        return mTicketDiscounts == null ? new ArrayList<>() : mTicketDiscounts;
    }

    /**
     * Setters store values as given and recompute nothing. For example, setStatusText does not
     * change isNeedPay, and setPaymentPrice does not update the price text.
     */
    public void setTitleText(String titleText) {
        this.mTitleText = titleText;
    }

    public void setAddressText(String addressText) {
        this.mAddressText = addressText;
    }

    public void setDateText(String dateText) {
        this.mDateText = dateText;
    }

    public void setNumberText(String numberText) {
        this.mNumberText = numberText;
    }

    public void setBundleNameText(String bundleNameText) {
        this.mBundleNameText = bundleNameText;
    }

    public void setStatusText(String statusText) {
        this.mStatusText = statusText;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment write
     * the field.
     */
    public void setHintText(String mHintText) {
        this.mHintText = mHintText;
    }

    public void setInvalidText(String invalidText) {
        this.mInvalidText = invalidText;
    }

    public void setNeedPay(boolean needPay) {
        this.mNeedPay = needPay;
    }

    public void setCreateTime(String createTime) {
        this.mCreateTime = createTime;
    }

    public void setPriceText(String priceText) {
        this.mPriceText = priceText;
    }

    public void setOrderNo(String orderNo) {
        this.mOrderNo = orderNo;
    }

    public void setPaymentNumber(String paymentNumber) {
        this.mPaymentNumber = paymentNumber;
    }

    public void setPaymentPrice(int paymentPrice) {
        this.mPaymentPrice = paymentPrice;
    }

    public void setStoreId(int storeId) {
        this.mStoreId = storeId;
    }

    public void setStoreName(String storeName) {
        this.mStoreName = storeName;
    }

    public void setBrandId(int brandId) {
        this.mBrandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.mBrandName = brandName;
    }

    public void setPointDiscounts(List<RegularPointDiscountsBean> pointDiscounts) {
        this.mPointDiscounts = pointDiscounts;
    }

    /**
     * As in setHintText, the parameter shadows the field, and this. selects the field.
     */
    public void setTicketDiscounts(List<RegularTicketDiscountsBean> mTicketDiscounts) {
        this.mTicketDiscounts = mTicketDiscounts;
    }

    /**
     * Returns the milliseconds left before an unpaid order expires: the creation time plus the
     * configured expiry minutes, minus now. For example, created 10:00 with a 30-minute expiry and
     * now 10:20 gives 600000. The result turns negative once the order has expired, and it is 0
     * when there is no creation time or it cannot be parsed.
     */
    public long getCountdownTimeMillSecond(Context context) {
        // getCreateTime() maps null to "", so this one check covers both an unset field and an
        // empty string.
        if (!TextUtils.isEmpty(getCreateTime())) {

            try {
                Calendar now = Calendar.getInstance();
                // Calendar.getInstance starts at the current instant; setTime then replaces that
                // instant with the parsed creation time. Only the calendar's default time zone and
                // settings carry over.
                Calendar expireTime = Calendar.getInstance();
                // created_at is parsed with FormatUtils.createDateFormat, not with the display
                // format used for mDateText.
                expireTime.setTime(FormatUtils.createDateFormat(context).parse(getCreateTime()));
                // The configured value is added as minutes, and Calendar.add rolls over hours and
                // days. For example, a creation time of 23:50 plus 30 minutes gives 00:20 on the
                // next day.
                expireTime.add(Calendar.MINUTE, RegularLocalConfigHelper.getInstance().getBrireDexExpiredTime());
                // Both values are epoch milliseconds, so the difference does not depend on the
                // time zone used for parsing.
                return expireTime.getTimeInMillis() - now.getTimeInMillis();
            } catch (Exception e) {
                // Any parse or config failure is reported as no time remaining rather than thrown.
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * countdownTime is in seconds and is shown as mm:ss, so 125 becomes "02:05". Minutes are not
     * capped at 59, so 3600 shows "60:00".
     */
    public String getCountdownTimeText(Context context, int countdownTime) {

        // Integer division and remainder split the seconds: 125 gives minute 2 and second 5. For a
        // negative count Java keeps the sign on both parts, so -5 gives minute 0 and second -5.
        int minute = countdownTime / 60;
        int second = countdownTime % 60;

        // String.format without a Locale uses the default format locale, so the digits follow that
        // locale.
        String time = String.format("%02d:%02d", minute, second);
        // The mm:ss text is the only argument passed to the pay template.
        return context.getString(
                RegularOrderColumnIndex.getInstance().getRegularOrderRecordPay(),
                time
        );
    }
}
