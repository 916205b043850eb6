package com.ixvovo.mmrmbase.model.backend.couponactivity;

/**
 * 優惠券活動狀態
 */
public class CouponActivityStatusEnum {

    /**
     * 未開放
     */
    public static final String COUPON_STATUS_UNOPENED = "unopened";

    /**
     * 進行中
     */
    public static final String COUPON_STATUS_OPENING = "opening";

    /**
     * 已結束
     */
    public static final String COUPON_STATUS_CLOSED = "closed";
}
