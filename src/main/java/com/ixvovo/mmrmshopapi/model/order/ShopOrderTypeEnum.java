/*
 * Two string constants for an order's validity type; despite the STATUS_ prefix they are separate
 * from ShopOrderStatusEnum.
 */
package com.ixvovo.mmrmshopapi.model.order;

public class ShopOrderTypeEnum {
    public static final String STATUS_VALID = "valid";//有效訂單-會顯示在訂單清單
    public static final String STATUS_INVALID = "invalid";//無效訂單-不會顯示在訂單清單
}
