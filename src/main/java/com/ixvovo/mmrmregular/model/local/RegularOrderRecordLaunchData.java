/*
 * Carries the order number an order record screen is opened with; the getter turns an unset number
 * into an empty string.
 */
package com.ixvovo.mmrmregular.model.local;

/**
 * 訂單紀錄進入資料物件
 */
public class RegularOrderRecordLaunchData {

  /**
   * The order number used to open the order record. Null reads back as an empty string.
   */
  private String orderNo;

  public String getOrderNo() {
    return orderNo == null ? "" : orderNo;
  }

  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }
}
