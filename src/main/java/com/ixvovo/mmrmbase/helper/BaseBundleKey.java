/*
 * Holds shared constants: string keys for Bundle extras, plus request codes and type values passed
 * alongside them. The sender and the receiver of an extra must use the same constant, and a key's
 * value only needs to be unique among the keys read from the same Bundle.
 */
package com.ixvovo.mmrmbase.helper;

public class BaseBundleKey
{
    /**
     * Keys for data handed to the home screen: scheme URL, CMS list and modal ad.
     */
    public static final String HOME_SCHEME_URL = "home_scheme_url";
    public static final String HOME_CMS_LIST = "home_cms_list";
    public static final String HOME_MODAL_AD = "home_modal_ad";

    //MyPoint
    public static final String MY_POINT_DETAIL_POINT_ID = "my_point_detail_point_id";
    //My Shop
    public static final String MY_SHOP_ORDER_RECORD_ORDER_NO = "my_shop_order_record_order_no";
    /**
     * Order-history type, passed alongside the order record key.
     */
    public static final String MY_SHOP_ORDER_HISTORY_TYPE = "my_shop_order_history_type";

    //Coupon
    public static final String COUPON_APPLICABLE_STORE_COUPON_ID = "coupon_applicable_store_coupon_id";
    //Voucher
    public static final String VOUCHER_AVAILABLE_STORE_VOUCHER_ID = "voucher_available_store_coupon_id";
    //Subscription
    public static final String SUBSCRIPTION_PRIVILEGE_AVAILABLE_STORE_PRIVILEGE_ID = "subscription_privilege_available_store_coupon_id";

    /**
     * Brand and menu ids that scope the news, store, EDM, shop and menu lists.
     */
    public static final String NEWS_BRAND_ID = "news_brand_id";
    public static final String STORE_BRAND_ID = "store_brand_id";
    public static final String EDM_BRAND_ID = "edm_brand_id";
    public static final String SHOP_BRAND_ID = "shop_brand_id";
    public static final String MENU_LIST_MENU_ID= "menu_list_menu_id";
    public static final String MENU_LIST_BRAND_ID= "menu_list_brand_id";
    /**
     * Key for the list of store pack beans passed to the shop store list.
     */
    public static final String SHOP_STORELIST_SHOPDATASTOREPACKBEAN_LIST= "shop_storelist_shop_date_store_pack_bean_list";

    /**
     * Keys for the task reward type list and its title.
     */
    public static final String TASK_REWARD_TYPE_LIST = "task_reward_type_list";
    public static final String TASK_REWARD_TITLE = "task_reward_title";

    /**
     * Keys for opening a term screen; TERM_REQUEST_CODE identifies the matching result.
     */
    public static final String TERM_SCREEN_NAME = "term_screen_name";
    public static final String TERM_TERM = "term_term";
    public static final int TERM_REQUEST_CODE = 12;

    /**
     * The request codes 12, 14 and 15 are distinct, so a returned result can be matched to its
     * request.
     */
    public static final int WALKTHROUGH_REQUEST_CODE = 15;
    public static final String TERMS_UPDATE_TERM_LIST = "terms_update_term_list";
    public static final String TERM_READ_TYPE = "term_read_type";
    /**
     * Values stored under TERM_READ_TYPE. 121, 122 and 133 are distinct, so the receiver can
     * branch on them.
     */
    public static final int TERM_READ_TYPE_RESULT_CALL_BACK = 121;
    public static final int TERM_READ_TYPE_NEW_VERSION = 122;
    public static final int TERM_READ_TYPE_READ = 133;

    /**
     * Keys and a callback value for the MEMBER_EINVOICECARRIER screen.
     */
    public static final String MEMBER_EINVOICECARRIER = "member_einvoicecarrier";
    public static final String MEMBER_EINVOICECARRIER_READ_TYPE = "member_einvoicecarrier_read_type";
    public static final int MEMBER_EINVOICECARRIER_CALLBACK = 111;

    public static final int MEMBER_PORTAL_REQUEST_CODE = 14;
    /**
     * Keys for the member portal's target: a link, a scheme, or an activity route with its bundle
     * and flags.
     */
    public static final String MEMBER_PORTAL_TARGET_LINK = "target_link";
    public static final String MEMBER_PORTAL_TARGET_SCHEME = "target_scheme";
    public static final String MEMBER_PORTAL_TARGET_ACTIVITY_ROUTE = "target_route";
    public static final String MEMBER_PORTAL_TARGET_ACTIVITY_BUNDLE = "target_activity_bundle";
    public static final String MEMBER_PORTAL_TARGET_ACTIVITY_FLAGS = "target_activity_flags";

    public static final String MESSAGE_INBOX_TYPE = "message_inbox_type";
    /**
     * Values stored under MESSAGE_INBOX_TYPE, one for each inbox kind.
     */
    public static final int MESSAGE_INBOX_TYPE_PUBLIC = 20;
    public static final int MESSAGE_INBOX_TYPE_PRIVATE = 21;
    public static final int MESSAGE_INBOX_TYPE_NOTIFICATION = 22;

    /**
     * Keys that configure the web activity: title, content and header, plus switches for the
     * toolbar, title from the page, export, JavaScript, zoom, automatic window opening and
     * clearing the cache on start.
     */
    public static final String WEB_ACTIVITY_TITLE = "web_activity_title";
    public static final String WEB_ACTIVITY_CONTENT = "web_activity_content";
    public static final String WEB_ACTIVITY_HEADER = "web_activity_header";
    public static final String WEB_ACTIVITY_TOOLBAR_ENABLE = "web_activity_toolbar_enable";
    public static final String WEB_ACTIVITY_TITLE_FROM_WEB_PAGE = "web_activity_title_form_web_page";
    public static final String WEB_ACTIVITY_EXPORT_ENABLE = "web_activity_export_enable";
    public static final String WEB_ACTIVITY_ENABLE_JS = "web_activity_enable_js";
    public static final String WEB_ACTIVITY_SUPPORT_ZOOM = "web_activity_support_zoom";
    public static final String WEB_ACTIVITY_JS_CAN_OPEN_WINDOWS_AUTOMATICALLTY = "web_activity_js_can_open_widows_automatically";
    public static final String WEB_ACTIVITY_CLEAR_CACHE_WHEN_INITIAL = "web_activity_clear_cache_when_initial";

}
