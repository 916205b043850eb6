/*
 * Contract for opening the subscription page, a single subscription by order ID, and the
 * subscription order history.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

public abstract class BaseSubscriptionReflectHelper {
    public abstract void openSubscriptionPage(Context context);

    public abstract void openMySubscriptionPage(Context context, String orderID);

    public abstract void openSubscriptionMyOrderHistoryPage(Context context);

}
