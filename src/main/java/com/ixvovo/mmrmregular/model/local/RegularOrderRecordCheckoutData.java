/*
 * Turns one RegularOrderBean into the checkout section of an order record: three money strings
 * (subtotal, sale discount, amount due) and an ordered list of label/value rows for the payment
 * and invoice details. The building constructor does all the work in one pass. It reads the order,
 * payment and invoice parts of the bean and resolves every label through RegularOrderColumnIndex
 * string ids with the given Context. The no-argument constructor and the setters let callers fill
 * or replace fields directly. Every getter turns a null field into an empty string or a new empty
 * list, so views can bind the values without null checks.
 */
package com.ixvovo.mmrmregular.model.local;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmregularapi.model.backend.RegularOrderBean;

import app.regularorder.RegularOrderColumnIndex;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

/**
 * 訂單紀錄結帳資料物件
 */
public class RegularOrderRecordCheckoutData {

  /**
   * Holds the subtotal as formatted by Utility.getThousandFormat and placed in the shared price
   * template. It is null only when the empty constructor was used and no setter was called.
   */
  private String mSubTotalText;
  /**
   * Nests two templates: the price-formatted sale discount becomes the argument of the
   * discount-minus template. The discount line therefore carries both the price layout and the
   * minus marking.
   */
  private String mSalePriceText;
  private String mPaymentPriceText;
  /**
   * Holds the rows in the exact order the context constructor appends them. Callers that read rows
   * by position depend on that order.
   */
  private List<KeyValueBean> mOtherList;

  /**
   * When the field is null, each call returns a different new list, so rows added to that result
   * are not kept.
   */
  public List<KeyValueBean> getOtherList() {
    return mOtherList == null ? new ArrayList<>() : mOtherList;
  }

  public String getPaymentPriceText() {
    return mPaymentPriceText == null ? "" : mPaymentPriceText;
  }

  public String getSalePriceText() {
    return mSalePriceText == null ? "" : mSalePriceText;
  }

  public String getSubTotalText() {
    return mSubTotalText == null ? "" : mSubTotalText;
  }

  /**
   * Stores the caller's list itself, not a copy, so later changes to that list show up in
   * getOtherList().
   */
  public void setOtherList(List<KeyValueBean> otherList) {
    mOtherList = otherList;
  }

  public void setPaymentPriceText(String paymentPriceText) {
    mPaymentPriceText = paymentPriceText;
  }

  public void setSalePriceText(String salePriceText) {
    mSalePriceText = salePriceText;
  }

  public void setSubTotalText(String subTotalText) {
    mSubTotalText = subTotalText;
  }

  /**
   * Leaves every field null. The getters then return "" for each text and an empty list for the
   * rows.
   */
  public RegularOrderRecordCheckoutData() {
  }

