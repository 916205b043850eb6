/*
 * Sets up the shared network configuration when the app is created, then registers a listener for
 * later app-create events. Each event clears the cached level information through a provider
 * looked up by route, points the configuration at the event's server URL and resets the level API
 * instance. init runs before initListener, so the configuration is initialized before any event
 * can change its server URL.
 */
package com.ixvovo.mmrmlevel.helper;

import appconfig.AppConfig;

import app.resource.ids.StyleResIds;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmbase.provider.BaseLevelInfoProvider;


import app.levelapi.LevelInformationApi;

import router.RouterBuilder;

public class LevelAppCreateObserver extends BaseAppCreateObserver {
    @Override
    public void onAppCreate() {
        init();
        initListener();
    }

    /* 初始化應用程式 */
    private void init() {
        // The configuration gets the app context and key, a title string from resources, the debug
        // flag and MMRM_API's default response-code handler.
        config.AppConfig.init(
                AppConfig.getInstance().getContext(),
                AppConfig.getInstance().getAppKey(),
                BaseMyApplication.getContext().getString(StyleResIds.styleTitleResId),
                BuildConfigManager.isDebug(),
                MMRMBase_API::defaultMMRMResponseCodeHandler);
    }

    private void initListener() {
        AppConfig.getInstance().addAppCreateListener(event -> {
            // The route path comes from a string resource. The created object is cast, so a route
            // that resolves to another type would throw ClassCastException.
            BaseLevelInfoProvider baseLevelInfoProvider = (BaseLevelInfoProvider) RouterBuilder.getInstance()
                    .build(AppConfig.getInstance().getContext().getString(StyleResIds.styleBodyResId)).create();
            if (baseLevelInfoProvider != null) {
                baseLevelInfoProvider.clearLevelInfoCache();
            }
            // The cache is cleared first, then the URL is switched and the API instance is reset.
            // Level data fetched from the previous server is therefore dropped along with the old
            // instance.
            config.AppConfig.setServerUrl(event.getServerUrl());
            LevelInformationApi.getInstance().resetInstance();
        });
    }
}
