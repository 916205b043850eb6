/*
 * Turns one backend regular order into ready-to-show text for an order history row. The
 * constructor reads the order, store, brand, bundle, delivery and payment data once and builds
 * labels from string resources found through RegularOrderColumnIndex and GeneralStringIds. The
 * getters then return those stored values, with null replaced by an empty string or a new empty
 * list. The status decides which extra fields get filled: unpaid orders keep the creation time for
 * the payment countdown, ready-for-pickup and shipped orders get a hint date, and invalid orders
 * get a second message. Setters let callers overwrite any field afterwards.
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
 * 訂單紀錄顯示資料物件
 */
public class RegularOrderListData {

  /**
   * Each text field is null until the constructor sets it and stays null for branches that do not
   * apply.
   */
  private String mTitleText;
  private String mAddressText;
  private String mDateText;
  private String mNumberText;
  private String mBundleNameText;
  private String mStatusText;
  private String mInvalidText;
  private String mHintText;
  /**
   * Set to true by the constructor only for waiting_for_payment.
   */
  private boolean mNeedPay;
  /**
   * Raw creation timestamp from the backend, parsed later with FormatUtils.createDateFormat for
   * the countdown.
   */
  private String mCreateTime;
  private String mPriceText;
  private String mOrderNo;
  private String mPaymentNumber;
  /**
   * The same integer amount that mPriceText shows formatted with thousands separators.
   */
  private int mPaymentPrice;
  private int mStoreId;
  private String mStoreName;
  private int mBrandId;
  private String mBrandName;
  /**
   * Stored as the order bean returns them; null here becomes a new empty list in the getters.
   */
  private List<RegularPointDiscountsBean> mPointDiscounts;
  private List<RegularTicketDiscountsBean> mTicketDiscounts;

