/*
 * Names two display contexts, product page and settings page, as string constants for the display
 * lists on promotions.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

public class PromotionalActivityDisplayEnum {

    public static final String PRODUCT_PAGE = "product_page_display";

    public static final String SETTING_PAGE = "setting_page_display";

    public @interface PromotionalActivityDisplayEnumDef {
    }
}
