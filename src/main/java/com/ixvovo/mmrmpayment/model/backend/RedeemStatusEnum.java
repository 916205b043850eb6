/*
 * String constants naming the redeem status values. As plain String fields rather than a Java
 * enum, they give no type checking, so any string can be passed where one is expected.
 */
package com.ixvovo.mmrmpayment.model.backend;

public class RedeemStatusEnum {

    public static final String REDEEM_STATUS_NOTYET = "notyet";

    public static final String REDEEM_STATUS_AVAILABLE = "available";

    public static final String REDEEM_STATUS_REDEEMED = "redeemed";

    public static final String REDEEM_STATUS_NOT_REDEEMED = "not_redeemed";

    public static final String REDEEM_STATUS_REFUND = "refund";

    public static final String REDEEM_STATUS_OBSOLETE = "obsolete";
}
