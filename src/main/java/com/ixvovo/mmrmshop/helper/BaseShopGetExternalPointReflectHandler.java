/*
 * An abstract hook that subclasses implement to get the external point, given a Context and the
 * ShopCallbacks.
 */
package com.ixvovo.mmrmshop.helper;

import android.content.Context;

import com.ixvovo.mmrmshop.ShopCallbacks;

public abstract class BaseShopGetExternalPointReflectHandler {

    /**
     * Get external point
     */
    public abstract void getExternalPoint(Context context, ShopCallbacks shopCallbacks);
}
