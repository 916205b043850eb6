/*
 * Fills in the hooks of BaseResourceChecker for the EDM module: the image and string resource
 * array ids, the public fields of EdmUtils, a filter on their names and the tag "EDM".
 */
package com.ixvovo.mmrmedm.helper;

import tw.com.beyondplaza.vip.R;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;
import com.ixvovo.mmrmedm.EdmUtils;

import java.lang.reflect.Field;

public class EdmResourceChecker extends BaseResourceChecker {

    @Override
    protected int getImageResourceArrayId() {
        return R.array.IMAGE_RESOURCE_ARRAY;
    }

    @Override
    protected int getStringResourceArrayId() {
        return R.array.STRING_RESOURCE_ARRAY;
    }

    @Override
    protected Field[] getStringResourceFields() {
        // getFields returns only public fields, including inherited ones.
        return EdmUtils.class.getFields();
    }

    @Override
    protected boolean stringResourceCheckRule(String fieldName) {
        // Only fields whose name begins with "edmlist_" pass, so "edmlist_title" counts and
        // "edm_title" does not.
        return fieldName.startsWith("edmlist_");
    }

    @Override
    protected String getTag() {
        return "EDM";
    }

}
