/*
 * The order type filter strings for GetShopMyOrderListBody, tagged on members through
 * ShopMyOrderTypeDef.
 */
package com.ixvovo.mmrmshopapi.model.myorder;

public class ShopMyOrderType {

    public @interface ShopMyOrderTypeDef {
    }

    public final static String TYPE_VALID = "valid";
    public final static String TYPE_INVALID = "invalid";
}
