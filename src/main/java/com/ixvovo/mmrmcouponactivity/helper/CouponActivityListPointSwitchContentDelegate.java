/*
 * Contract for loading point switcher data; implementations report start, finish, failure and
 * success through the listener instead of returning a value.
 */
package com.ixvovo.mmrmcouponactivity.helper;

import android.content.Context;

import com.ixvovo.mmrmcouponactivity.model.local.CouponActivityPointSwitchContentListener;

/**
 * Pluggable source for the point switcher data, replaceable through the helper's setDelegate.
 */
public interface CouponActivityListPointSwitchContentDelegate {

    void getPointSwitchData(Context context, CouponActivityPointSwitchContentListener listener);
}
