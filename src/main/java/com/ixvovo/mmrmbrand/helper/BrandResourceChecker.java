package com.ixvovo.mmrmbrand.helper;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;

import ha.ArrayRes;
import ha.StringRes;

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
        return StringRes.class.getFields();
    }

    @Override
    protected boolean stringResourceCheckRule(String name) {
        // Only string fields with these prefixes are checked for this module.
        return name.startsWith("brandhome_") ||
                name.startsWith("couponactivitylist_") ||
                name.startsWith("pointactivitylist_");
    }

    @Override
    protected int getImageResourceArrayId() {
        return ArrayRes.imageResourceArray;
    }

    @Override
    protected int getStringResourceArrayId() {
        return ArrayRes.stringResourceArray;
    }
}
