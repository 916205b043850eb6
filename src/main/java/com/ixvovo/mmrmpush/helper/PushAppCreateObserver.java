/*
 * On app creation, registers an app-create event whose handler resets the PushAPI singleton
 * whenever that event fires.
 */
package com.ixvovo.mmrmpush.helper;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmpush.network.PushAPI;

public class PushAppCreateObserver extends BaseAppCreateObserver {
    @Override
    public void onAppCreate() {
        AppConfig.getInstance().addAppCreateEvent(event -> PushAPI.getInstance().resetInstance());
    }
}
