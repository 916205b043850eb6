/*
 * Sets up the store module when the app is created. It first initializes AppSession with the app
 * context, the API config, a token alias read from string resources, the debug flag and the
 * default response-code handler. It then registers a token-change listener that runs on each new
 * token. The listener clears the four store-related caches of a routed store provider, stores the
 * new token in the session and resets the StoreApi instance.
 */
package com.ixvovo.mmrmstore.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmbase.provider.BaseStoreProvider;

import app.store.cache.AppSession;

import api.StoreApi;

import router.RouterBuilder;

public class StoreAppCreateObserver extends BaseAppCreateObserver {

    @Override
    public void onAppCreate() {
        // Session setup comes before listener registration. Any token change the listener handles
        // later therefore writes into an already initialized AppSession.
        AppSession.init(AppConfig.getInstance().getContext(),
                        AppConfig.getInstance().getApiConfig(),
                        BaseMyApplication.getContext().getString(R.string.app_token_alias),
                        BuildConfigManager.isDebug(),
                        MMRMBase_API::defaultMMRMResponseCodeHandler);

        // On token change: drop cached store data, keep the new token and reset the API instance.
        AppConfig.getInstance().addTokenChangeListener(event -> {
            // The provider is looked up through the router by a path taken from string resources
            // and cast to BaseStoreProvider. The lookup runs on each token event, not once at
            // startup.
            BaseStoreProvider storeProvider = (BaseStoreProvider) RouterBuilder.getInstance().route(AppConfig.getInstance().getContext().getString(R.string.store_provider_path))
                                                                               .build();
            // When the route yields no provider, cache clearing is skipped, but the token update
            // and API reset below still run.
            if (storeProvider != null) {
                storeProvider.clearStoreInfoCache();
                storeProvider.clearCouponAvailableStoreCache();
                storeProvider.clearVoucherAvailableStoreCache();
                storeProvider.clearPrivilegeAvailableStoreCache();
            }
            // The new token is stored before StoreApi is reset, so the session already holds it
            // when the reset happens.
            AppSession.setToken(event.getToken());
            StoreApi.getInstance().resetInstance();
        });
    }

}
