/*
 * Supplies the app settings a Base_API subclass needs: the network reflect class name from a
 * string resource, the debug flag, the application context and the server URL from AppConfig. It
 * also handles token errors by logging the member out and showing a dialog whose button opens the
 * logout route. The handler is public and static, so code outside this class can apply the same
 * token handling.
 */
package com.ixvovo.mmrmbase.network;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.network.Base_API;

import router.RouterBuilder;

public abstract class MMRMBase_API extends Base_API {

    @Override
    protected String getNetworkReflectClassName() {
        return BaseMyApplication.getContext().getString(R.string.networkReflectClassName);
    }

    @Override
    protected boolean isDebug() {
        return BuildConfigManager.isDebug();
    }

    @Override
    protected Context getContext() {
        return BaseMyApplication.getContext();
    }

    @Override
    protected String getServerUrl() {
        return AppConfig.getInstance().getServerUrl();
    }

    @Override
    protected void handleResponseCode(String rc, String rm) {
        defaultMMRMResponseCodeHandler(rc, rm);
    }

    public static void defaultMMRMResponseCodeHandler(String rc, String rm) {
        // TextUtils.equals returns false when a null rc is compared with text, so a null rc is
        // skipped. Any other code, for example "C01", is ignored here.
        if (TextUtils.equals(rc, "TOKEN_IS_EXPIRED") || TextUtils.equals(rc, "TOKEN_IS_NOT_EXIST")) {
            final Activity lastActivity = BaseMyApplication.getLastActivity();
            // The member is logged out before the dialog appears, so the session is cleared even
            // if the dialog is never tapped.
            MemberHelper.logout(lastActivity);

            // runOnUiThread lets the dialog be shown whatever thread calls this handler. On click,
            // CLEAR_TOP with SINGLE_TOP reuses a copy of the logout screen already in the task and
            // closes the screens above it.
            lastActivity.runOnUiThread(() -> Utility.showCommonDialog(
                    lastActivity,
                    rm,
                    v -> RouterBuilder.getInstance()
                            .build(BaseMyApplication.getContext().getString(R.string.logoutRedirectRoute))
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .navigate(lastActivity)
            ));
        }
    }
}
