/*
 * Holds two fixed integer identifiers named after this module's resources.
 */
package com.ixvovo.mmrmcouponactivity;

public final class ResourceIds {

    public static final int coupon_activity_redeem = 2130903047;

    public static final int coupon_redeem_activity = 2130903048;
}
