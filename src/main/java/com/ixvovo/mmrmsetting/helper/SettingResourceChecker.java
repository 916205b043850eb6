/*
 * Configures the base resource checker for the settings module: it checks the string array
 * setting_string_resource_array against the public R.string fields whose names start with
 * "setting", gives no image array (0), and logs under the tag "Setting".
 */
package com.ixvovo.mmrmsetting.helper;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;

import java.lang.reflect.Field;

import tw.com.beyondplaza.vip.R;

/**
 * 資源id檢查器
 *
 */
public class SettingResourceChecker extends BaseResourceChecker {

    @Override
    protected int getStringResourceArrayId() {
        return R.array.setting_string_resource_array;
    }

    @Override
    protected int getImageResourceArrayId() {
        return 0;
    }

    @Override
    protected boolean stringResourceCheckRule(String field) {
        return field.startsWith("setting");
    }

    @Override
    protected Field[] getStringResourceFields() {
        return R.string.class.getFields();
    }

    @Override
    protected String getTag() {
        return "Setting";
    }
}
