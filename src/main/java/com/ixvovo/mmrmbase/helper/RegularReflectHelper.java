/*
 * Singleton that forwards opening the bundle detail and order history pages to a helper class
 * loaded by reflection. It logs the class name at error level and any load failure at debug level
 * through Timber. If loading fails, both methods do nothing.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;

import timber.log.Timber;

public class RegularReflectHelper {
    private static volatile RegularReflectHelper sInstance;

    private BaseRegularReflectHelper mBaseRegularReflectHelper;

    private RegularReflectHelper() {
        Timber.e(BaseMyApplication.getContext().getString(R.string.regular_reflect_helper_class));
        try {
            mBaseRegularReflectHelper = (BaseRegularReflectHelper) Class.forName(BaseMyApplication.getContext().getString(R.string.regular_reflect_helper_class))
                    .newInstance();
        } catch (Exception e) {
            Timber.d(e);
        }

    }

    public static RegularReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (RegularReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new RegularReflectHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * qrCode is passed on unchanged; this class does not check it for null or format.
     */
    public void openBundleDetailPage(Context context, String qrCode) {
        if (mBaseRegularReflectHelper != null) {
            mBaseRegularReflectHelper.openBundleDetailPage(context, qrCode);
        }
    }

    public void openOrderHistoryPage(Context context) {
        if (mBaseRegularReflectHelper != null) {
            mBaseRegularReflectHelper.openOrderHistoryPage(context);
        }
    }
}
