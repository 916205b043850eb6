/*
 * Lower-case string constants for a logistics record's own status, read through
 * ShopLogisticOrderDetailBean.getStatus. SourceEnumDef marks members meant to hold one of them.
 * The value self_delivery also appears as a tool code in ShopLogisticToolCodeEnum.
 */
package com.ixvovo.mmrmshopapi.model.delivery;

public class ShopLogisticStatusEnum {

    public @interface SourceEnumDef {};

    public final static String SHOP_LOGISTIC_STATUS_SELF_DELIVERY = "self_delivery";
    public final static String SHOP_LOGISTIC_STATUS_PENDING = "pending";
    public final static String SHOP_LOGISTIC_STATUS_COMPLETED = "completed";
    public final static String SHOP_LOGISTIC_STATUS_CANCELED = "canceled";
    public final static String SHOP_LOGISTIC_STATUS_FAILED = "failed";
    public final static String SHOP_LOGISTIC_STATUS_TIMEOUT = "timeout";
}
