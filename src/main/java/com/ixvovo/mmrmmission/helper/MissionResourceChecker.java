package com.ixvovo.mmrmmission.helper;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;

import java.lang.reflect.Field;

import res.ResourceArrayIds;
import app.res.StringIds;

/**
 * Gives the base checker this module's resource arrays and string id fields.
 */
public class MissionResourceChecker extends BaseResourceChecker {

    @Override
    protected String getTag() {
        return "Mission";
    }

    @Override
    protected int getImageResourceArrayId() {
        return ResourceArrayIds.images;
    }

    @Override
    protected int getStringResourceArrayId() {
        return ResourceArrayIds.strings;
    }

    @Override
    protected Field[] getStringResourceFields() {
        // Only public fields are returned, so the string ids to check must be public.
        return StringIds.class.getFields();
    }

    @Override
    protected boolean stringResourceCheckRule(String strFieldName) {
        // Always false, so no string field name matches this module's rule.
        return false;
    }
}
