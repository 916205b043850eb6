/*
 * Gives callers, through one shared instance, the string resource ids for the self-redeem dialog's
 * title, message and failure text, so they read these ids from this object instead of from R.
 */
package com.ixvovo.mmrmsubscription;

import tw.com.beyondplaza.vip.R;

/**
 * String ids of the subscription self-redeem dialog (res/values/shop_strings.xml).
 */
public class SubscriptionStringIds {

    private static final SubscriptionStringIds instance = new SubscriptionStringIds();

    public static SubscriptionStringIds getInstance() {
        return instance;
    }

    public int getTitleStringId() {
        return R.string.g_subscription_selfredeem_title;
    }

    public int getMessageStringId() {
        return R.string.g_subscription_selfredeem_message;
    }

    public int getFailureStringId() {
        return R.string.g_subscription_selfredeem_failure;
    }
}
