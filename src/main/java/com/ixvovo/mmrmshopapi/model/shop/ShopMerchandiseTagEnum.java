/*
 * String values for merchandise tags, plus an annotation marking parameters meant to take them.
 */
package com.ixvovo.mmrmshopapi.model.shop;

public class ShopMerchandiseTagEnum {

    public static final String TAG_HOT = "hot";

    public static final String TAG_NEW = "new";

    public @interface ShopMerchandiseTagDef {
    }
}
