/*
 * Sets up the point module at app start. onAppCreate initialises RemoteConfig once with the app
 * context, app info, a key from string resources, the debug flag and the shared response-code
 * handler, and then subscribes to AppConfig changes. On each change event the listener passes the
 * new app version to RemoteConfig, resets PointApi and clears both point-info caches.
 */
package com.ixvovo.mmrmpoint.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import app.api.PointApi;
import app.config.RemoteConfig;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmbase.provider.BasePointInfoProvider;


import router.RouterBuilder;

public class PointAppCreateObserver extends BaseAppCreateObserver {
    @Override
    public void onAppCreate() {
        RemoteConfig.init(AppConfig.getInstance().getContext(), AppConfig.getInstance().getAppInfo(), BaseMyApplication.getContext().getString(R.string.remote_config_key),
                BuildConfigManager.isDebug(), MMRMBase_API::defaultMMRMResponseCodeHandler);
        AppConfig.getInstance().addConfigListener(event -> {
            RemoteConfig.setAppVersion(event.getAppVersion());
            PointApi.getInstance().resetInstance();

            // The provider is found by a route path taken from string resources. When navigation
            // returns null, the cache clearing is skipped.
            BasePointInfoProvider pointInfoProvider = (BasePointInfoProvider) RouterBuilder.getInstance()
                    .build(AppConfig.getInstance().getContext().getString(R.string.point_info_provider_path)).navigation();
            if (pointInfoProvider != null) {
                pointInfoProvider.clearPointInfoCache();
                pointInfoProvider.clearExternalPointInfoCache();
            }
        });
    }
}
