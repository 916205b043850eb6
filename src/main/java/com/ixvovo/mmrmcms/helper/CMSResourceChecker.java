/*
 * Supplies BaseResourceChecker with the CMS module's settings: a tag, the image and string
 * resource array ids, all public fields of R.string, and a rule picking which string names are
 * checked.
 */
package com.ixvovo.mmrmcms.helper;

import tw.com.beyondplaza.vip.R;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;

import java.lang.reflect.Field;


public class CMSResourceChecker extends BaseResourceChecker {

    @Override
    protected String getTag() {
        return "CMS";
    }

    @Override
    protected int getImageResourceArrayId() {
        return R.array.imageResourceArray;
    }

    @Override
    protected int getStringResourceArrayId() {
        return R.array.stringResourceArray;
    }

    @Override
    protected Field[] getStringResourceFields() {
        return R.string.class.getFields();
    }

    /**
     * A name matches only if it starts with one of three prefixes. For example, stdstylecmsTitle
     * passes, while cmsTitle does not.
     */
    @Override
    protected boolean stringResourceCheckRule(String name) {
        return name.startsWith("cmspagetoolbar_") ||
                name.startsWith("stdstylecms") ||
                name.startsWith("picstylecms");
    }
}
