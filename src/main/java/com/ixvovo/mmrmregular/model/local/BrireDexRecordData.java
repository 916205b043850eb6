package com.ixvovo.mmrmregular.model.local;

import android.content.Context;

import com.ixvovo.mmrmregularapi.model.backend.BrireDexBean;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

/**
 * 訂單紀錄使用資料物件
 */
public class BrireDexRecordData {

  private List<RegularProductData> mProductList;
  private BrireDexRecordCheckoutData mCheckoutData;
  private BrireDexRecordRefundData mRefundData;
  private BrireDexRecordProfileData mProfileList;
  private BrireDexRecordOrderData mInfoData;
  private List<RegularDisplayDiscountData> mDisplayDiscountData;
  private List<RegularDisplayDiscountData> mDisplayRefundDiscountData;

  /**
   * Builds the detail sections from one order. The display discount lists are not filled here and
   * stay null until their setters are called, so their getters return empty lists until then.
   */
  public BrireDexRecordData(Context context, BrireDexBean orderBean) {
    mInfoData = new BrireDexRecordOrderData(context, orderBean);
    // One product entry is created per bundle product, in the backend order.
    mProductList = ListStream.of(orderBean.getOrder().getBundle_info().getProducts())
        .map(productBean -> new RegularProductData(context, productBean))
        .toList();
    mCheckoutData = new BrireDexRecordCheckoutData(context, orderBean);
    mRefundData = new BrireDexRecordRefundData(context, orderBean);
    mProfileList = new BrireDexRecordProfileData(context, orderBean);
  }

  public BrireDexRecordCheckoutData getCheckoutData() {
    // Returns a fresh empty object when the field is null, so callers never get null. Changes made
    // to that placeholder are not kept.
    return mCheckoutData == null ? new BrireDexRecordCheckoutData() : mCheckoutData;
  }

  public List<RegularDisplayDiscountData> getDisplayDiscountData() {
    return mDisplayDiscountData == null ? new ArrayList<>() : mDisplayDiscountData;
  }

  public List<RegularDisplayDiscountData> getDisplayRefundDiscountData() {
    return mDisplayRefundDiscountData == null ? new ArrayList<>() : mDisplayRefundDiscountData;
  }

  public BrireDexRecordOrderData getInfoData() {
    return mInfoData == null ? new BrireDexRecordOrderData() : mInfoData;
  }

  public List<RegularProductData> getProductList() {
    return mProductList == null ? new ArrayList<>() : mProductList;
  }

  public BrireDexRecordProfileData getProfileList() {
    return mProfileList == null ? new BrireDexRecordProfileData() : mProfileList;
  }

  public BrireDexRecordRefundData getRefundData() {
    return mRefundData == null ? new BrireDexRecordRefundData() : mRefundData;
  }

  public void setCheckoutData(BrireDexRecordCheckoutData checkoutData) {
    mCheckoutData = checkoutData;
  }

  public void setDisplayDiscountData(List<RegularDisplayDiscountData> displayDiscountData) {
    mDisplayDiscountData = displayDiscountData;
  }

  public void setDisplayRefundDiscountData(List<RegularDisplayDiscountData> displayRefundDiscountData) {
    mDisplayRefundDiscountData = displayRefundDiscountData;
  }

  public void setInfoData(BrireDexRecordOrderData infoData) {
    mInfoData = infoData;
  }

  public void setProductList(List<RegularProductData> productList) {
    mProductList = productList;
  }

  public void setProfileList(BrireDexRecordProfileData profileList) {
    mProfileList = profileList;
  }

  public void setRefundData(BrireDexRecordRefundData refundData) {
    mRefundData = refundData;
  }
}
