/*
 * String constants for the two promotion scopes, merchandise and order.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

public class PromotionalActivityTypeEnum {
    public static final String TYPE_MERCHANDISES = "merchandise";
    public static final String TYPE_ORDER = "order";

    public @interface PromotionActivityTypeEnumDef {
    }
}
