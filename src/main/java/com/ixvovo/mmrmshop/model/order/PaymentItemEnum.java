/*
 * Holds a single shared String constant for the shop payment item.
 */
package com.ixvovo.mmrmshop.model.order;

public class PaymentItemEnum {

  public static final String PAYMENT_ITEM_SHOP = "shop";

}
