/*
 * When the app is created, RemoteConfig is set up with the context, API key, remote config URL,
 * debug flag and the default response code handler. A listener is then registered on AppConfig.
 * When it fires, it passes the event's API key to RemoteConfig, resets the BrandApi instance and
 * clears the brand info cache.
 */
package com.ixvovo.mmrmbrand.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;
import brand.BrandApi;
import remoteconfig.RemoteConfig;
import router.RouterBuilder;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;

/**
 * app create 生命週期觀察器
 */

public class BrandAppCreateObserver extends BaseAppCreateObserver {

    @Override
    public void onAppCreate() {
        // RemoteConfig
        RemoteConfig.initialize(AppConfig.getInstance().getContext(),
                AppConfig.getInstance().getApiKey(),
                BaseMyApplication.getContext().getString(R.string.remoteConfigUrl),
                BuildConfigManager.isDebug(),
                MMRMBase_API::defaultMMRMResponseCodeHandler);

        // AppConfig
        AppConfig.getInstance().addAppCreateListener(event -> {
            RemoteConfig.setApiKey(event.getApiKey());
            BrandApi.getInstance().resetInstance();
            // The provider is looked up by route each time the listener fires. The cast expects a
            // BaseBrandInfoProvider, and the null check skips clearing when no provider is found.
            BaseBrandInfoProvider baseBrandInfoProvider = (BaseBrandInfoProvider)
                    RouterBuilder.getInstance()
                            .route(AppConfig.getInstance().getContext().getString(R.string.brandInfoProviderRoute))
                            .build();
            if (baseBrandInfoProvider != null) {
                baseBrandInfoProvider.clearBrandInfoCache();
            }
        });
    }
}
