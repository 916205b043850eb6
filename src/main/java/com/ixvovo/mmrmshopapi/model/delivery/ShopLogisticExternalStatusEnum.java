/*
 * String constants for a delivery order's external status, compared against
 * ShopLogisticOrderDetailBean.getExternal_status. The nested SourceEnumDef annotation marks fields
 * and parameters that are expected to hold one of these values.
 */
package com.ixvovo.mmrmshopapi.model.delivery;

public class ShopLogisticExternalStatusEnum {

    public @interface SourceEnumDef {}

    public static final String ASSIGNING_DRIVER = "ASSIGNING_DRIVER"; // 接單中
    public static final String ON_GOING = "ON_GOING"; // 配送中
    public static final String PICKED_UP = "PICKED_UP"; // 配送中
    public static final String COMPLETED = "COMPLETED";
    public static final String CANCELLED = "CANCELLED"; // 已取消
    public static final String EXPIRED = "EXPIRED"; // 已逾時
    public static final String REJECTED = "REJECTED"; // 已拒絕
}
