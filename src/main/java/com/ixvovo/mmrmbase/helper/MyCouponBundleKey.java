/*
 * Public string constants used as keys for coupon code info, the coupon list tab and a coupon
 * detail id.
 */
package com.ixvovo.mmrmbase.helper;

public class MyCouponBundleKey {
    //coupon code
    public static final String COUPON_CODE_COUPON_INFO = "coupon_code_coupon_info";
    //tab
    public static final String COUPON_LIST_TAB = "coupon_list_tab";

    public static final String MY_COUPON_DETAIL_MY_COUPON_ID = "my_coupon_detail_coupon_id";
}
