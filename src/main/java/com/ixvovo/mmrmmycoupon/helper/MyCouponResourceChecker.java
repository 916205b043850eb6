/*
 * Supplies the coupon module's settings to the base resource checker: two resource array ids, the
 * string fields read by reflection from R.string, and a rule accepting names that start with
 * "mycoupon" or "couponcode_".
 */
package com.ixvovo.mmrmmycoupon.helper;

import tw.com.beyondplaza.vip.R;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;

import app.resources.LayoutIds;

import java.lang.reflect.Field;

public class MyCouponResourceChecker extends BaseResourceChecker {
    @Override
    protected int getImageResourceArrayId() {
        return LayoutIds.listItemLayout;
    }

    @Override
    protected int getStringResourceArrayId() {
        return LayoutIds.detailLayout;
    }

    @Override
    protected Field[] getStringResourceFields() {
        return R.string.class.getFields();
    }

    @Override
    protected boolean stringResourceCheckRule(String resourceName) {
        // The "mycoupon" prefix also covers the "mycouponlist_" strings the adapter looks up.
        return resourceName.startsWith("mycoupon") || resourceName.startsWith("couponcode_");
    }

    @Override
    protected String getTag() {
        return "My Coupon";
    }
}
