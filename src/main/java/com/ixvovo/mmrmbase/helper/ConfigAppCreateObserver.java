/*
 * At app start, sets up the network layer with the configured server URL, a URL resource name, the
 * debug flag and the shared response-code handler. It then keeps the network layer in step with
 * later server URL changes.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.network.MMRMBase_API;

import config.NetworkConfig;

import config.api.ConfigRepository;

/**
 * ConfigServerBaseUrl
 * BaseUrl改變時，呼叫reset
 */
public class ConfigAppCreateObserver extends BaseAppCreateObserver {

    @Override
    public void onAppCreate() {
        NetworkConfig.init(BaseMyApplication.getContext(), AppConfig.getInstance().getServerUrl(),
                BaseMyApplication.getContext().getString(R.string.serverUrlResource),
                BuildConfigManager.isDebug(), MMRMBase_API::defaultMMRMResponseCodeHandler);
        // On each change, NetworkConfig receives the new URL first. Only then is the
        // ConfigRepository singleton reset, so the reset happens with the new URL already in
        // place.
        AppConfig.getInstance().addServerUrlChangeListener(appCreateEvent -> {
            NetworkConfig.setServerUrl(appCreateEvent.getUrl());
            ConfigRepository.getInstance().resetInstance();
        });
    }
}
