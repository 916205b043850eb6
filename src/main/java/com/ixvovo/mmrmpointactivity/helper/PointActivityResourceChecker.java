/*
 * Configures the base resource checker for point activities. It supplies a tag, two array ids from
 * ExtraLayoutIds, the app's string resource fields, and a rule that keeps string names starting
 * with "pointactivity".
 */
package com.ixvovo.mmrmpointactivity.helper;

import tw.com.beyondplaza.vip.R;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;
import com.ixvovo.mmrmpointactivity.ExtraLayoutIds;

import java.lang.reflect.Field;

public class PointActivityResourceChecker extends BaseResourceChecker {

    @Override
    protected String getTag() {
        return "Point Activity";
    }

    @Override
    protected int getStringResourceArrayId() {
        return ExtraLayoutIds.pointCardItemLayout;
    }

    @Override
    protected int getImageResourceArrayId() {
        return ExtraLayoutIds.pointListItemLayout;
    }

    @Override
    protected Field[] getStringResourceFields() {
        return R.string.class.getFields();
    }

    @Override
    protected boolean stringResourceCheckRule(String fieldName) {
        return fieldName.startsWith("pointactivity");
    }
}
