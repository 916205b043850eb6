/*
 * String constants for a refund form's type, marked on its setType.
 */
package com.ixvovo.mmrmshopapi.model.order;

public class ShopOrderRefundTypeEnum {
    public @interface ShopOrderRefundType {
    }

    public static final String PARTIALLY = "partially";
    public static final String ALL = "all";
}
