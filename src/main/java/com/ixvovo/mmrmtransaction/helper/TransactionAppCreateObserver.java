/*
 * At app start, sets up the shared RcConfig with the application context, the app id, a title
 * string, the debug flag and a response-code handler. It then registers a listener so that each
 * later rc id is stored in RcConfig before the transaction API instance is reset.
 */
package com.ixvovo.mmrmtransaction.helper;

import appconfig.AppConfig;

import app.config.RcConfig;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmbase.network.MMRMBase_API;

import transaction.network.TransactionApi;

import appres.StringIds;

public class TransactionAppCreateObserver extends BaseAppCreateObserver {
    @Override
    public void onAppCreate() {
        RcConfig.init(
                BaseMyApplication.getContext(),
                AppConfig.getInstance().getAppId(),
                BaseMyApplication.getContext().getString(StringIds.titleStringId),
                BuildConfigManager.isDebug(),
                MMRMBase_API::defaultMMRMResponseCodeHandler
        );

        AppConfig.getInstance().setAppCreateListener(event -> {
            // Apply the new rc id and rebuild the API instance
            RcConfig.setRcId(event.getRcId());
            // The new id is stored first, so that it is already in RcConfig when the reset runs.
            TransactionApi.getInstance().resetInstance();
        });
    }
}
