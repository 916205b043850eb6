/*
 * Supplies menu-module settings to BaseResourceChecker: its tag, the rule for which string keys
 * are checked, the MenuStringResources fields read by reflection, and the resource array ids. It
 * also gives one key list per menu style, and each list names the other style's keys: the fusion
 * list names discretemenu keys and the discrete list names menulist keys.
 */
package com.ixvovo.mmrmmenu.helper;

import tw.com.beyondplaza.vip.R;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;
import com.ixvovo.mmrmmenu.MenuStringResources;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MenuResourceChecker extends BaseResourceChecker {

    @Override
    protected String getTag() {
        return "Menu";
    }

    @Override
    protected boolean stringResourceCheckRule(String key) {
        // The prefix "discretemenu" also matches longer keys such as discretemenuitemlist_title.
        if (key.startsWith("menulist_") || key.startsWith("discretemenu")) {
            return true;
        }
        return false;
    }

    @Override
    protected Field[] getStringResourceFields() {
        return MenuStringResources.class.getFields();
    }

    @Override
    protected int getImageResourceArrayId() {
        return 0;
    }

    @Override
    protected int getStringResourceArrayId() {
        return R.array.stringResourceArray;
    }

    public List<String> getFusionStyleDefaultExcludeList() {
        // Anonymous ArrayList subclass filled in its initializer; each call returns a new list, so
        // callers may change it.
        return new ArrayList<String>(){
            {
                add("discretemenu_title");
                add("discretemenu_b_brandmenu");
                add("discretemenu_brandmenutitle");
                add("discretemenu_header");
                add("discretemenuitemlist_title");
                add("discretemenuitemlist_categoryjoinformat");
            }
        };
    }

    public List<String> getDiscreteStyleDefaultExcludeList() {
        return new ArrayList<String>(){
            {
                add("menulist_title");
                add("menulist_b_brandmenu");
                add("menulist_brandmenutitle");
                add("menulist_categoryjoinformat");
                add("menulist_categoryall");
                add("menulist_header");

                add("menulist_categorypickertitle");
            }
        };
    }
}
