/*
 * Supplies the point module's settings to BaseResourceChecker: the log tag, the image and string
 * resource arrays, every public R.string field read through reflection, and a prefix rule that
 * picks this module's string keys.
 */
package com.ixvovo.mmrmpoint.helper;

import tw.com.beyondplaza.vip.R;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;

import java.lang.reflect.Field;


public class PointResourceChecker extends BaseResourceChecker {
    @Override
    protected String getTag() {
        return "Point";
    }

    @Override
    protected int getImageResourceArrayId() {
        return R.array.image_resource_array;
    }

    @Override
    protected int getStringResourceArrayId() {
        return R.array.string_resource_array;
    }

    @Override
    protected Field[] getStringResourceFields() {
        return R.string.class.getFields();
    }

    @Override
    protected boolean stringResourceCheckRule(String key) {
        // For example "mypoint_title" passes, while "pointsearch_title" fails because only the
        // longer "pointsearchresult_" prefix matches that family.
        return key.startsWith("point_") || key.startsWith("mypoint_") || key.startsWith("expiringpoint_")
                || key.startsWith("pointsearchresult_") || key.startsWith("pointinformation_");
    }
}
