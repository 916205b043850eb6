/*
 * Holds a flat set of configuration settings, each stored as its own private String and read
 * through a matching getter that turns a null field into the empty string. The class shares no
 * state beyond these fields, and each getter reads exactly one of them, so callers may read them
 * in any order. Callers never receive null from a getter, but they also cannot tell a setting that
 * was never filled from one filled with the empty string. All interpretation, such as parsing
 * numbers, flags, dates or lists, is left to the code that reads the values.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * The class declares no constructor, so a new instance gets the implicit one, starts with every
 * field null, and has every getter return "" until the fields are filled. Each getter keeps its
 * field's snake_case spelling after the get prefix, so a field and its getter can be found from
 * each other by name.
 */
public class LocalConfigBean {
    /**
     * Every setting is kept as raw text, even where the name suggests a number, a date or an
     * on/off flag; nothing in this class parses or validates a value, so malformed text reaches
     * callers unchanged.
     */
    private String auth_related_form_validation_disabled_for_old_data;
    /**
     * The three birthday values are independent strings: nothing here checks their format or that
     * the minimum comes before the maximum, and an unset one is returned as "" rather than as any
     * date.
     */
    private String birthday_default_date;
    private String birthday_max_date;
    private String birthday_min_date;
    private String brand_home_brand_content_hidden;
    /**
     * For the _hidden and _disabled fields, Boolean.parseBoolean on the getter's result gives
     * false both for "false" and for an unset field, since the getter turns null into "", so when
     * parsed that way an unset flag reads as off.
     */
    private String brand_home_contact_hidden;
    private String brand_home_coupon_activity_hidden;
    private String brand_home_link_style;
    private String brand_home_nearest_store_hidden;
    private String brand_home_news_hidden;
    private String brand_home_point_activity_hidden;
    private String brand_home_summary_content_mode;
    private String brand_slide_menu_infinite_scroll_disabled;
    private String check_read_terms_types;
    /**
     * Countdown limits, retry times, seconds and per-row counts are strings here, and
     * Integer.parseInt("") throws NumberFormatException, so a caller that parses one must handle
     * the empty result first.
     */
    private String coupon_activity_countdown_limit;
    private String coupon_activity_list_default_view_mode;
    private String coupon_activity_list_point_marquee_click_disable;
    private String coupon_available_store_list_default_view_mode;
    private String edm_style;
    private String faq_style;
    private String feature_image_shadow_settings;
    private String home_ad_brand_image_hidden;
    private String home_ad_caption_hidden;
    private String home_ad_page_control_style;
    private String home_ad_style;
    private String home_main_buttons_number_per_row;
    private String home_navigation_bar_type;
    private String home_status_bar_style;
    private String home_style;
    private String member_card_default_barcode_type;
    private String member_card_shake_motion_disabled;
    private String member_default_security_question;
    private String member_forget_password_style;
    private String member_home_header_level_hidden;
    private String member_login_third_party_login_section_style;
    private String member_portal_third_party_login_section_style;
    /**
     * A value with surrounding spaces, such as " 60", is returned as is, and Integer.parseInt("
     * 60") also throws, because no getter trims its field.
     */
    private String member_verify_resend_seconds;
    private String menu_list_default_view_mode;
    private String menu_list_style;
    private String mission_progress_type;
    private String modal_ad_style;
    private String my_coupon_card_default_barcode_type;
    private String my_coupon_transfer_hidden;
    private String my_point_detail_bottom_bar_style;
    private String my_reward_refund_feature_hidden;
    private String my_subscription_code_default_barcode_type;
    private String my_subscription_program_detail_renew_day;
    private String my_voucher_card_default_barcode_type;
    private String my_voucher_transfer_code_hidden;
    private String my_voucher_transfer_hidden;
    private String news_list_category_bar_hidden;
    private String news_list_default_view_mode;
    private String news_style;
    private String parallax_image_detail_status_bar_padding_enabled;
    private String point_activity_countdown_limit;
    private String point_activity_list_default_view_mode;
    private String point_activity_point_view_image_hidden;
    private String point_view_image_hidden;
    /**
     * The expired and cancel time fields carry no unit or format in this class; whatever text was
     * stored is what the getters return.
     */
    private String regular_order_expired_time;
    private String shop_menu_list_default_view_mode;
    private String shop_order_customer_cancel_enabled;
    private String shop_order_expired_time;
    private String shop_order_outofstock_cancel_time;
    private String shop_order_rating_features;
    private String shop_promotional_merchandise_list_default_view_mode;
    private String shop_setting_delivery_store_hidden;
    private String shop_setting_time_interval;
    private String shop_store_list_default_view_mode;
    /**
     * If single_brand is compared with a literal such as "true".equals(getSingle_brand()), an
     * unset field gives "" and so the comparison is false.
     */
    private String single_brand;
    private String store_brand_image_hidden;
    private String store_detail_style;
    private String store_list_default_view_mode;
    private String store_list_image_type;
    private String subscription_activity_list_style;
    private String subscription_privilege_available_store_list_default_view_mode;
    private String subscription_privilege_detail_available_store_hidden;
    private String subscription_privilege_image_hidden;
    private String subscription_program_image_hidden;
    private String voucher_activity_list_category_bar_hidden;
    private String voucher_activity_list_default_view_mode;
    private String voucher_available_store_list_default_view_mode;
    /**
     * walkthrough_version is plain text, so comparing two versions with String.compareTo orders
     * them by character and not by number: "10".compareTo("9") is negative.
     */
    private String walkthrough_version;
    private String wallettappay_payment_password_retry_times;
    private String walletts_payment_password_retry_times;
    private String walletts_reset_payment_password_style;

