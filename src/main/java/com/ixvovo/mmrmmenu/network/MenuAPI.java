/*
 * Singleton client for the three menu endpoints. Each public method passes its request body
 * through the base class's encrypt, calls the matching MenuQuery method and hands the resulting
 * Observable to toSubscribe with the caller's observer. The Retrofit service is built once, in the
 * constructor, and only when getServerUrl is non-empty.
 */
package com.ixvovo.mmrmmenu.network;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryBody;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuListBody;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

/**
 * Client of the menu queries (MenuQuery).
 */
public class MenuAPI extends MMRMBase_API {

    private static volatile MenuAPI instance;
    private MenuQuery mMenuQuery;

    private MenuAPI() {
        if (!TextUtils.isEmpty(getServerUrl())) {
            mMenuQuery = retrofitBuilder().build().create(MenuQuery.class);
        }
    }

    public static MenuAPI getInstance() {
        if (instance == null) {
            synchronized (MenuAPI.class) {
                if (instance == null) {
                    instance = new MenuAPI();
                }
            }
        }
        return instance;
    }

    public void briefMenuList(BriefMenuListBody body, ApiObserver apiObserver) {
        toSubscribe(mMenuQuery.briefMenuList(encrypt(body)), apiObserver);
    }

    public void briefMenuItemCategory(BriefMenuItemCategoryBody body, ApiObserver apiObserver) {
        toSubscribe(mMenuQuery.briefMenuItemCategory(encrypt(body)), apiObserver);
    }

    public void menuItemInformation(MenuItemInformationBody body, ApiObserver apiObserver) {
        toSubscribe(mMenuQuery.menuItemInformation(encrypt(body)), apiObserver);
    }

    @Override
    public void resetInstance() {
        // Clearing the field makes the next getInstance build a new client, which reads
        // getServerUrl again and recreates the service.
        instance = null;
    }
}
