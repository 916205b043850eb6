/*
 * Holds a coupon number, which reads back as an empty string when unset.
 */
package com.ixvovo.mmrmmycouponapi.model.local;

public class CouponCodeQRCodeData {
  private String coupon_no;

  public String getCoupon_no() {
    return coupon_no == null ? "" : coupon_no;
  }

  public void setCoupon_no(String coupon_no) {
    this.coupon_no = coupon_no;
  }
}
