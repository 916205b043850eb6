/*
 * Opens voucher screens through an implementation class named in a string resource and created by
 * reflection the first time getInstance is called. All three open methods forward to that
 * implementation and silently do nothing if it failed to load.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;

import timber.log.Timber;

public class VoucherReflectHelper {

    private static volatile VoucherReflectHelper sInstance;
    private BaseVoucherReflectHelper mBaseVoucherHelper;

    /**
     * Any failure, including a cast failure when the named class isn't a BaseVoucherReflectHelper,
     * is logged through Timber at debug level and leaves the field null for good.
     */
    private VoucherReflectHelper() {
        try {
            mBaseVoucherHelper = (BaseVoucherReflectHelper) Class
                    .forName(BaseMyApplication.getContext().getString(R.string.class_voucher))
                    .newInstance();
        } catch (Exception exception) {
            Timber.d(exception);
        }
    }

    /**
     * Double-checked locking over a volatile field, so at most one instance is ever built even
     * under concurrent first calls.
     */
    public static VoucherReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (VoucherReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new VoucherReflectHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The voucher id is passed through without any checking here.
     */
    public void openVoucherDetailPage(Context context, int voucherId) {
        if (mBaseVoucherHelper != null) {
            mBaseVoucherHelper.openVoucherDetailPage(context, voucherId);
        }
    }

    public void openMyVoucherBoxExchangeListPage(Context context) {
        if (mBaseVoucherHelper != null) {
            mBaseVoucherHelper.openMyVoucherBoxExchangeListPage(context);
        }
    }

    public void openMyVoucherBoxDistributeListPage(Context context) {
        if (mBaseVoucherHelper != null) {
            mBaseVoucherHelper.openMyVoucherBoxDistributeListPage(context);
        }
    }

}
