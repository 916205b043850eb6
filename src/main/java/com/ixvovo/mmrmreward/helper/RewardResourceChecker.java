/*
 * Supplies the reward module's settings to the base resource checker: its log tag, the resource
 * array ids, the fields scanned for names, and the rule those names are tested by.
 */
package com.ixvovo.mmrmreward.helper;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;

import java.lang.reflect.Field;

import app.resource.ColorResIds;
import app.resource.DimenResIds;

public class RewardResourceChecker extends BaseResourceChecker {

    @Override
    protected String getTag() {
        return "Reward";
    }

    @Override
    protected int getStringResourceArrayId() {
        return ColorResIds.COLOR_SECONDARY_RES;
    }

    @Override
    protected int getImageResourceArrayId() {
        return ColorResIds.COLOR_PRIMARY_RES;
    }

    @Override
    protected Field[] getStringResourceFields() {
        return DimenResIds.class.getFields();
    }

    @Override
    protected boolean stringResourceCheckRule(String stringResourceName) {
        return false;
    }
}