    /**
     * Returns the field's text, or "" when it is null; a field set to "" and a field left null
     * give the same result, so this getter cannot be used to detect whether the setting was
     * supplied.
     */
    public String getAuth_related_form_validation_disabled_for_old_data() {
        return auth_related_form_validation_disabled_for_old_data == null ? "" :
                auth_related_form_validation_disabled_for_old_data;
    }

    /**
     * When birthday_default_date is null, this returns "", so a date parser given the result sees
     * empty input and not null; the caller must decide what an empty default date means.
     */
    public String getBirthday_default_date() {
        return birthday_default_date == null ? "" : birthday_default_date;
    }

    public String getBirthday_max_date() {
        return birthday_max_date == null ? "" : birthday_max_date;
    }

    public String getBirthday_min_date() {
        return birthday_min_date == null ? "" : birthday_min_date;
    }

    /**
     * The getter only ever returns the stored reference or the literal "", so checking isEmpty()
     * on its result is enough to detect an unset field without a separate null check.
     */
    public String getBrand_home_brand_content_hidden() {
        return brand_home_brand_content_hidden == null ? "" : brand_home_brand_content_hidden;
    }

    public String getBrand_home_contact_hidden() {
        return brand_home_contact_hidden == null ? "" : brand_home_contact_hidden;
    }

    public String getBrand_home_coupon_activity_hidden() {
        return brand_home_coupon_activity_hidden == null ? "" : brand_home_coupon_activity_hidden;
    }

    public String getBrand_home_link_style() {
        return brand_home_link_style == null ? "" : brand_home_link_style;
    }

    public String getBrand_home_nearest_store_hidden() {
        return brand_home_nearest_store_hidden == null ? "" : brand_home_nearest_store_hidden;
    }

    public String getBrand_home_news_hidden() {
        return brand_home_news_hidden == null ? "" : brand_home_news_hidden;
    }

    public String getBrand_home_point_activity_hidden() {
        return brand_home_point_activity_hidden == null ? "" : brand_home_point_activity_hidden;
    }

    public String getBrand_home_summary_content_mode() {
        return brand_home_summary_content_mode == null ? "" : brand_home_summary_content_mode;
    }

    public String getBrand_slide_menu_infinite_scroll_disabled() {
        return brand_slide_menu_infinite_scroll_disabled == null ? "" :
                brand_slide_menu_infinite_scroll_disabled;
    }

    /**
     * If a caller splits this value on commas, an unset field still produces one element, because
     * "".split(",") returns an array of length 1 holding "", so an empty check is needed before
     * iterating.
     */
    public String getCheck_read_terms_types() {
        return check_read_terms_types == null ? "" : check_read_terms_types;
    }

