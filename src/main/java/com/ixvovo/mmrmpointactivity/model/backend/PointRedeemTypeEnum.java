/*
 * String constants name each redeem format, and each string is paired with a local int id;
 * PointActivityData switches on the strings to pick footer text.
 */
package com.ixvovo.mmrmpointactivity.model.backend;

/**
 * 點數商品兌換格式種類
 */
public class PointRedeemTypeEnum {

  /**
   * 點數商品格式種類
   */
  public static final String REDEEM_TYPE_FREE = "free";
  public static final String REDEEM_TYPE_REDEEM_CODE = "redeem_code";

  /**
   * 點數商品格式種類的ID
   */
  public static final int REDEEM_TYPE_FREE_LOCAL_ID = 1024;
  public static final int REDEEM_TYPE_REDEEM_CODE_LOCAL_ID = 2048;


}
