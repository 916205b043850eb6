/*
 * Supplies the store module's settings to BaseResourceChecker: two layout ids for the image and
 * string resource arrays, every public field of R.string obtained by reflection, the tag "Store",
 * and a rule that keeps only string keys with three store prefixes.
 */
package com.ixvovo.mmrmstore.helper;

import tw.com.beyondplaza.vip.R;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;
import com.ixvovo.mmrmstore.LayoutIds;

import java.lang.reflect.Field;

public class StoreResourceChecker extends BaseResourceChecker {
    @Override
    protected int getImageResourceArrayId() {
        return LayoutIds.storeListLayoutId;
    }

    @Override
    protected int getStringResourceArrayId() {
        return LayoutIds.storeMapLayoutId;
    }

    @Override
    protected Field[] getStringResourceFields()  {
        return R.string.class.getFields();
    }

    @Override
    protected String getTag() {
        return "Store";
    }

    @Override
    protected boolean stringResourceCheckRule(String key) {
        // For example, "storedetail_title" passes, while "store_title" fails because it starts
        // with none of the three prefixes.
        return key.startsWith("storelist_") || key.startsWith("couponavailablestore") || key.startsWith("storedetail_");
    }
}
