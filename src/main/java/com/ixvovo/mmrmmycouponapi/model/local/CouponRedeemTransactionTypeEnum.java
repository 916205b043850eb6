/*
 * String constants for normal and cancel redemption types, plus an empty annotation.
 */
package com.ixvovo.mmrmmycouponapi.model.local;

public class CouponRedeemTransactionTypeEnum {

  public final static String NORMAL = "normal";
  public final static String CANCEL = "cancel";

  public @interface CouponRedeemTransactionTypeDef {
  }
}
