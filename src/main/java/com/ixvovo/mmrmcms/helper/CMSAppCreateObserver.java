/*
 * Calls resetInstance on the shared CMSAPI instance each time AppConfig delivers an AppCreateEvent
 * to the subscriber registered in onAppCreate.
 */
package com.ixvovo.mmrmcms.helper;

import appconfig.AppConfig;
import config.AppCreateEvent;

import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmcms.network.CMSAPI;

public class CMSAppCreateObserver extends BaseAppCreateObserver {

    @Override
    public void onAppCreate() {
        AppConfig.getInstance()
                .subscribe((AppCreateEvent event) -> CMSAPI.getInstance().resetInstance());
    }
}
