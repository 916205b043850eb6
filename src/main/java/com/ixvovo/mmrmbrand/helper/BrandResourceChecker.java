/*
 * Gives the base resource checker the brand module's settings: the tag "Brand", every R.string
 * field read by reflection, a name rule for which strings to check, and the ids of the image and
 * string resource arrays.
 */
package com.ixvovo.mmrmbrand.helper;

import tw.com.beyondplaza.vip.R;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;


import java.lang.reflect.Field;

/**
 * 品牌相關檢查 資源
 */

public class BrandResourceChecker extends BaseResourceChecker {

    @Override
    protected String getTag() {
        return "Brand";
    }

    @Override
    protected Field[] getStringResourceFields() {
        return R.string.class.getFields();
    }

    @Override
    protected boolean stringResourceCheckRule(String name) {
        // For example, "brandhome_a_nomenumsg" matches and is checked; names without one of the
        // three prefixes are skipped.
        return name.startsWith("brandhome_") ||
                name.startsWith("couponactivitylist_") ||
                name.startsWith("pointactivitylist_");
    }

    @Override
    protected int getImageResourceArrayId() {
        return R.array.imageResourceArray;
    }

    @Override
    protected int getStringResourceArrayId() {
        return R.array.stringResourceArray;
    }
}
