/*
 * Callbacks the host app implements for coupon navigation and action events, which
 * MyCouponModuleEventHelper forwards one-to-one.
 */
package com.ixvovo.mmrmmycoupon.helper;

import com.ixvovo.mmrmmycouponapi.model.local.MyCouponData;

public interface MyCouponModuleEventCallback {
    void openMyCouponList(String myCouponType);
    void openMyCouponDetail(MyCouponData myCouponData);
    void myCouponClickTransfer(MyCouponData myCouponData);
    void myCouponClickRedeem(MyCouponData myCouponData);
    void myCouponClickAvailableStore(MyCouponData myCouponData);
    void myCouponClickCouponActivity(String couponType);
}
