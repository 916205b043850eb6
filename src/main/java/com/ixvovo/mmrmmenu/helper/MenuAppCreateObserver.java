/*
 * At app creation, registers a listener on the shared AppConfig so that each of its notifications
 * resets the MenuAPI singleton.
 */
package com.ixvovo.mmrmmenu.helper;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmmenu.network.MenuAPI;

public class MenuAppCreateObserver extends BaseAppCreateObserver {

    @Override
    public void onAppCreate() {
        //收到通知時重置MenuAPI
        AppConfig.getInstance().addListener(e -> MenuAPI.getInstance().resetInstance());
    }
}
