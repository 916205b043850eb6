/*
 * Holds only an empty nested annotation type; the class declares no constants or members of its
 * own.
 */
package com.ixvovo.mmrmshopapi.model.order;

/**
 * Marker for the refund status strings of an order refund.
 */
public class ShopOrderRefundStatusEnum {
    public @interface ShopOrderRefundStatus {
    }
}
