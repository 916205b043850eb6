/*
 * Gathers the styleable array and its repeat-count index for reading the toolbar's attributes; the
 * private constructor keeps the class from being instantiated.
 */
package com.ixvovo.mmrmcouponactivity;

import tw.com.beyondplaza.vip.R;

/**
 * Styleable attributes of the coupon list toolbar.
 */
public final class CouponStyleables {
    public static final int[] COUPON_LIST_TOOLBAR = R.styleable.CouponListToolbar;
    public static final int COUPON_LIST_TOOLBAR_REPEAT_COUNT = R.styleable.CouponListToolbar_switchRepeatCount;

    private CouponStyleables() {
    }
}