  /**
   * Builds every display string once from the backend order, so the getters only read fields.
   * Every nested getter on the order bean is dereferenced without a null check, so a missing
   * order, store, brand, bundle info or payment object throws here.
   */
  public RegularOrderListData(Context context, RegularOrderBean orderBean) {
    // Only "in_store_pickup" and "shipping" set a title; any other delivery type leaves the title
    // null and getTitleText returns an empty string. The address line exists only for shipping.
    switch (orderBean.getOrder().getProduct_delivery().getType()) {
      // A null delivery type makes this switch throw NullPointerException, and the status switch
      // below does the same. Both title cases fill one history-name template with a label and the
      // store name, and only the label differs.
      case "in_store_pickup":
        mTitleText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryName(),
            context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryStore()), orderBean.getOrder().getStore().getName());
        break;
      // For example, a county of "A", a district of "B" and an address of "C" produce the address
      // label, then the colon string, then "ABC".
      case "shipping":
        mTitleText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryName(),
            context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryDelivery()), orderBean.getOrder().getStore().getName());
        // County, district and street are concatenated with no separator, following the label and
        // the colon string.
        mAddressText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryAddress())
            + context.getString(GeneralStringIds.getInstance().getColonStringId()) + orderBean.getOrder().getProduct_delivery().getCounty()
            + orderBean.getOrder().getProduct_delivery().getDistrict() + orderBean.getOrder().getProduct_delivery().getAddress();
        break;
      default:
        break;
    }
    // The pattern comes from a string resource, so the date layout can differ per locale or brand
    // without code changes.
    SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryDateFormat()));
    // Label, colon, then the creation time rewritten by Utility.getDisplayDateFromResponse into
    // the resource pattern.
    mDateText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryDate()) + context.getString(GeneralStringIds.getInstance().getColonStringId())
        + Utility.getDisplayDateFromResponse(context, orderBean.getOrder().getCreated_at(), dateFormat);
    // The number line labels the order number, and the same value is kept without a label in
    // mOrderNo.
    mNumberText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryNumber()) + context.getString(GeneralStringIds.getInstance().getColonStringId())
        + orderBean.getOrder().getNo();
    mBundleNameText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryBundle()) + context.getString(GeneralStringIds.getInstance().getColonStringId())
        + orderBean.getOrder().getBundle_info().getBundle_name();
    // Each known status picks its own label. An unknown status leaves mStatusText null, which
    // getStatusText turns into an empty string.
    switch (orderBean.getOrder().getStatus()) {
      case "picked_up":
        mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryPickup());
        break;
      case "waiting_for_payment":
        mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryUnpaid());
        // Only unpaid orders record the creation time, because getCountdownTimeMillSecond needs it
        // to compute the payment deadline. For every other status the countdown is 0.
        mNeedPay = true;
        mCreateTime = orderBean.getOrder().getCreated_at();
        break;
      case "paying":
        mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryPaying());
        break;
      case "received":
        mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryReceived());
        break;
      case "ready_for_pickup":
        mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryReadyForPickup());
        SimpleDateFormat pickupDateFormat = new SimpleDateFormat(context
            .getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryPickupDateFormat()));
        // The same remind_at field feeds the pickup hint here and the shipping hint under
        // "shipped", each with its own date pattern and label.
        mHintText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryPickupDate(),
            Utility.getDisplayDateFromResponse(context, orderBean.getOrder().getRemind_at(), pickupDateFormat));
        break;
      case "returned":
        mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryReturned());
        break;
      case "canceled":
        mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryCanceled());
        break;
      case "waiting_for_receive":
        mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryWaiting());
        break;
      // The invalid status is the only one that also fills mInvalidText.
      case "invalid":
        mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryInvalid());
        mInvalidText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryPayInvalid());
        break;
      case "shipped":
        mStatusText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryShipped());
        SimpleDateFormat sendDateFormat = new SimpleDateFormat(context
            .getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistorySendDateFormat()));
        mHintText = context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistorySendDate(),
            Utility.getDisplayDateFromResponse(context, orderBean.getOrder().getRemind_at(), sendDateFormat));
        break;
      default:
        break;
    }
    // The price text is formatted from the same integer amount that is stored raw in mPaymentPrice
    // below.
    mPriceText = context.getString(RegularOrderColumnIndex.getInstance().getGlobalRegularPrice()
        , Utility.getThousandFormat(orderBean.getOrder().getAmount()));

    // The raw values below are kept alongside the display strings, so callers can use them without
    // parsing labels.
    mOrderNo = orderBean.getOrder().getNo();
    mPaymentNumber = orderBean.getPayment().getPayment_no();
    mPaymentPrice = orderBean.getOrder().getAmount();
    mStoreId = orderBean.getOrder().getStore().getId();
    mStoreName = orderBean.getOrder().getStore().getName();
    // Brand id and name come from the store, not from the order itself.
    mBrandId = orderBean.getOrder().getStore().getBrand().getId();
    mBrandName = orderBean.getOrder().getStore().getBrand().getName();
    mPointDiscounts = orderBean.getOrder().getPoint_discounts();
    mTicketDiscounts = orderBean.getOrder().getTicket_discounts();
  }

  public String getAddressText() {
    return mAddressText == null ? "" : mAddressText;
  }

  public int getBrandId() {
    return mBrandId;
  }

  public String getBrandName() {
    return mBrandName == null ? "" : mBrandName;
  }

  public String getBundleNameText() {
    return mBundleNameText == null ? "" : mBundleNameText;
  }

  /**
   * Returns the milliseconds left before an unpaid order expires. The deadline is the creation
   * time plus the configured number of minutes. For example, an order created at 10:00 with a 30
   * minute limit, checked at 10:12, returns 1,080,000. The result is negative once the deadline
   * has passed, and 0 when there is no creation time or it cannot be parsed.
   */
  public long getCountdownTimeMillSecond(Context context) {
    // getCreateTime turns null into an empty string, so a missing time skips parsing and returns
    // 0.
    if (!TextUtils.isEmpty(getCreateTime())) {
      try {
        Calendar nowDate = Calendar.getInstance();
        Calendar afterDate = Calendar.getInstance();
        // The order expires a configured number of minutes after its creation time
        afterDate.setTime(FormatUtils.createDateFormat(context).parse(getCreateTime()));
        // Calendar.add carries past the hour and the day, so 23:50 plus 30 minutes becomes 00:20
        // on the next day.
        afterDate.add(Calendar.MINUTE, RegularLocalConfigHelper.getInstance().getBrireDexExpiredTime());
        long countdownMillSecond = afterDate.getTimeInMillis() - nowDate.getTimeInMillis();
        return countdownMillSecond;
      } catch (Exception e) {
        return 0;
      }
    }
    return 0;
  }

  /**
   * Turns whole seconds into a zero-padded mm:ss string inside the pay label. For example, 125
   * gives "02:05". Minutes are not capped at 59, so 3600 gives "60:00".
   */
  public String getCountdownTimeText(Context context, int seconds) {
    int minute = seconds / 60;
    int second = seconds % 60;
    // String.format uses the default locale here.
    String timeText = String.format("%02d:%02d", minute, second);
    return context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderHistoryPay(), timeText);
  }

  /**
   * Empty for every status except waiting_for_payment, unless setCreateTime supplies a value.
   */
  public String getCreateTime() {
    return mCreateTime == null ? "" : mCreateTime;
  }

  public String getDateText() {
    return mDateText == null ? "" : mDateText;
  }

  /**
   * Non-empty only for ready_for_pickup and shipped orders, unless a setter fills it.
   */
  public String getHintText() {
    return mHintText == null ? "" : mHintText;
  }

  /**
   * Non-empty only for invalid orders, unless a setter fills it.
   */
  public String getInvalidText() {
    return mInvalidText == null ? "" : mInvalidText;
  }

  public String getNumberText() {
    return mNumberText == null ? "" : mNumberText;
  }

  public String getOrderNo() {
    return mOrderNo == null ? "" : mOrderNo;
  }

  public String getPaymentNumber() {
    return mPaymentNumber == null ? "" : mPaymentNumber;
  }

  public int getPaymentPrice() {
    return mPaymentPrice;
  }

  /**
   * A new empty list is made on each call when none is stored, so adding to it stores nothing.
   */
  public List<RegularPointDiscountsBean> getPointDiscounts() {
    return mPointDiscounts == null ? new ArrayList<>() : mPointDiscounts;
  }

  public String getPriceText() {
    return mPriceText == null ? "" : mPriceText;
  }

  public String getStatusText() {
    return mStatusText == null ? "" : mStatusText;
  }

  public int getStoreId() {
    return mStoreId;
  }

  public String getStoreName() {
    return mStoreName == null ? "" : mStoreName;
  }

  public List<RegularTicketDiscountsBean> getTicketDiscounts() {
    return mTicketDiscounts == null ? new ArrayList<>() : mTicketDiscounts;
  }

  public String getTitleText() {
    return mTitleText == null ? "" : mTitleText;
  }

  public boolean isNeedPay() {
    return mNeedPay;
  }

  /**
   * Setters overwrite the constructor's values directly; null is accepted and reads back as empty
   * through the getters.
   */
  public void setAddressText(String addressText) {
    mAddressText = addressText;
  }

  public void setBrandId(int brandId) {
    mBrandId = brandId;
  }

  public void setBrandName(String brandName) {
    mBrandName = brandName;
  }

  public void setBundleNameText(String bundleNameText) {
    mBundleNameText = bundleNameText;
  }

  /**
   * getCountdownTimeMillSecond checks only this time and not mNeedPay, so setting it on any order
   * gives that order a countdown.
   */
  public void setCreateTime(String createTime) {
    mCreateTime = createTime;
  }

  public void setDateText(String dateText) {
    mDateText = dateText;
  }

  public void setHintText(String hintText) {
    mHintText = hintText;
  }

  public void setInvalidText(String invalidText) {
    mInvalidText = invalidText;
  }

  /**
   * Does not set or clear mCreateTime; the two fields stay independent after construction.
   */
  public void setNeedPay(boolean needPay) {
    mNeedPay = needPay;
  }

  public void setNumberText(String numberText) {
    mNumberText = numberText;
  }

  public void setOrderNo(String orderNo) {
    mOrderNo = orderNo;
  }

  public void setPaymentNumber(String paymentNumber) {
    mPaymentNumber = paymentNumber;
  }

  /**
   * Does not update mPriceText, so the shown price stays as it was built unless setPriceText is
   * also called.
   */
  public void setPaymentPrice(int paymentPrice) {
    mPaymentPrice = paymentPrice;
  }

  public void setPointDiscounts(List<RegularPointDiscountsBean> pointDiscounts) {
    mPointDiscounts = pointDiscounts;
  }

  public void setPriceText(String priceText) {
    mPriceText = priceText;
  }

  /**
   * Replaces the status label only; mHintText, mInvalidText and mNeedPay keep the values their
   * status gave them.
   */
  public void setStatusText(String statusText) {
    mStatusText = statusText;
  }

  public void setStoreId(int storeId) {
    mStoreId = storeId;
  }

  public void setStoreName(String storeName) {
    mStoreName = storeName;
  }

  /**
   * The list is kept as given, so later changes the caller makes to it are seen through
   * getTicketDiscounts.
   */
  public void setTicketDiscounts(List<RegularTicketDiscountsBean> ticketDiscounts) {
    mTicketDiscounts = ticketDiscounts;
  }

  /**
   * An empty or null title reads back as an empty string, the same as an unknown delivery type.
   */
  public void setTitleText(String titleText) {
    mTitleText = titleText;
  }
}
