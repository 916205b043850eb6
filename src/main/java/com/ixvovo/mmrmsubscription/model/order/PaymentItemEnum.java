/*
 * Holds the string constant that names the subscription payment item.
 */
package com.ixvovo.mmrmsubscription.model.order;

public class PaymentItemEnum {
    public static final String PAYMENT_ITEM_SUBSCRIPTION = "subscription";
}
