/*
 * String keys for extras passed to point-activity screens: a redeem result as JSON and an activity
 * id.
 */
package com.ixvovo.mmrmbase.helper;

public class PointActivityBundleKey {
    public static final String POINT_ACTIVITY_REDEEM_RESULT_JSON = "point_activity_redeem_result_json";
    public static final String POINT_ACTIVITY_DETAIL_ACTIVITY_ID = "point_activity_detail_activity_id";
}
