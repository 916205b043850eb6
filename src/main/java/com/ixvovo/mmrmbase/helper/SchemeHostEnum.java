/*
 * Holds the host names of the app's own deep-link URLs as string constants. SchemeHelper switches
 * on a URL's host against these values, so each must match the host text exactly and stay
 * distinct. Being compile-time constants is what lets them serve as switch case labels.
 */
package com.ixvovo.mmrmbase.helper;

public class SchemeHostEnum {

    public static final String SCHEME_MY_COUPON = "my_coupon";
    public static final String SCHEME_MY_VALID_VOUCHER = "my_valid_voucher";
    public static final String SCHEME_MY_INVALID_VOUCHER = "my_invalid_voucher";
    public static final String SCHEME_MY_TRANSFERRED_VOUCHER = "my_transferred_voucher";
    /**
     * my_point and my_shop_order are the hosts that SchemeHelper gates on login itself before
     * reading their id parameter.
     */
    public static final String SCHEME_MY_POINT = "my_point";
    public static final String SCHEME_MY_SHOP_ORDER = "my_shop_order";
    public static final String SCHEME_MY_REWARD = "my_reward";
    public static final String SCHEME_REGUALR_BUNDLE_DETAIL = "regular_bundle_detail";
    public static final String SCHEME_REGUALR_ORDER = "regular_order";
    public static final String SCHEME_COUPON_ACTIVITY = "coupon_activity";
    public static final String SCHEME_POINT_ACTIVITY = "point_activity";
    public static final String SCHEME_SHOP = "shop";
    // Messages
    public static final String SCHEME_PRIVATE_MESSAGE = "private_message";
    public static final String SCHEME_PUBLIC_MESSAGE = "public_message";
    public static final String SCHEME_NOTIFICATION = "notification";
    // Announcement, Content
    public static final String SCHEME_NEWS = "news";
    public static final String SCHEME_EDM = "edm";
    public static final String SCHEME_MISSION = "mission";
    // Subscription
    public static final String SCHEME_MY_SUBSCRIPTION_PROGRAM = "my_subscription_program";

    /**
     * A hyperlink URL must carry a "url" query parameter; SchemeHelper ignores it otherwise.
     */
    public static final String SCHEME_HYPERLINK = "hyperlink";

    /**
     * home and member_home are opened with clear-top and single-top flags rather than stacking a
     * new screen.
     */
    public static final String SCHEME_HOME = "home";
    public static final String SCHEME_MEMBER_HOME = "member_home";
    public static final String SCHEME_MY_MISSION = "my_mission";
    public static final String SCHEME_MY_ACHIEVEMENT = "my_achievement";
}
