/*
 * Bundle key names for the subscription screens, grouped by the screen they belong to: the
 * subscription code, program list, program detail, privilege detail, my-program detail, order
 * detail and checkout. Each value is its constant name in lower case. A sender and the receiving
 * screen must use the same constant, since a mismatched key name is not an error and the value is
 * simply not found.
 */
package com.ixvovo.mmrmbase.helper;

public class SubscriptionBundleKey {

    public static final String SUBSCRIPTION_CODE_SUBSCRIPTION_PRIVILEGELIST = "subscription_code_subscription_privilegelist";
    public static final String SUBSCRIPTION_CODE_SUBSCRIPTION_MYPROGRAMPACK = "subscription_code_subscription_myprogrampack";
    public static final String SUBSCRIPTION_CODE_SUBSCRIPTION_SELECT_MY_PRIVILEGE_ID = "subscription_code_subscription_select_my_privilege_id";


    /**
     * The program list keys carry a category filter and a flag tied to the title.
     */
    public static final String SUBSCRIPTION_PROGRAM_LIST_CATEGORY_ID = "subscription_program_list_category_id";
    public static final String SUBSCRIPTION_PROGRAM_LIST_HIDE_TITLE = "subscription_program_list_hide_title";

    /**
     * Program detail takes both a program id and a category id.
     */
    public static final String SUBSCRIPTION_PROGRAM_DETAIL_PROGRAM_ID = "subscription_program_detail_program_id";
    public static final String SUBSCRIPTION_PROGRAM_DETAIL_CATEGORY_ID = "subscription_program_detail_category_id";


    /**
     * Privilege detail has the most keys: a plain id, a data entry, and several my-privilege
     * entries covering the bean, its program pack and the bottom status.
     */
    public static final String SUBSCRIPTION_PRIVILEGE_DETAIL_PRIVILEGE_ID = "subscription_privilege_detail_privilege_id";
    public static final String SUBSCRIPTION_PRIVILEGE_DETAIL_PRIVILEGE_DATA = "subscription_privilege_detail_privilege_data";
    public static final String SUBSCRIPTION_PRIVILEGE_DETAIL_MYPRIVILEGE_BEAN = "subscription_privilege_detail_myprivilege_bean";
    public static final String SUBSCRIPTION_PRIVILEGE_DETAIL_MYPRIVILEGE_MYPROGRAMPACK = "subscription_privilege_detail_myprivilege_myprogrampack";
    public static final String SUBSCRIPTION_PRIVILEGE_DETAIL_MYPRIVILEGE_BOTTOM_STATUS = "subscription_privilege_detail_myprivilege_bottom_status";

    public static final String SUBSCRIPTION_MYPROGRAM_DETAIL_SUBSCRIPTION_ID = "subscription_myprogram_detail_subscription_id";

    public static final String MY_SUBSCRIPTION_ORDER_DETAIL_ORDER_NO = "my_subscription_order_detail_order_no";

    /**
     * The checkout keys cover the checkout type, the result meta, and the program, subscription
     * and tier ids.
     */
    public static final String SUBSCRIPTION_CHECKOUT_TYPE = "subscription_checkout_type";
    public static final String SUBSCRIPTION_CHECKOUT_RESULT_META = "subscription_checkout_result_meta";
    public static final String SUBSCRIPTION_CHECKOUT_PROGRAM_ID = "subscription_checkout_program_id";
    public static final String SUBSCRIPTION_CHECKOUT_SUBSCRIPTION_ID = "subscription_checkout_subscription_id";
    public static final String SUBSCRIPTION_CHECKOUT_TIER_ID = "subscription_checkout_tier_id";

}
