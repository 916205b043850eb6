/*
 * Holds one coupon as the app shows it: text fields, flags, ids, the backend list item it came
 * from, and a list of extra key/value entries. String getters turn null into an empty string, and
 * the list and backend-item getters turn null into new empty objects, so callers can read any
 * field without null checks. getCouponExternalMetaValue looks up one value in the extra entries by
 * key.
 */
package com.ixvovo.mmrmmycouponapi.model.local;

import android.text.TextUtils;

import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponListBean;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

import com.annimon.stream.Stream;

public class MyCouponData {

  /**
   * All text fields, including amounts and totals, are kept exactly as set; nothing here parses or
   * formats them.
   */
  private String couponStatus, usableStoreAmount, duration, brandName, couponContent, brandImageUrl, couponImageUrl, couponCode, title, couponTotal, couponAmount, transferAccount, couponNo;
  /**
   * Booleans stay false until set.
   */
  private boolean canTransfer, isCouponFromTransferred, all_brands_avaliable;
  /**
   * Ids stay 0 when never set.
   */
  private int myCouponId, couponId;
  /**
   * Backend item as passed to setOriginalData; it may be null, and then getOriginalData hands out
   * a fresh empty bean.
   */
  private MyCouponListBean originalData;
  /**
   * Extra metadata as key/value pairs; duplicate keys are allowed, and lookups take the first
   * match.
   */
  private List<KeyValueBean> couponExternalMeta;

  public String getBrandImageUrl() {
    return brandImageUrl == null ? "" : brandImageUrl;
  }

  public void setBrandImageUrl(String brandImageUrl) {
    this.brandImageUrl = brandImageUrl;
  }

  public String getCouponImageUrl() {
    return couponImageUrl == null ? "" : couponImageUrl;
  }

  public void setCouponImageUrl(String couponImageUrl) {
    this.couponImageUrl = couponImageUrl;
  }

  public String getBrandName() {
    return brandName == null ? "" : brandName;
  }

  public void setBrandName(String brandName) {
    this.brandName = brandName;
  }

  public String getCouponStatus() {
    return couponStatus == null ? "" : couponStatus;
  }

  public void setCouponStatus(String couponStatus) {
    this.couponStatus = couponStatus;
  }

  public String getCouponContent() {
    return couponContent == null ? "" : couponContent;
  }

  public void setCouponContent(String couponContent) {
    this.couponContent = couponContent;
  }

  public boolean isCanTransfer() {
    return canTransfer;
  }

  public void setCanTransfer(boolean canTransfer) {
    this.canTransfer = canTransfer;
  }

  public String getUsableStoreAmount() {
    return usableStoreAmount == null ? "" : usableStoreAmount;
  }

  public void setUsableStoreAmount(String usableStoreAmount) {
    this.usableStoreAmount = usableStoreAmount;
  }

  public String getDuration() {
    return duration == null ? "" : duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public String getCouponCode() {
    return couponCode == null ? "" : couponCode;
  }

  public void setCouponCode(String couponCode) {
    this.couponCode = couponCode;
  }

  public String getTitle() {
    return title == null ? "" : title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getCouponTotal() {
    return couponTotal == null ? "" : couponTotal;
  }

  public void setCouponTotal(String couponTotal) {
    this.couponTotal = couponTotal;
  }

  public String getCouponAmount() {
    return couponAmount == null ? "" : couponAmount;
  }

  public void setCouponAmount(String couponAmount) {
    this.couponAmount = couponAmount;
  }

  public String getTransferAccount() {
    return transferAccount == null ? "" : transferAccount;
  }

  public void setTransferAccount(String transferAccount) {
    this.transferAccount = transferAccount;
  }

  public int getMyCouponId() {
    return myCouponId;
  }

  public void setMyCouponId(int myCouponId) {
    this.myCouponId = myCouponId;
  }

  public boolean isCouponFromTransferred() {
    return isCouponFromTransferred;
  }

  public void setCouponFromTransferred(boolean couponFromTransferred) {
    isCouponFromTransferred = couponFromTransferred;
  }

  public String getCouponNo() {
    return couponNo == null ? "" : couponNo;
  }

  public void setCouponNo(String couponNo) {
    this.couponNo = couponNo;
  }

  public MyCouponListBean getOriginalData() {
    // A null original yields a new empty bean on each call, so changes made to that bean are not
    // kept here.
    return originalData == null ? new MyCouponListBean() : originalData;
  }

  public void setOriginalData(MyCouponListBean originalData) {
    this.originalData = originalData;
  }

  public int getCouponId() {
    return couponId;
  }

  public void setCouponId(int couponId) {
    this.couponId = couponId;
  }

  public List<KeyValueBean> getCouponExternalMeta() {
    // When unset, each call returns a new empty list, so adding to it does not change this object;
    // set a list first if it must be changed in place.
    return couponExternalMeta == null ? new ArrayList<>() : couponExternalMeta;
  }

  public void setCouponExternalMeta(List<KeyValueBean> couponExternalMeta) {
    this.couponExternalMeta = couponExternalMeta;
  }

  public boolean isAll_brands_avaliable() {
    return all_brands_avaliable;
  }

  public void setAll_brands_avaliable(boolean all_brands_avaliable) {
    this.all_brands_avaliable = all_brands_avaliable;
  }

  /**
   * Returns the value of the first entry whose key equals the given key, using TextUtils.equals so
   * a null key matches a null key; with no match it reads the value of a new empty KeyValueBean.
   * Example: entries (a,1), (b,2), (a,3) with key a give 1.
   */
  public String getCouponExternalMetaValue(String key) {
    return Stream.of(getCouponExternalMeta())
        .filter(rowBean -> TextUtils.equals(rowBean.getKey(), key))
        .findFirst()
        .orElse(new KeyValueBean()).getValue();
  }
}
