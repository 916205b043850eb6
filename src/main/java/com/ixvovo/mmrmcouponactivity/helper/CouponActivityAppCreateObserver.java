/*
 * Once the app is created, registers an AppConfig listener that calls resetInstance on the
 * CouponActivityAPI singleton whenever AppConfig fires an event.
 */
package com.ixvovo.mmrmcouponactivity.helper;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmcouponactivity.network.CouponActivityAPI;

public class CouponActivityAppCreateObserver extends BaseAppCreateObserver {
    @Override
    public void onAppCreate() {
        AppConfig.getInstance().addListener(event -> CouponActivityAPI.getInstance().resetInstance());
    }
}
