/*
 * String constants for the checkout type, together with a marker annotation placed on parameters
 * meant to carry one of them.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

public class SubscriptionCheckoutTypeEnum {

    public @interface SourceEnumDef {
    }

    public static final String TYPE_INIT = "init";
    public static final String TYPE_RENEW = "renew";
}
