/*
 * Groups the two string codes for an order promotion's type, coupon and scheduled, as constants.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

public class OrderPromotionalActivityTypeEnum {

    public static final String TYPE_COUPON = "coupon";
    public static final String TYPE_SCHEDULED = "scheduled";

    public @interface ShopCreateOrderPromotionalActivityTypeEnumDef {

    }
}
