/*
 * Holds one mutable static flag, POINT_ACTIVITY_LIST_REFRESH, which starts false.
 */
package com.ixvovo.mmrmpointactivity.helper;

public class PointActivityController {

    public static boolean POINT_ACTIVITY_LIST_REFRESH = false;
}
