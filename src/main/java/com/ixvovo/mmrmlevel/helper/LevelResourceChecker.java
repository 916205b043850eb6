/*
 * Supplies the "Level" settings for the base resource checker. It gives no image array, the misc
 * string array, and StyleResIds' public fields, and it checks only the keys that begin with
 * "levelinformation_".
 */
package com.ixvovo.mmrmlevel.helper;

import app.resource.ids.MiscResIds;
import app.resource.ids.StyleResIds;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;

import java.lang.reflect.Field;

public class LevelResourceChecker extends BaseResourceChecker {
    @Override
    protected String getTag() {
        return "Level";
    }

    @Override
    protected int getImageResourceArrayId() {
        return 0;
    }

    @Override
    protected int getStringResourceArrayId() {
        return MiscResIds.miscResId;
    }

    @Override
    protected Field[] getStringResourceFields() {
        return StyleResIds.class.getFields();
    }

    @Override
    protected boolean stringResourceCheckRule(String key) {
        // For example, "levelinformation_title" is checked, but "title" or
        // "LevelInformation_title" is skipped, because startsWith is case-sensitive.
        return key.startsWith("levelinformation_");
    }
}
