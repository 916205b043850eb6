/*
 * Initialises third-party login at app creation with the base URL, OAuth client id, debug flag and
 * shared response-code handler, then follows config changes.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import com.ixvovo.mmrm3rdlogin.ThirdPartyLogin;
import com.ixvovo.mmrm3rdlogin.network.ThirdPartyLoginAPI;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.network.MMRMBase_API;

public class ThirdLoginAppCreateObserver extends BaseAppCreateObserver {

    @Override
    public void onAppCreate() {
        ThirdPartyLogin.init(BaseMyApplication.getContext(), AppConfig.getInstance().getBaseUrl(), BaseMyApplication.getContext().getString(R.string.oauth_client_id), BuildConfigManager.isDebug(), MMRMBase_API::defaultMMRMResponseCodeHandler);

        // On each config change the API URL is updated first and the ThirdPartyLoginAPI singleton
        // is reset afterwards. Both steps happen only after init has run above.
        AppConfig.getInstance().addOnConfigChangedListener(appCreateEvent -> {
            ThirdPartyLogin.setAPIUrl(appCreateEvent.getBaseUrl());
            ThirdPartyLoginAPI.getInstance().resetInstance();
        });
    }
}
