/*
 * Lists the coupon status strings (available, not yet usable, expired, voided, redeemed and being
 * transferred) as String constants rather than a Java enum, so any comparison against them must
 * match the exact lowercase text.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

public class CouponStatusEnum {

    /**
     * available : 可用。
     */
    public static final String COUPON_STATUS_AVAILABLE = "available";

    /**
     * notyet : 還不能用。
     */
    public static final String COUPON_STATUS_NOT_YET = "notyet";

    /**
     * expired : 過期。
     */
    public static final String COUPON_STATUS_EXPIRED = "expired";

    /**
     * obsolete : 已作廢。
     */
    public static final String COUPON_STATUS_OBSOLETE = "obsolete";

    /**
     * redeemed : 已折抵。
     */
    public static final String COUPON_STATUS_REDEEMED = "redeemed";

    /**
     * transferred : 轉贈中。
     */
    public static final String COUPON_STATUS_TRANSFERRED = "transferred";

}