    /**
     * For a stored "5" this returns "5"; for null it returns "", which must be checked before
     * parsing, as the field comment above explains.
     */
    public String getCoupon_activity_countdown_limit() {
        return coupon_activity_countdown_limit == null ? "" : coupon_activity_countdown_limit;
    }

    public String getCoupon_activity_list_default_view_mode() {
        return coupon_activity_list_default_view_mode == null ? "" :
                coupon_activity_list_default_view_mode;
    }

    public String getCoupon_activity_list_point_marquee_click_disable() {
        return coupon_activity_list_point_marquee_click_disable == null ? "" :
                coupon_activity_list_point_marquee_click_disable;
    }

    public String getCoupon_available_store_list_default_view_mode() {
        return coupon_available_store_list_default_view_mode == null ? "" :
                coupon_available_store_list_default_view_mode;
    }

    public String getEdm_style() {
        return edm_style == null ? "" : edm_style;
    }

    public String getFaq_style() {
        return faq_style == null ? "" : faq_style;
    }

    public String getFeature_image_shadow_settings() {
        return feature_image_shadow_settings == null ? "" : feature_image_shadow_settings;
    }

    public String getHome_ad_brand_image_hidden() {
        return home_ad_brand_image_hidden == null ? "" : home_ad_brand_image_hidden;
    }

    public String getHome_ad_caption_hidden() {
        return home_ad_caption_hidden == null ? "" : home_ad_caption_hidden;
    }

    public String getHome_ad_page_control_style() {
        return home_ad_page_control_style == null ? "" : home_ad_page_control_style;
    }

    public String getHome_ad_style() {
        return home_ad_style == null ? "" : home_ad_style;
    }

    /**
     * A caller using the parsed count as a divisor must guard both "" (which fails to parse) and
     * "0" (which, once parsed, would make integer division throw ArithmeticException).
     */
    public String getHome_main_buttons_number_per_row() {
        return home_main_buttons_number_per_row == null ? "" : home_main_buttons_number_per_row;
    }

    public String getHome_navigation_bar_type() {
        return home_navigation_bar_type == null ? "" : home_navigation_bar_type;
    }

    public String getHome_status_bar_style() {
        return home_status_bar_style == null ? "" : home_status_bar_style;
    }

    public String getHome_style() {
        return home_style == null ? "" : home_style;
    }

    /**
     * Barcode type fields hold whatever text was stored; mapping that text onto a concrete barcode
     * format happens outside this class, and an unset field reaches that mapping as "".
     */
    public String getMember_card_default_barcode_type() {
        return member_card_default_barcode_type == null ? "" : member_card_default_barcode_type;
    }

    public String getMember_card_shake_motion_disabled() {
        return member_card_shake_motion_disabled == null ? "" : member_card_shake_motion_disabled;
    }

    public String getMember_default_security_question() {
        return member_default_security_question == null ? "" : member_default_security_question;
    }

    public String getMember_forget_password_style() {
        return member_forget_password_style == null ? "" : member_forget_password_style;
    }

    public String getMember_home_header_level_hidden() {
        return member_home_header_level_hidden == null ? "" : member_home_header_level_hidden;
    }

    public String getMember_login_third_party_login_section_style() {
        return member_login_third_party_login_section_style == null ? "" :
                member_login_third_party_login_section_style;
    }

    public String getMember_portal_third_party_login_section_style() {
        return member_portal_third_party_login_section_style == null ? "" :
                member_portal_third_party_login_section_style;
    }

    /**
     * For a stored "60" this returns "60"; for null it returns "". Either way the caller receives
     * text and must turn it into a number itself before timing anything.
     */
    public String getMember_verify_resend_seconds() {
        return member_verify_resend_seconds == null ? "" : member_verify_resend_seconds;
    }

    public String getMenu_list_default_view_mode() {
        return menu_list_default_view_mode == null ? "" : menu_list_default_view_mode;
    }

    public String getMenu_list_style() {
        return menu_list_style == null ? "" : menu_list_style;
    }

    public String getMission_progress_type() {
        return mission_progress_type == null ? "" : mission_progress_type;
    }

    public String getModal_ad_style() {
        return modal_ad_style == null ? "" : modal_ad_style;
    }

