/*
 * Constants shared by the intercept flow. String keys store the route code, the intercept flag,
 * the pending scheme URL and per-screen button ids in a Bundle, and integer codes 1 to 14 tell
 * which screen's button group started the interception.
 */
package com.ixvovo.mmrmbase.helper;

/**
 * 攔截流程專屬的Bundle內的key
 */
public class InterceptorBundleKey {
    public static final String INTERCEPT_ROUTE_CODE = "intercept_route_code";//攔截的Route代碼
    public static final String IS_INTERCEPT = "is_intercept";//標示回到原頁面後是否需要攔截
    public static final String INTERCEPT_SCHEME_URL = "intercept_scheme_url";//攔截跳轉時記錄的網址提供返回原頁面後執行使用
    /**
     * Every key string in this class is distinct, so all of them can coexist in one Bundle without
     * overwriting each other; the BUTTON_ID keys each hold the id of a pressed button on one
     * screen.
     */
    public static final String HOME_MAIN_BUTTON_BUTTON_ID = "home_interceptor_main_button_button_id";
    public static final String HOME_DRAWER_BUTTON_BUTTON_ID = "home_interceptor_main_drawer_button_id";
    public static final String HOME_NAVIGATION_BUTTON_BUTTON_ID = "home_interceptor_main_navigation_button_id";
    public static final String MEMBER_MAIN_BUTTON_ID = "member_interceptor_main_button_id";
    public static final String STORE_DETAIL_MAIN_BUTTON_ID = "store_detail_button_id";
    public static final String STORE_DETAIL_BRAND_INFORMATION = "store_detail_brand_information";
    public static final String STORE_DETAIL_STORE_INFORMATION = "store_detail_store_information";
    public static final String BRAND_HOME_MAIN_BUTTON_ID = "brand_home_button_id";
    public static final String BRAND_HOME_BRAND_INFORMATION = "brand_home_brand_information";
    public static final String SERVICE_HOME_MAIN_BUTTON_ID = "service_home_main_button_id";
    public static final String SERVICE_HOME_BOTTOM_BUTTON_ID = "service_home_bottom_button_id";
    public static final String SETTING_HOME_MAIN_BUTTON_ID = "setting_home_main_button_id";
    public static final String MEMBER_PORTAL_BUTTON_ID = "member_portal_button_id";
    public static final String MEMBER_PORTAL_THIRD_PARTY_BUTTON_ID = "member_portal_third_party_button_id";
    public static final String MEMBER_LOGIN_ACCESSORY_BUTTON_ID = "member_login_accessory_button_id";
    public static final String MEMBER_LOGIN_THIRD_PARTY_BUTTON_ID = "member_login_third_party_button_id";
    public static final String INFORMATION_BAR_BUTTON_ID = "information_bar_button_id";
    /**
     * Codes 1 to 14 are all different, so a stored code maps back to exactly one source. No code
     * exists for the STORE_DETAIL or BRAND_HOME information keys.
     */
    public static final int HOME_MAIN_BUTTON_CODE = 1;
    public static final int HOME_DRAWER_BUTTON_CODE = 2;
    public static final int HOME_NAVIGATION_BUTTON_CODE = 3;
    public static final int MEMBER_MAIN_BUTTON_CODE = 4;
    public static final int MEMBER_PORTAL_MAIN_BUTTON_CODE = 5;
    public static final int BRAND_HOME_MAIN_BUTTON_CODE = 6;
    public static final int STORE_DETAIL_MAIN_BUTTON_CODE = 7;
    public static final int SERVICE_HOME_MAIN_BUTTON_CODE = 8;
    public static final int SERVICE_HOME_BOTTOM_BUTTON_CODE = 9;
    /**
     * By naming, SETTING_HOME_BUTTON_CODE pairs with SETTING_HOME_MAIN_BUTTON_ID, and
     * MEMBER_PORTAL_MAIN_BUTTON_CODE with MEMBER_PORTAL_BUTTON_ID, although the names don't match
     * exactly.
     */
    public static final int SETTING_HOME_BUTTON_CODE = 10;
    public static final int MEMBER_PORTAL_THIRD_PARTY_BUTTON_CODE = 11;
    public static final int MEMBER_LOGIN_ACCESSORY_BUTTON_CODE = 12;
    public static final int MEMBER_LOGIN_THIRD_PARTY_BUTTON_CODE = 13;
    public static final int INFORMATION_BAR_BUTTON_CODE = 14;
}
