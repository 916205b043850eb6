/*
 * On app creation, subscribes to AppConfig so that every event it emits resets the
 * PointActivityAPI singleton instance.
 */
package com.ixvovo.mmrmpointactivity.helper;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmpointactivity.network.PointActivityAPI;

public class PointActivityAppCreateObserver extends BaseAppCreateObserver {

    @Override
    public void onAppCreate() {
        AppConfig.getInstance().subscribe(event -> PointActivityAPI.getInstance().resetInstance());
    }
}
