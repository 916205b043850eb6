/*
 * Supplies the base module's inputs to BaseResourceChecker: the image and string name arrays from
 * R, the fields of R.string, the tag Base and the prefix rule that picks which string fields are
 * checked.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseModuleResourceChecker extends BaseResourceChecker {

    /**
     * Double-brace initialisation builds an anonymous ArrayList subclass holding two image names.
     * It is public and mutable, and a caller can pass it as the exclusion list of an image check.
     */
    public List<String> getImageMaskExcludeList = new ArrayList<String>() {{
        add("img_common_coupon_mask_right");
        add("img_common_coupon_mask_left");
    }};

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

    @Override
    protected String getTag() {
        return "Base";
    }

    @Override
    protected boolean stringResourceCheckRule(String name) {
        // A name passes if it starts with any listed prefix. For example, g_title passes and
        // app_name does not, and terms also matches names such as terms_url.
        return name.startsWith("g_") || name.startsWith("init_") || name.startsWith("term_") || name.startsWith("feedback_") || name.startsWith("terms");
    }

}