  /**
   * Builds the price rows and the ordered key/value list shown on the order record. The list order
   * is the display order: payment method, card number, invoice number, then the invoice type rows.
   */
  public RegularOrderRecordCheckoutData(Context context, RegularOrderBean orderBean) {
    // 課程小計
    mSubTotalText = context.getString(RegularOrderColumnIndex.getInstance().getGlobalRegularPrice(),
        Utility.getThousandFormat(orderBean.getOrder().getSubtotal()));
    // 課程優惠
    mSalePriceText = context.getString(RegularOrderColumnIndex.getInstance().getRegularBundleCheckoutDiscountMinus(),
        context.getString(RegularOrderColumnIndex.getInstance().getGlobalRegularPrice(),
            Utility.getThousandFormat(orderBean.getOrder().getSale_discount_amount())));
    // 應付金額
    mPaymentPriceText = context.getString(RegularOrderColumnIndex.getInstance().getGlobalRegularPrice(),
        Utility.getThousandFormat(orderBean.getOrder().getAmount()));
    // Rows are appended in display order, so inserting a row shifts every row after it.
    mOtherList = new ArrayList<>();
    // 清單
    KeyValueBean paymentTitleItem = new KeyValueBean();
    // Each row's label comes from a string resource id supplied by RegularOrderColumnIndex and
    // resolved through the given Context.
    paymentTitleItem.setKey(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordPaymentMethod()));
    // Takes the first external_meta entry whose key is "payment_tool". If there is none, an empty
    // bean is used and its value falls back to the empty-value string below.
    String paymentToolText = ListStream.of(orderBean.getPayment().getExternal_meta())
        .filter(keyValue -> TextUtils.equals(keyValue.getKey(), "payment_tool"))
        .findFirst()
        .orElse(new KeyValueBean())
        .getValue();
    // TextUtils.isEmpty is true for both null and "". A missing payment_tool entry and an entry
    // with a blank value both show the empty-value text.
    paymentTitleItem.setValue(TextUtils.isEmpty(paymentToolText)
        ? context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordEmptyValue())
        : paymentToolText);
    mOtherList.add(paymentTitleItem);
    // 卡號
    KeyValueBean paymentNumberItem = new KeyValueBean();
    paymentNumberItem.setKey(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordPaymentNumber()));
    // Uses the same lookup as payment_tool, but for the credit_card key. When several credit_card
    // entries exist, only the first is shown, exactly as the payment part sends it.
    String creditCardText = ListStream.of(orderBean.getPayment().getExternal_meta())
        .filter(keyValue -> TextUtils.equals(keyValue.getKey(), "credit_card"))
        .findFirst()
        .orElse(new KeyValueBean())
        .getValue();
    paymentNumberItem.setValue(TextUtils.isEmpty(creditCardText)
        ? context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordEmptyValue())
        : creditCardText);
    mOtherList.add(paymentNumberItem);
    // 發票號碼
    KeyValueBean invoiceNumberItem = new KeyValueBean();
    invoiceNumberItem.setKey(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordInvoiceNumber()));
    // An order without an invoice number shows the empty-value string whatever the invoice status
    // is.
    if (TextUtils.isEmpty(orderBean.getInvoice().getInvoice_no())) {
      invoiceNumberItem.setValue(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordEmptyValue()));
    } else {
      // Invoice status is matched as an exact string, and a null status makes this String switch
      // throw NullPointerException. Every status other than invalidation_succeeded shows the raw
      // invoice number.
      switch (orderBean.getInvoice().getStatus()) {
        // A voided invoice shows the invalid-invoice text, filled in with the invoice email, in
        // place of the number.
        case "invalidation_succeeded":
          invoiceNumberItem.setValue(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordInvoiceInvalid(),
              orderBean.getInvoice().getInvoice_email()));
          break;
        default:
          invoiceNumberItem.setValue(orderBean.getInvoice().getInvoice_no());
          break;
      }
    }
    // The invoice-number row is always the third row, whatever the invoice type is.
    mOtherList.add(invoiceNumberItem);
    // 發票類別
    KeyValueBean invoiceTypeItem = new KeyValueBean();
    // The type and email beans are built before the switch, but only business and personal
    // invoices add them to the list.
    invoiceTypeItem.setKey(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordInvoiceMethod()));
    // Email
    KeyValueBean invoiceEmailItem = new KeyValueBean();
    invoiceEmailItem.setKey(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordEmail()));
    // The email is passed to the row unchanged. Unlike payment method, card number and tax id, it
    // has no empty-value fallback.
    invoiceEmailItem.setValue(orderBean.getInvoice().getInvoice_email());
    // Only "business" and "personal" add the type and email rows. Any other type stops the list
    // after the invoice number.
    switch (orderBean.getInvoice().getType()) {
      // Invoice type is also matched as an exact string, with the same null rule as the status
      // switch. A business invoice adds six rows, nine in total: type, email, tax id, company
      // name, county plus district, and street.
      case "business":
        invoiceTypeItem.setValue(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordCompany()));
        mOtherList.add(invoiceTypeItem);
        // Email
        mOtherList.add(invoiceEmailItem);
        // 統編
        KeyValueBean invoiceIdItem = new KeyValueBean();
        invoiceIdItem.setKey(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordCompanyTaxId()));
        String invoiceId = orderBean.getInvoice().getTax_id_number();
        invoiceIdItem.setValue(TextUtils.isEmpty(invoiceId)
            ? context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordEmptyValue())
            : invoiceId);
        mOtherList.add(invoiceIdItem);
        // 名稱
        KeyValueBean invoiceNameItem = new KeyValueBean();
        invoiceNameItem.setKey(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordCompanyName()));
        invoiceNameItem.setValue(orderBean.getInvoice().getCompany_name());
        mOtherList.add(invoiceNameItem);
        // 地址
        KeyValueBean invoiceAddressItem = new KeyValueBean();
        invoiceAddressItem.setKey(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordCompanyAddress()));
        // County and district are joined with no separator. By Java string concatenation, a null
        // part is appended as the text "null".
        invoiceAddressItem.setValue(orderBean.getInvoice().getCompany_county() + orderBean.getInvoice().getCompany_district());
        mOtherList.add(invoiceAddressItem);
        // 街道
        KeyValueBean invoiceAddress2Item = new KeyValueBean();
        // The street row sets only a value and no key, so its key is whatever a new KeyValueBean
        // holds by default.
        invoiceAddress2Item.setValue(orderBean.getInvoice().getCompany_address());
        mOtherList.add(invoiceAddress2Item);
        break;
      // A personal invoice adds only the type and email rows, five rows in total.
      case "personal":
        invoiceTypeItem.setValue(context.getString(RegularOrderColumnIndex.getInstance().getRegularOrderRecordPersonal()));
        mOtherList.add(invoiceTypeItem);
        // Email
        mOtherList.add(invoiceEmailItem);
        break;
      default:
        break;
    }
  }
}
