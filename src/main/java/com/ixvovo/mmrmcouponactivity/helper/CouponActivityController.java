/*
 * Holds a single process-wide mutable flag about refreshing the coupon activity list.
 */
package com.ixvovo.mmrmcouponactivity.helper;

public class CouponActivityController {

    public static boolean COUPON_ACTIVITY_LIST_REFRESH = false;
}
