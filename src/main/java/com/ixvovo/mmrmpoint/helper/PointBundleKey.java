/*
 * Bundle keys for the point search and point information screens. POINT_INFORMATION_POINT_ID has
 * the same text as POINT_SEARCH_RESULT_POINT_ID, so both keys address one Bundle entry.
 */
package com.ixvovo.mmrmpoint.helper;

public class PointBundleKey {

    /**
     * 點數查詢結果
     */
    public static final String POINT_SEARCH_RESULT_POINT_ID = "point_search_result_point_id";

    /**
     * 點數查詢結果
     */
    public static final String POINT_SEARCH_RESULT_REQUEST_BODY = "point_search_result_request_body";

    /**
     * PointInformation point_id
     */
    public static final String POINT_INFORMATION_POINT_ID = "point_search_result_point_id";
}
