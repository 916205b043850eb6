/*
 * Gathers everything the order record detail shows for one order: order info, one product entry
 * per bundle product, checkout rows, refund data and receiver profile. The constructor builds each
 * section in turn from the same RegularOrderBean and Context. The display discount lists are
 * attached later by callers through setters. Getters never return null; missing sections come back
 * as fresh empty objects or lists that are not stored.
 */
package com.ixvovo.mmrmregular.model.local;

import android.content.Context;

import com.ixvovo.mmrmregularapi.model.backend.RegularOrderBean;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

/**
 * 訂單紀錄使用資料物件
 */
public class RegularOrderRecordData {

  /**
   * Product entries keep the backend's product order, which the stream map preserves.
   */
  private List<RegularProductData> mProductList;
  private RegularOrderRecordCheckoutData mCheckoutData;
  private RegularOrderRecordRefundData mRefundData;
  private RegularOrderRecordProfileData mProfileList;
  private RegularOrderRecordOrderData mInfoData;
  /**
   * Holds the discount rows prepared for display. They are set only from outside this class and
   * kept apart from the refund-side rows below.
   */
  private List<RegularDisplayDiscountData> mDisplayDiscountData;
  private List<RegularDisplayDiscountData> mDisplayRefundDiscountData;

  /**
   * Builds the detail sections from one order. The display discount lists are not filled here and
   * stay null until their setters are called, so their getters return empty lists until then.
   */
  public RegularOrderRecordData(Context context, RegularOrderBean orderBean) {
    // Each section constructor reads the bean directly. A null order, store, brand, payment,
    // invoice, bundle info or receiver info part therefore throws NullPointerException here,
    // during construction.
    mInfoData = new RegularOrderRecordOrderData(context, orderBean);
    // One product entry is created per bundle product, in the backend order.
    mProductList = ListStream.of(orderBean.getOrder().getBundle_info().getProducts())
        .map(productBean -> new RegularProductData(context, productBean))
        .toList();
    mCheckoutData = new RegularOrderRecordCheckoutData(context, orderBean);
    mRefundData = new RegularOrderRecordRefundData(context, orderBean);
    mProfileList = new RegularOrderRecordProfileData(context, orderBean);
  }

  public RegularOrderRecordCheckoutData getCheckoutData() {
    // Returns a fresh empty object when the field is null, so callers never get null. Changes made
    // to that placeholder are not kept.
    return mCheckoutData == null ? new RegularOrderRecordCheckoutData() : mCheckoutData;
  }

  public List<RegularDisplayDiscountData> getDisplayDiscountData() {
    return mDisplayDiscountData == null ? new ArrayList<>() : mDisplayDiscountData;
  }

  public List<RegularDisplayDiscountData> getDisplayRefundDiscountData() {
    return mDisplayRefundDiscountData == null ? new ArrayList<>() : mDisplayRefundDiscountData;
  }

  public RegularOrderRecordOrderData getInfoData() {
    return mInfoData == null ? new RegularOrderRecordOrderData() : mInfoData;
  }

  public List<RegularProductData> getProductList() {
    return mProductList == null ? new ArrayList<>() : mProductList;
  }

  public RegularOrderRecordProfileData getProfileList() {
    return mProfileList == null ? new RegularOrderRecordProfileData() : mProfileList;
  }

  public RegularOrderRecordRefundData getRefundData() {
    return mRefundData == null ? new RegularOrderRecordRefundData() : mRefundData;
  }

  public void setCheckoutData(RegularOrderRecordCheckoutData checkoutData) {
    mCheckoutData = checkoutData;
  }

  public void setDisplayDiscountData(List<RegularDisplayDiscountData> displayDiscountData) {
    mDisplayDiscountData = displayDiscountData;
  }

  public void setDisplayRefundDiscountData(List<RegularDisplayDiscountData> displayRefundDiscountData) {
    mDisplayRefundDiscountData = displayRefundDiscountData;
  }

  public void setInfoData(RegularOrderRecordOrderData infoData) {
    mInfoData = infoData;
  }

  /**
   * Each setter replaces one section only. The other sections still reflect the order that was
   * passed to the constructor.
   */
  public void setProductList(List<RegularProductData> productList) {
    mProductList = productList;
  }

  public void setProfileList(RegularOrderRecordProfileData profileList) {
    mProfileList = profileList;
  }

  public void setRefundData(RegularOrderRecordRefundData refundData) {
    mRefundData = refundData;
  }
}