    /**
     * This and the other barcode type getters behave alike: text in, the same text out, with null
     * replaced by "".
     */
    public String getMy_coupon_card_default_barcode_type() {
        return my_coupon_card_default_barcode_type == null ? "" :
                my_coupon_card_default_barcode_type;
    }

    public String getMy_coupon_transfer_hidden() {
        return my_coupon_transfer_hidden == null ? "" : my_coupon_transfer_hidden;
    }

    public String getMy_point_detail_bottom_bar_style() {
        return my_point_detail_bottom_bar_style == null ? "" : my_point_detail_bottom_bar_style;
    }

    public String getMy_reward_refund_feature_hidden() {
        return my_reward_refund_feature_hidden == null ? "" : my_reward_refund_feature_hidden;
    }

    public String getMy_subscription_code_default_barcode_type() {
        return my_subscription_code_default_barcode_type == null ? "" :
                my_subscription_code_default_barcode_type;
    }

    /**
     * The renew day value is returned unparsed; a caller doing day arithmetic with it must convert
     * it and handle "" for an unset field.
     */
    public String getMy_subscription_program_detail_renew_day() {
        return my_subscription_program_detail_renew_day == null ? "" :
                my_subscription_program_detail_renew_day;
    }

    public String getMy_voucher_card_default_barcode_type() {
        return my_voucher_card_default_barcode_type == null ? "" :
                my_voucher_card_default_barcode_type;
    }

    public String getMy_voucher_transfer_code_hidden() {
        return my_voucher_transfer_code_hidden == null ? "" : my_voucher_transfer_code_hidden;
    }

    public String getMy_voucher_transfer_hidden() {
        return my_voucher_transfer_hidden == null ? "" : my_voucher_transfer_hidden;
    }

    public String getNews_list_category_bar_hidden() {
        return news_list_category_bar_hidden == null ? "" : news_list_category_bar_hidden;
    }

    public String getNews_list_default_view_mode() {
        return news_list_default_view_mode == null ? "" : news_list_default_view_mode;
    }

    public String getNews_style() {
        return news_style == null ? "" : news_style;
    }

    /**
     * Unlike the _hidden fields, this name ends in _enabled, so when it is parsed as a boolean the
     * unset case ("" parsed as false) means the feature is off rather than shown.
     */
    public String getParallax_image_detail_status_bar_padding_enabled() {
        return parallax_image_detail_status_bar_padding_enabled == null ? "" :
                parallax_image_detail_status_bar_padding_enabled;
    }

    public String getPoint_activity_countdown_limit() {
        return point_activity_countdown_limit == null ? "" : point_activity_countdown_limit;
    }

    public String getPoint_activity_list_default_view_mode() {
        return point_activity_list_default_view_mode == null ? "" :
                point_activity_list_default_view_mode;
    }

    public String getPoint_activity_point_view_image_hidden() {
        return point_activity_point_view_image_hidden == null ? "" :
                point_activity_point_view_image_hidden;
    }

    public String getPoint_view_image_hidden() {
        return point_view_image_hidden == null ? "" : point_view_image_hidden;
    }

    public String getRegular_order_expired_time() {
        return regular_order_expired_time == null ? "" : regular_order_expired_time;
    }

    public String getShop_menu_list_default_view_mode() {
        return shop_menu_list_default_view_mode == null ? "" : shop_menu_list_default_view_mode;
    }

    /**
     * As with shop_order_customer_cancel_enabled here, a stored value such as "TRUE" parses to
     * true with Boolean.parseBoolean, which ignores case, while equals("true") would be false, so
     * callers reading flags one way or the other may disagree.
     */
    public String getShop_order_customer_cancel_enabled() {
        return shop_order_customer_cancel_enabled == null ? "" : shop_order_customer_cancel_enabled;
    }

    public String getShop_order_expired_time() {
        return shop_order_expired_time == null ? "" : shop_order_expired_time;
    }

    public String getShop_order_outofstock_cancel_time() {
        return shop_order_outofstock_cancel_time == null ? "" : shop_order_outofstock_cancel_time;
    }

    /**
     * The rating features value is returned as one string; if it names several features, splitting
     * and the empty-list case follow the rule given for check_read_terms_types.
     */
    public String getShop_order_rating_features() {
        return shop_order_rating_features == null ? "" : shop_order_rating_features;
    }

