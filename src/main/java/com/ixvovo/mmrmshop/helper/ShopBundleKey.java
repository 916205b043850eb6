/*
 * Holds constants only: string keys for passing shop data, routes and display flags, and integer
 * request codes.
 */
package com.ixvovo.mmrmshop.helper;

public class ShopBundleKey {
    /**
     * Each key string is distinct, so values put into one bundle under different keys cannot
     * overwrite each other; any new key needs a string that is not already listed.
     */
    public static final String SHOP_STORE_ID = "shop_store_id";
    public static final String SHOP_STORE_NAME = "shop_store_name";
    public static final String SHOP_STORE_BRAND_ID = "shop_store_brand_id";
    public static final String SHOP_STORE_DATE = "shop_store_date";
    public static final String SHOP_MERCHANDISE_ITEM_DATA = "shop_item_data";
    /**
     * Some keys, such as item_index and cart_entry_id, lack the shop_ prefix, so a new key must be
     * checked against the whole list and not only against the names that start with shop_.
     */
    public static final String SHOP_MERCHANDISE_ITEM_INDEX = "item_index";
    public static final String SHOP_MERCHANDISE_ITEM_SPEC_BEAN = "item_spec_bean";
    public static final String SHOP_MERCHANDISE_ITEM_SPEC_DATA_LIST = "item_spec_data_list";
    public static final String SHOP_MERCHANDISE_ITEM_SELECTED_COMBINATION_DATA = "item_selected_combination_data";
    public static final String SHOP_MERCHANDISE_ITEM_COMBINATION_BLOCK_ID = "item_combination_block_id";
    public static final String SHOP_ROUTE_TO = "shop_route_to";
    public static final String SHOP_ORDER_DETAIL = "shop_order_detail";
    public static final String SHOP_CART_MERCHANDISE_ITEM_DATA = "shop_cart_item_data";
    public static final String SHOP_CART_ENTRY_ID = "cart_entry_id";
    public static final String SHOP_CUSTOM_ADDRESS = "shop_custom_address";
    public static final String ROUTE_TO_SHOP_CART = "route_to_shop_cart";
    public static final String ROUTE_TO_SHOP_ORDER_HISTORY = "route_to_shop_order_history";
    public static final String SHOP_RECOMMEND_MERCHANDISE_DATA = "shop_recommend_merchandise_data";
    public static final String SHOP_DELIVERY_ADDRESS = "shop_delivery_address";
    public static final String SHOP_DELIVERY_CITY = "shop_delivery_city";
    public static final String SHOP_DELIVERY_DISTRICT = "shop_delivery_district";
    public static final String SHOP_CHECKOUT_RESULT_META = "shop_checkout_result_meta";
    public static final String SHOP_BOTTOM_STACK_ROUTE = "shop_bottom_stack_route";
    public static final String SHOP_PROMOTIONAL_ACTIVITY_ID = "shop_promotional_activity_id";
    public static final String SHOP_PROMOTIONAL_ACTIVITY_BRAND_ID = "shop_promotional_activity_brand_id";
    public static final String SHOP_PROMOTIONAL_ACTIVITY_BUY_NOW_VISIBLE = "shop_promotional_activity_buy_now_visible";
    public static final String SHOP_PROMOTIONAL_ACTIVITY_BRAND_LABEL_VISIBLE = "shop_promotional_activity_brand_label_visible";

    /**
     * Codes 1 to 5 are all distinct, so code that compares a returned request code can tell each
     * request apart; a new code needs an unused value such as 6.
     */
    public static final int SHOP_STORE_REQUEST_CODE = 1;
    public static final int SHOP_MERCHANDISE_ITEM_SPEC_REQUEST_CODE = 2;
    public static final int SHOP_DELIVERY_STORE_REQUEST_CODE = 3;
    public static final int SHOP_DELIVERY_ADDRESS_REQUEST_CODE = 4;
    public static final int SHOP_CHECKOUT_EINVOICECARRIER_REQUEST_CODE = 5;

}
