/*
 * Forwards coupon module events to the single MyCouponModuleEventCallback registered by the host
 * app. Callers take the shared instance from getInstance and call the method for the event; each
 * method passes its argument through unchanged when a callback is set and does nothing otherwise,
 * so events raised before registration are lost.
 */
package com.ixvovo.mmrmmycoupon.helper;

import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponType;
import com.ixvovo.mmrmmycouponapi.model.local.MyCouponData;

public class MyCouponModuleEventHelper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static MyCouponModuleEventHelper sInstance;

    public static MyCouponModuleEventHelper getInstance() {
        if (sInstance == null) {
            synchronized (MyCouponModuleEventHelper.class) {
                if (sInstance == null) {
                    sInstance = new MyCouponModuleEventHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only one callback is held; a new set replaces the old one and null turns forwarding off.
     */
    private MyCouponModuleEventCallback mMyCouponModuleEventCallback;

    public MyCouponModuleEventHelper() {
    }

    public void setMyCouponModuleEventCallback(MyCouponModuleEventCallback callback) {
        mMyCouponModuleEventCallback = callback;
    }

    /**
     * The annotation marks the argument as one of the list type values defined in MyCouponType.
     */
    public void openMyCouponList(@MyCouponType.MyCouponListTypeDef String myCouponType) {
        if (mMyCouponModuleEventCallback != null) {
            mMyCouponModuleEventCallback.openMyCouponList(
                    myCouponType
            );
        }
    }

    public void openMyCouponDetail(MyCouponData myCouponData) {
        if (mMyCouponModuleEventCallback != null) {
            mMyCouponModuleEventCallback.openMyCouponDetail(myCouponData);
        }
    }

    public void myCouponClickTransfer(MyCouponData myCouponData) {
        if (mMyCouponModuleEventCallback != null) {
            mMyCouponModuleEventCallback.myCouponClickTransfer(myCouponData);
        }
    }

    public void myCouponClickRedeem(MyCouponData myCouponData) {
        if (mMyCouponModuleEventCallback != null) {
            mMyCouponModuleEventCallback.myCouponClickRedeem(myCouponData);
        }
    }

    public void myCouponClickAvailableStore(MyCouponData myCouponData) {
        if (mMyCouponModuleEventCallback != null) {
            mMyCouponModuleEventCallback.myCouponClickAvailableStore(myCouponData);
        }
    }

    public void myCouponClickCouponActivity(@MyCouponType.MyCouponListTypeDef String couponType) {
        if (mMyCouponModuleEventCallback != null) {
            mMyCouponModuleEventCallback.myCouponClickCouponActivity(couponType);
        }
    }
}
