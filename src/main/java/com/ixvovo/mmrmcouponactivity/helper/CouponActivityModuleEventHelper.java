/*
 * A singleton that forwards coupon activity module events to one host-supplied callback. Each
 * public event method checks the callback and passes its argument through unchanged; if no
 * callback is set, the event is dropped silently. The host must call
 * setCouponActivityModuleEventCallback before events occur, and a later call replaces the earlier
 * callback.
 */
package com.ixvovo.mmrmcouponactivity.helper;

import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityData;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;

public class CouponActivityModuleEventHelper {

    /**
     * Marked volatile so the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile CouponActivityModuleEventHelper sInstance;

    /**
     * Holds one receiver at a time; while it is null, every event is ignored.
     */
    private CouponActivityModuleEventCallback mCouponActivityModuleEventCallback;

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from creating two instances.
     */
    public static CouponActivityModuleEventHelper getInstance() {
        if (sInstance == null) {
            synchronized (CouponActivityModuleEventHelper.class) {
                if (sInstance == null) {
                    sInstance = new CouponActivityModuleEventHelper();
                }
            }
        }
        return sInstance;
    }

    public void couponActivityListClickPointMarquee() {
        if (mCouponActivityModuleEventCallback != null) {
            mCouponActivityModuleEventCallback.couponActivityListClickPointMarquee();
        }
    }

    public void couponActivityListClickMyCoupon() {
        if (mCouponActivityModuleEventCallback != null) {
            mCouponActivityModuleEventCallback.couponActivityListClickMyCoupon();
        }
    }

    public void couponActivityListClickActivity(CouponActivityData data) {
        if (mCouponActivityModuleEventCallback != null) {
            mCouponActivityModuleEventCallback.couponActivityListClickActivity(data);
        }
    }

    public void couponActivityListSwitchViewMode(int viewMode) {
        if (mCouponActivityModuleEventCallback != null) {
            mCouponActivityModuleEventCallback.couponActivityListSwitchViewMode(viewMode);
        }
    }

    public void couponActivityListAddCalendar(CouponActivityData data) {
        if (mCouponActivityModuleEventCallback != null) {
            mCouponActivityModuleEventCallback.couponActivityListAddCalendar(data);
        }
    }

    public void couponActivityListClickSearch() {
        if (mCouponActivityModuleEventCallback != null) {
            mCouponActivityModuleEventCallback.couponActivityListClickSearch();
        }
    }

    /**
     * Reached from the redeem helper after a C01 response, before that helper's own listener gets
     * onRedeemSuccess.
     */
    public void couponActivityRedeemCouponActivity(CouponActivityData data) {
        if (mCouponActivityModuleEventCallback != null) {
            mCouponActivityModuleEventCallback.couponActivityRedeemCouponActivity(data);
        }
    }

    public void couponClickAvailableStore(CouponInformationBean couponInformationBean) {
        if (mCouponActivityModuleEventCallback != null) {
            mCouponActivityModuleEventCallback.couponClickAvailableStore(couponInformationBean);
        }
    }

    public void openCouponDetail(CouponInformationBean couponInformationBean) {
        if (mCouponActivityModuleEventCallback != null) {
            mCouponActivityModuleEventCallback.openCouponDetail(couponInformationBean);
        }
    }

    /**
     * Passing null detaches the host, after which every event method does nothing.
     */
    public void setCouponActivityModuleEventCallback(CouponActivityModuleEventCallback couponActivityModuleEventCallback) {
        this.mCouponActivityModuleEventCallback = couponActivityModuleEventCallback;
    }
}
