/*
 * Application entry point that prepares multidex, the API configuration of several modules, and
 * custom button ids before the app runs. `attachBaseContext` installs MultiDex right after the
 * base context is attached. `onCreate` first registers an API initializer with the shared
 * AppConfig singleton and only then calls its `init`, with a completion callback that forwards to
 * `onInitComplete`. The base class invokes the `registerCustom...Id` hooks; here they add extra
 * numeric button ids to four separate registries.
 */
package com.ixvovo.beyondplaza;

import appconfig.AppConfig;

import android.content.Context;
import android.os.Bundle;

import settingbutton.SettingButtonId;
import button.PortalMainButtonIds;
import config.PaymentModuleConfig;
import app.config.SpecialRcHolder;
import config.SubscriptionApiConfig;
import app.settings.AppSession;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmhome.buttonid.DrawerButtonIdEnum;
import com.ixvovo.mmrmmember.helper.MemberHomeButtonIdEnum;

import tw.com.beyondplaza.vip.R;

public class MyApplication extends BaseMyApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed after `super.attachBaseContext`, because it needs the base context
        // that call attaches.
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The initializer is registered before `init` on the next statement, so it is already
        // stored when initialization starts.
        AppConfig.getInstance().setApiInitializer(() -> {
            // The server URL setting (app.api_url, then the string resource) is read once for every holder.
            String apiUrl = AppConfig.getInstance().getServerUrl();
            // Each of the five holders receives the same five arguments: application context, the
            // server URL, the `network_reflect` string, the debug flag and the default MMRM
            // response-code handler.
            SpecialRcHolder.init(getApplicationContext(), apiUrl, BaseMyApplication.getContext().getString(R.string.network_reflect), BuildConfigManager.isDebug(), MMRMBase_API::defaultMMRMResponseCodeHandler);
            PaymentModuleConfig.init(getApplicationContext(), apiUrl, BaseMyApplication.getContext().getString(R.string.network_reflect), BuildConfigManager.isDebug(), MMRMBase_API::defaultMMRMResponseCodeHandler);
            SubscriptionApiConfig.init(getApplicationContext(), apiUrl, BaseMyApplication.getContext().getString(R.string.network_reflect), BuildConfigManager.isDebug(), MMRMBase_API::defaultMMRMResponseCodeHandler);
            app.setup.AppConfig.init(getApplicationContext(), apiUrl, BaseMyApplication.getContext().getString(R.string.network_reflect), BuildConfigManager.isDebug(), MMRMBase_API::defaultMMRMResponseCodeHandler);
            AppSession.init(getApplicationContext(), apiUrl, BaseMyApplication.getContext().getString(R.string.network_reflect), BuildConfigManager.isDebug(), MMRMBase_API::defaultMMRMResponseCodeHandler);
        });

        // Initialization completes through the lambda, which passes the context and bundle it
        // receives straight to `onInitComplete`.
        AppConfig.getInstance().init(this, false, "release", "2.7.0", (context, bundle) -> onInitComplete(context, bundle));
    }

    private static void onInitComplete(Context context, Bundle bundle) {
    }

    @Override
    protected void registerCustomFormItemId() {
        // register custom formItem id on here
    }

    @Override
    protected void registerCustomButtonId() {
        // register your custom buttonId on here
        PortalMainButtonIds.addCustomButtonId(100);
        // Member home gets five extra ids (100 to 104) and the drawer four (100 to 103); the
        // number 100 is registered with each of the four registries in its own call.
        MemberHomeButtonIdEnum.addCustomButtonId(100);
        MemberHomeButtonIdEnum.addCustomButtonId(101);
        MemberHomeButtonIdEnum.addCustomButtonId(102);
        MemberHomeButtonIdEnum.addCustomButtonId(103);
        MemberHomeButtonIdEnum.addCustomButtonId(104);
        DrawerButtonIdEnum.addCustomButtonId(100);
        DrawerButtonIdEnum.addCustomButtonId(101);
        DrawerButtonIdEnum.addCustomButtonId(102);
        DrawerButtonIdEnum.addCustomButtonId(103);
        SettingButtonId.addCustomButtonId(100);
    }

}
