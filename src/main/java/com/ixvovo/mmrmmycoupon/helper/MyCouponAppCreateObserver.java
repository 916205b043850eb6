/*
 * Runs the coupon module's setup at app start: it initializes AppSession once with the app
 * context, app id, coupon API base URL, debug flag and the shared response-code handler, then
 * registers a listener for later app-create events.
 */
package com.ixvovo.mmrmmycoupon.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmbase.provider.BaseMyCouponInfoProvider;


import app.config.AppSession;

import coupon.CouponApi;

import router.RouterBuilder;

public class MyCouponAppCreateObserver extends BaseAppCreateObserver {
    @Override
    public void onAppCreate() {
        // 初始化 AppSession
        AppSession.init(AppConfig.getInstance().getContext(),
                AppConfig.getInstance().getAppId(),
                BaseMyApplication.getContext().getString(R.string.myCouponApiBaseUrl),
                BuildConfigManager.isDebug(),
                MMRMBase_API::defaultMMRMResponseCodeHandler);

        // On each event the cached coupon info is cleared, the session token replaced with the
        // event's token and the CouponApi singleton reset; if the router finds no provider, only
        // the cache step is skipped.
        AppConfig.getInstance().addAppCreateListener(event -> {
            BaseMyCouponInfoProvider myCouponInfoProvider = (BaseMyCouponInfoProvider) RouterBuilder
                    .getInstance()
                    .route(AppConfig.getInstance().getContext().getString(R.string.myCouponInfoProviderPath))
                    .get();
            if (myCouponInfoProvider != null) {
                myCouponInfoProvider.clearCouponInfoCache();
            }
            AppSession.setToken(event.getToken());
            CouponApi.getInstance().resetInstance();
        });
    }
}
