/*
 * At app start, registers a listener on AppConfig. Each time an event arrives, the listener clears
 * the mission, milestone and task caches held by the mission provider and resets the MissionAPI
 * singleton.
 */
package com.ixvovo.mmrmmission.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmbase.provider.BaseMissionProvider;
import com.ixvovo.mmrmmission.network.MissionAPI;


import router.RouterBuilder;

public class MissionAppCreateObserver extends BaseAppCreateObserver {

    @Override
    public void onAppCreate() {
        // Drops the cached mission data and resets the API client whenever the listener fires.
        AppConfig.getInstance().addEventListener(event -> {
            BaseMissionProvider provider = (BaseMissionProvider) RouterBuilder.getInstance().build(AppConfig.getInstance().getContext().getString(R.string.m)).navigation();
            // The provider may not resolve through the router, and the API reset still runs in
            // that case.
            if (provider != null) {
                provider.clearMissionInfoCache();
                provider.clearMilestoneInfoCache();
                provider.clearTaskInfoCache();
            }
            MissionAPI.getInstance().resetInstance();
        });
    }
}
