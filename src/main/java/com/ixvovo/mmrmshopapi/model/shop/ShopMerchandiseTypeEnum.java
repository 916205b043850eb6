/*
 * Merchandise type values, either a set or a single item, plus an annotation for parameters that
 * take them.
 */
package com.ixvovo.mmrmshopapi.model.shop;

public class ShopMerchandiseTypeEnum {

    public static final String TYPE_SET = "set";

    public static final String TYPE_SINGLE = "single";

    public @interface ShopMerchandiseTypeDef {
    }
}
