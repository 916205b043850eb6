/*
 * String constants for the external meta keys and values that mark app self-redemption and carry
 * its brand and store codes. They are compared case-sensitively.
 */
package com.ixvovo.mmrmsubscription.model.local;

public class SubscriptionSelfRedeemExternalMetaEnum {
    public static final String REDEEM_SOURCE_KEY = "subscription_redeem_source";
    public static final String REDEEM_SOURCE_VALUE_APP = "App";
    public static final String REDEEM_SOURCE_VALUE_POS = "POS";
    public static final String REDEEM_BRAND_CODE_KEY = "subscription_redeem_brand_code";
    public static final String REDEEM_STORE_CODE_KEY = "subscription_redeem_store_code";
}
