/*
 * String constants for a refund's point type, marked on ShopOrderRefundPointBean.setPoint_type.
 */
package com.ixvovo.mmrmshopapi.model.order;

public class ShopOrderRefundPointTypeEnum {
    public @interface ShopOrderRefundPointType {
    }

    public static final String MMRM = "mmrm";
    public static final String EXTERNAL = "external";
}
