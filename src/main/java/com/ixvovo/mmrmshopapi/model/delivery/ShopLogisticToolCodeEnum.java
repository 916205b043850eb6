/*
 * String constants for the delivery tool code of a logistics record; SourceEnumDef marks the
 * members that hold one of them.
 */
package com.ixvovo.mmrmshopapi.model.delivery;

public class ShopLogisticToolCodeEnum {

    public @interface SourceEnumDef {};

    public final static String SHOP_LOGISTICTOOL_SELF_DELIVERY = "self_delivery";
    public final static String SHOP_LOGISTICTOOL_LALAMOVE = "lalamove";
}
