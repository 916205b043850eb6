package com.ixvovo.mmrmmission.helper;

import config.AppConfig;

import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmbase.provider.BaseMissionProvider;
import com.ixvovo.mmrmmission.network.MissionAPI;

import app.res.StringIds;

import s1.a_2;

/**
 * Registers at app start a listener that invalidates mission state.
 */
public class MissionAppCreateObserver extends BaseAppCreateObserver {

    @Override
    public void onAppCreate() {
        // Drops the cached mission data and resets the API client whenever the listener fires.
        AppConfig.getInstance().addEventListener(event -> {
            // The provider is looked up by a string resource key and may be absent, hence the null
            // check.
            BaseMissionProvider provider = (BaseMissionProvider) a_2.c().a(AppConfig.getInstance().getContext().getString(StringIds.m)).A();
            if (provider != null) {
                provider.clearMissionInfoCache();
                provider.clearMilestoneInfoCache();
                provider.clearTaskInfoCache();
            }
            // Runs even when no provider was found, so the client is reset on every event.
            MissionAPI.getInstance().resetInstance();
        });
    }
}