    public String getShop_promotional_merchandise_list_default_view_mode() {
        return shop_promotional_merchandise_list_default_view_mode == null ? "" :
                shop_promotional_merchandise_list_default_view_mode;
    }

    public String getShop_setting_delivery_store_hidden() {
        return shop_setting_delivery_store_hidden == null ? "" : shop_setting_delivery_store_hidden;
    }

    /**
     * The time interval text is returned unchanged; its unit and range are not checked here, so a
     * stored "0" or a negative number reaches callers as is.
     */
    public String getShop_setting_time_interval() {
        return shop_setting_time_interval == null ? "" : shop_setting_time_interval;
    }

    public String getShop_store_list_default_view_mode() {
        return shop_store_list_default_view_mode == null ? "" : shop_store_list_default_view_mode;
    }

    /**
     * Returns "" for an unset single_brand, so any branch chosen by comparing this value with a
     * non-empty literal falls to its default case.
     */
    public String getSingle_brand() {
        return single_brand == null ? "" : single_brand;
    }

    public String getStore_brand_image_hidden() {
        return store_brand_image_hidden == null ? "" : store_brand_image_hidden;
    }

    public String getStore_detail_style() {
        return store_detail_style == null ? "" : store_detail_style;
    }

    public String getStore_list_default_view_mode() {
        return store_list_default_view_mode == null ? "" : store_list_default_view_mode;
    }

    public String getStore_list_image_type() {
        return store_list_image_type == null ? "" : store_list_image_type;
    }

    public String getSubscription_activity_list_style() {
        return subscription_activity_list_style == null ? "" : subscription_activity_list_style;
    }

    /**
     * Long names are returned in the same way as short ones; the line break inside the ternary
     * changes nothing about the result.
     */
    public String getSubscription_privilege_available_store_list_default_view_mode() {
        return subscription_privilege_available_store_list_default_view_mode == null ? "" :
                subscription_privilege_available_store_list_default_view_mode;
    }

    public String getSubscription_privilege_detail_available_store_hidden() {
        return subscription_privilege_detail_available_store_hidden == null ? "" :
                subscription_privilege_detail_available_store_hidden;
    }

    public String getSubscription_privilege_image_hidden() {
        return subscription_privilege_image_hidden == null ? "" : subscription_privilege_image_hidden;
    }

    public String getSubscription_program_image_hidden() {
        return subscription_program_image_hidden == null ? "" : subscription_program_image_hidden;
    }

    public String getVoucher_activity_list_category_bar_hidden() {
        return voucher_activity_list_category_bar_hidden == null ? "" :
                voucher_activity_list_category_bar_hidden;
    }

    public String getVoucher_activity_list_default_view_mode() {
        return voucher_activity_list_default_view_mode == null ? "" :
                voucher_activity_list_default_view_mode;
    }

    public String getVoucher_available_store_list_default_view_mode() {
        return voucher_available_store_list_default_view_mode == null ? "" :
                voucher_available_store_list_default_view_mode;
    }

    /**
     * Returns the stored walkthrough version text, or "" when unset; a caller that compares it
     * with a saved version sees "" as different from any non-empty version.
     */
    public String getWalkthrough_version() {
        return walkthrough_version == null ? "" : walkthrough_version;
    }

    /**
     * Retry counts come back as text, for example "3", or "" when unset; a caller counting down
     * attempts must parse the value and decide what an empty count allows.
     */
    public String getWallettappay_payment_password_retry_times() {
        return wallettappay_payment_password_retry_times == null ? "" :
                wallettappay_payment_password_retry_times;
    }

    /**
     * Same null-to-empty rule as the retry-times getter above; the two retry fields are separate,
     * so setting one leaves the other unset and returning "".
     */
    public String getWalletts_payment_password_retry_times() {
        return walletts_payment_password_retry_times == null ? "" :
                walletts_payment_password_retry_times;
    }

    /**
     * Returns the stored reset style text, or "" when the field is null, which gives callers that
     * compare it with known style names no match for an unset field.
     */
    public String getWalletts_reset_payment_password_style() {
        return walletts_reset_payment_password_style == null ? "" :
                walletts_reset_payment_password_style;
    }
}
