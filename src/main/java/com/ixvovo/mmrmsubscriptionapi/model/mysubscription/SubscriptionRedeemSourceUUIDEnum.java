/*
 * Defines the string constant named APP for the redeem source value.
 */
package com.ixvovo.mmrmsubscriptionapi.model.mysubscription;

public class SubscriptionRedeemSourceUUIDEnum {
    public static final String APP ="app";
}
