/*
 * Holds one string constant naming the regular-customer payment item.
 */
package com.ixvovo.mmrmregular.model.order;

public class PaymentItemEnum {
    public static final String PAYMENT_ITEM_REGULAR = "regular_customer";
}
