/*
 * String key constants for a menu product category id and a menu detail item id.
 */
package com.ixvovo.mmrmmenu.helper;

public class MenuBundleKey {
    public static final String MENU_PRODUCT_CATEGORY_ID = "menu_product_category_id";
    public static final String MENU_DETAIL_ITEM_ID = "menu_detail_item_id";
}
