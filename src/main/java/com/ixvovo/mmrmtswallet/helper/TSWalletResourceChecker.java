/*
 * Supplies BaseResourceChecker with this module's resources: string fields read by reflection from
 * R.string, the string and image array IDs, and a log tag.
 */
package com.ixvovo.mmrmtswallet.helper;

import tw.com.beyondplaza.vip.R;

import com.ixvovo.mmrmbase.helper.BaseResourceChecker;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;


public class TSWalletResourceChecker extends BaseResourceChecker {

    @Override
    protected boolean stringResourceCheckRule(String name) {
        // Only string names starting with "tswallet" are checked; names with any other prefix in
        // R.string are ignored.
        return name.startsWith("tswallet");
    }

    @Override
    protected Field[] getStringResourceFields() {
        return R.string.class.getFields();
    }

    @Override
    protected int getStringResourceArrayId() {
        return R.array.stringArrayId;
    }

    @Override
    protected int getImageResourceArrayId() {
        return R.array.imageArrayId;
    }

    public List<String> getPlaceholderDefaultExcludeList() {
        return Collections.singletonList("tswalletresetpwd_p_verifycode");
    }

    @Override
    protected String getTag() {
        return "TS Wallet";
    }
}
