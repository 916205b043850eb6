/*
 * Configures the SDK at app creation with the current base URL, the OAuth client id resource, the
 * debug flag and the shared response-code handler.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.network.MMRMBase_API;

import sdk.config.SdkConfig;
import term.api.TermApi;

public class TermAppCreateObserver extends BaseAppCreateObserver{

    @Override
    public void onAppCreate() {
        SdkConfig.configure(BaseMyApplication.getContext(), AppConfig.getInstance().getBaseUrl(), BaseMyApplication.getContext().getString(R.string.oauth_client_id), BuildConfigManager.isDebug(), MMRMBase_API::defaultMMRMResponseCodeHandler);

        // Registered after configure. Each config change first sets the new server URL on
        // SdkConfig and then resets the TermApi singleton.
        AppConfig.getInstance().addOnConfigChangedListener(appCreateEvent -> {
            SdkConfig.setServerUrl(appCreateEvent.getBaseUrl());
            TermApi.getInstance().resetInstance();
        });
    }

}
