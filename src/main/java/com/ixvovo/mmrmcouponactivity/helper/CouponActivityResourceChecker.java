/*
 * Supplies the coupon activity module's settings to BaseResourceChecker. These are the array
 * resource listing strings (secondResourceId), the one listing images (firstResourceId), the
 * string fields to inspect, a tag and a name rule.
 */
package com.ixvovo.mmrmcouponactivity.helper;

import tw.com.beyondplaza.vip.R;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;

import java.lang.reflect.Field;

public class CouponActivityResourceChecker extends BaseResourceChecker {

    @Override
    protected int getStringResourceArrayId() {
        return R.array.secondResourceId;
    }

    @Override
    protected Field[] getStringResourceFields() {
        return R.string.class.getFields();
    }

    @Override
    protected int getImageResourceArrayId() {
        return R.array.firstResourceId;
    }

    @Override
    protected String getTag() {
        return "Coupon Activity";
    }

    @Override
    protected boolean stringResourceCheckRule(String resourceNeedCheckName) {
        // Only string names starting with coupon are checked.
        return resourceNeedCheckName.startsWith("coupon");
    }
}
