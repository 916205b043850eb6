/*
 * Lazily creates one process-wide instance, which loads an external-point handler whose class name
 * is read from a string resource and then forwards point requests to it. If loading fails, the
 * handler stays null, and getExternalPoint does nothing.
 */
package com.ixvovo.mmrmshop.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmshop.ShopCallbacks;

import timber.log.Timber;

public class ShopGetExternalPointReflectHelper {

    private BaseShopGetExternalPointReflectHandler mBaseShopGetExternalPointReflectHandler;
    /**
     * The volatile modifier pairs with the double-checked lock in getInstance, so other threads
     * see a fully built instance.
     */
    private volatile static ShopGetExternalPointReflectHelper sInstance;

    /**
     * Any failure, such as an unknown class name or a class of the wrong type, is only logged and
     * leaves the handler null.
     */
    private ShopGetExternalPointReflectHelper() {
        try {
            // The handler class name comes from a string resource and is instantiated by reflection
            mBaseShopGetExternalPointReflectHandler = (BaseShopGetExternalPointReflectHandler)Class.forName(BaseMyApplication.getContext().getString(R.string.externalPointHandlerClassName)).newInstance();
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    public static ShopGetExternalPointReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (ShopGetExternalPointReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new ShopGetExternalPointReflectHelper();
                }
            }
        }
        return sInstance;
    }

    public BaseShopGetExternalPointReflectHandler getBaseShopGetExternalPointReflectHandler() {
        return mBaseShopGetExternalPointReflectHandler;
    }

    public void getExternalPoint(Context context, ShopCallbacks shopCallbacks) {

        if (mBaseShopGetExternalPointReflectHandler != null) {
            mBaseShopGetExternalPointReflectHandler.getExternalPoint(context, shopCallbacks);
        }
    }
}
