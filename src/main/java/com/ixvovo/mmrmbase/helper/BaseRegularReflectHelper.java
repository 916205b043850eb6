/*
 * Contract for opening a bundle detail page by order ID, or the order history page.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

public abstract class BaseRegularReflectHelper {
    public abstract void openBundleDetailPage(Context context, String orderID);
    public abstract void openOrderHistoryPage(Context context);
}
