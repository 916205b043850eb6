/*
 * Supplies the mission module's image and string resource arrays, its string fields and its log
 * tag to BaseResourceChecker for that class's resource checks.
 */
package com.ixvovo.mmrmmission.helper;

import tw.com.beyondplaza.vip.R;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;

import java.lang.reflect.Field;


public class MissionResourceChecker extends BaseResourceChecker {

    @Override
    protected String getTag() {
        return "Mission";
    }

    @Override
    protected int getImageResourceArrayId() {
        return R.array.images;
    }

    @Override
    protected int getStringResourceArrayId() {
        return R.array.strings;
    }

    @Override
    protected Field[] getStringResourceFields() {
        return R.string.class.getFields();
    }

    @Override
    protected boolean stringResourceCheckRule(String strFieldName) {
        // Returns false for every string field name it is given.
        return false;
    }
}
