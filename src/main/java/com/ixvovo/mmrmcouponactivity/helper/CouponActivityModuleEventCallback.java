/*
 * Declares the events the coupon activity module reports to its host: list clicks, view-mode
 * switches, calendar adds, search, redemption, available-store lookup and opening coupon detail.
 */
package com.ixvovo.mmrmcouponactivity.helper;

import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityData;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;

public interface CouponActivityModuleEventCallback {

    void couponActivityListClickPointMarquee();

    void couponActivityListClickMyCoupon();

    void couponActivityListClickActivity(CouponActivityData data);

    void couponActivityListSwitchViewMode(int viewMode);

    void couponActivityListAddCalendar(CouponActivityData data);

    void couponActivityListClickSearch();

    /**
     * CouponActivityRedeemHelper calls this after a C01 response, passing the activity that was
     * being redeemed.
     */
    void couponActivityRedeemCouponActivity(CouponActivityData data);

    /**
     * 點選優惠可使用之門市
     *
     * @param couponInformationBean 傳入目前看到的優惠資料
     */
    void couponClickAvailableStore(CouponInformationBean couponInformationBean);

    /**
     * 打開Coupon Detail
     *
     * @param couponInformationBean 傳入要看的couponInfo
     */
    void openCouponDetail(CouponInformationBean couponInformationBean);
}
