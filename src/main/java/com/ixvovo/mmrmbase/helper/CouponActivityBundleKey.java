/*
 * Holds the string keys for passing a coupon id, an activity id and a redeem result JSON in a
 * Bundle.
 */
package com.ixvovo.mmrmbase.helper;

public class CouponActivityBundleKey {
    public static final String COUPON_DETAIL_COUPON_ID = "coupon_detail_coupon_id";
    public static final String COUPON_ACTIVITY_DETAIL_ACTIVITY_ID = "coupon_activity_detail_activity_id";
    public static final String COUPON_ACTIVITY_REDEEM_RESULT_JSON = "coupon_activity_redeem_result_json";
}
