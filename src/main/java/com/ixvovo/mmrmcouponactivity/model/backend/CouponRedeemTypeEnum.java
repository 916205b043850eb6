/*
 * String constants for the three redeem_type values that CouponActivityData.getFooterText switches
 * on, plus two local integer ids.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

public class CouponRedeemTypeEnum {

    public static final String REDEEM_TYPE_FREE = "free";
    public static final String REDEEM_TYPE_POINT = "point";
    public static final String REDEEM_TYPE_REDEEM_CODE = "redeem_code";

    // 自訂的id
    public static final int REDEEM_TYPE_FREE_LOCAL_ID = 1 << 10;
    public static final int REDEEM_TYPE_REDEEM_CODE_LOCAL_ID = 1 << 11;
}
