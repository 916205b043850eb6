/*
 * Holds a string constant naming the app as a coupon redemption source.
 */
package com.ixvovo.mmrmmycouponapi.model.local;

public class CouponRedeemSourceUUIDEnum {
  public final static String APP = "app";

}
