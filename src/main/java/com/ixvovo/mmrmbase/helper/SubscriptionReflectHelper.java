/*
 * Opens subscription screens through an implementation class whose name is read from a string
 * resource and created by reflection, so the concrete class is picked by resource rather than by
 * import. getInstance lazily builds one shared instance. Every public method forwards to the
 * loaded implementation and does nothing when loading failed.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;

import timber.log.Timber;

public class SubscriptionReflectHelper {

    private static volatile SubscriptionReflectHelper sInstance;
    private BaseSubscriptionReflectHelper mBaseSubscriptionReflectHelper;

    /**
     * The lookup runs only once per process. Any exception, including a class that doesn't
     * implement BaseSubscriptionReflectHelper, is logged and leaves the field null for good,
     * because getInstance never rebuilds the instance.
     */
    private SubscriptionReflectHelper() {
        try {
            mBaseSubscriptionReflectHelper = (BaseSubscriptionReflectHelper) Class
                    .forName(BaseMyApplication.getContext().getString(R.string.class_subscription))
                    .newInstance();
        } catch (Exception exception) {
            Timber.d(exception);
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two racing threads from each
     * constructing one.
     */
    public static SubscriptionReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (SubscriptionReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new SubscriptionReflectHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Behaves like the two-argument overload called with an empty member id.
     */
    public void openMySubscriptionPage(Context context) {
        if (mBaseSubscriptionReflectHelper != null) {
            mBaseSubscriptionReflectHelper.openMySubscriptionPage(context, "");
        }
    }

    public void openMySubscriptionPage(Context context, String memberId) {
        if (mBaseSubscriptionReflectHelper != null) {
            mBaseSubscriptionReflectHelper.openMySubscriptionPage(context, memberId);
        }
    }

    public void openSubscriptionPage(Context context) {
        if (mBaseSubscriptionReflectHelper != null) {
            mBaseSubscriptionReflectHelper.openSubscriptionPage(context);
        }
    }

    public void openSubscriptionMyOrderHistoryPage(Context context) {
        if (mBaseSubscriptionReflectHelper != null) {
            mBaseSubscriptionReflectHelper.openSubscriptionMyOrderHistoryPage(context);
        }
    }
}
