/*
 * Hooks the reward module into app start-up: once the app is created, every event AppConfig
 * publishes to this subscriber resets the shared RewardAPI instance.
 */
package com.ixvovo.mmrmreward.helper;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmreward.network.RewardAPI;

public class RewardAppCreateObserver extends BaseAppCreateObserver {
    @Override
    public void onAppCreate() {
        AppConfig.getInstance()
                .subscribe(appCreateEvent -> RewardAPI.getInstance().resetInstance());
    }
}
