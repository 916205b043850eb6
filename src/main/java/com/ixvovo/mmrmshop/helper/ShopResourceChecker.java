/*
 * Gives BaseResourceChecker the shop module's inputs: the public fields of the generated R.string
 * class, two array ids from ShopLayoutIds, the tag "shop", and a string rule that answers false
 * for every tag.
 */
package com.ixvovo.mmrmshop.helper;

import tw.com.beyondplaza.vip.R;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;
import com.ixvovo.mmrmshop.ShopLayoutIds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ShopResourceChecker extends BaseResourceChecker {

    @Override
    protected Field[] getStringResourceFields() {
        return R.string.class.getFields();
    }

    @Override
    protected int getStringResourceArrayId() {
        return ShopLayoutIds.layoutIdSecond;
    }

    @Override
    protected int getImageResourceArrayId() {
        return ShopLayoutIds.layoutIdFirst;
    }

    @Override
    protected boolean stringResourceCheckRule(String strTag) {
        return false;
    }

    @Override
    protected String getTag() {
        return "shop";
    }

    public List<String> getPlaceholderDefaultExcludeList() {

        // Builds a new mutable list, an anonymous ArrayList subclass, on every call, holding the
        // three placeholder keys.
        return new ArrayList<String>() {{
            add("shopdeliveryaddr_p_city");
            add("shopcheckout_p_purchasername");
            add("shopcheckout_p_mobile");
        }};
    }
}
