/*
 * Loads a Buttons model from a JSON asset once, at construction, and hands out its per-screen
 * sections through getters. Each getter returns the matching part of that one model.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.BrandHome;
import com.ixvovo.mmrmbase.model.local.Buttons;
import com.ixvovo.mmrmbase.model.local.Home;
import com.ixvovo.mmrmbase.model.local.MemberHome;
import com.ixvovo.mmrmbase.model.local.MemberLogin;
import com.ixvovo.mmrmbase.model.local.MemberPortal;
import com.ixvovo.mmrmbase.model.local.PointDetail;
import com.ixvovo.mmrmbase.model.local.ServiceHome;
import com.ixvovo.mmrmbase.model.local.SettingHome;
import com.ixvovo.mmrmbase.model.local.SideMenu;
import com.ixvovo.mmrmbase.model.local.StoreDetail;

import app.util.AppUtils;

public class ButtonHelper {
    /**
     * Never null after the constructor finishes: it holds either the parsed asset or an empty
     * Buttons object.
     */
    private Buttons mButtons;

    public ButtonHelper(Context context, String fileName) {
        mButtons = AppUtils.loadJsonAsset(context, fileName, Buttons.class);
        // When loadJsonAsset returns null, an empty Buttons takes its place. This lets every
        // getter below dereference mButtons without its own null check.
        if (mButtons == null) {
            mButtons = new Buttons();
        }
    }

    public BrandHome getBrandHome() {
        return mButtons.getBrand_home();
    }

    public Home getHome() {
        return mButtons.getHome();
    }

    public MemberHome getMemberHome() {
        return mButtons.getMember_home();
    }

    public MemberLogin getMemberLogin() {
        return mButtons.getMember_login();
    }

    public MemberPortal getMemberPortal() {
        return mButtons.getMember_portal();
    }

    public PointDetail getPointDetail() {
        return mButtons.getPoint_detail();
    }

    public ServiceHome getServiceHome() {
        return mButtons.getService_home();
    }

    public SettingHome getSettingHome() {
        return mButtons.getSetting_home();
    }

    public SideMenu getSideMenu() {
        return mButtons.getSide_menu();
    }

    public StoreDetail getStoreDetail() {
        return mButtons.getStore_detail();
    }
}
