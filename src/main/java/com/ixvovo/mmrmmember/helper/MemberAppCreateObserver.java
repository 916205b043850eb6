/*
 * At app start, configures the session layer with the API URL, system prefix, API config string,
 * debug flag and default response-code handler. It also registers a config listener that pushes a
 * changed base URL and prefix into the session and third-party login settings and resets the
 * cached API instances.
 */
package com.ixvovo.mmrmmember.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import com.ixvovo.mmrm3rdlogin.ThirdPartyLogin;
import com.ixvovo.mmrm3rdlogin.network.ThirdPartyLoginAPI;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmmember.network.MemberAPI;

import app.session.SessionConfig2;
import member.MemberApi;

public class MemberAppCreateObserver extends BaseAppCreateObserver {

    @Override
    public void onAppCreate() {
        SessionConfig2.init(AppConfig.getInstance().getApiUrl(), AppConfig.getInstance().getSystemPrefix(),
                BaseMyApplication.getContext().getString(R.string.api_config), BuildConfigManager.isDebug(), MMRMBase_API::defaultMMRMResponseCodeHandler);
        // Runs on each config change, so the base URL and system prefix can change while the app
        // is running.
        AppConfig.getInstance().addConfigListener(event -> {
            String baseUrl = event.getApiUrl();
            SessionConfig2.setBaseUrl(baseUrl);
            MemberApi.getInstance().resetInstance();
            MemberAPI.getInstance().resetInstance();
            ThirdPartyLogin.setAPIUrl(baseUrl);
            ThirdPartyLogin.setsCurrentMMRMSystemPrefix(event.getSystemPrefix());
            ThirdPartyLoginAPI.getInstance().resetInstance();
        });
    }
}
