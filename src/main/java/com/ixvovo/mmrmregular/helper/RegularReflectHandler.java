/*
 * Implements the page-opening hooks of BaseRegularReflectHelper by passing each page request to
 * LoginChecker.loginCheck with a message from a string resource specific to that page.
 */
package com.ixvovo.mmrmregular.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.BaseRegularReflectHelper;
import com.ixvovo.mmrmregular.model.local.RegularBundleDetailLaunchData;

import app.regular.launch.RegularLaunchEvents;


public class RegularReflectHandler extends BaseRegularReflectHelper
{
    public RegularReflectHandler()
    {
    }

    @Override
    public void openOrderHistoryPage(Context context)
    {
        // Only the context and the order-history message go to the login check; no launch data is
        // stored for this page.
        LoginChecker.loginCheck(context, context.getString(R.string.orderHistoryLoginMessage));
    }

    @Override
    public void openBundleDetailPage(Context context, String path)
    {
        // A null or empty path does nothing. Otherwise the path is stored in the
        // RegularLaunchEvents singleton before the login check, since loginCheck receives only the
        // context and a message.
        if(!TextUtils.isEmpty(path))
        {
            RegularBundleDetailLaunchData regularBundleDetailLaunchData = new RegularBundleDetailLaunchData();
            regularBundleDetailLaunchData.setPath(path);
            RegularLaunchEvents.getInstance().setBundleDetailLaunch(regularBundleDetailLaunchData);
            LoginChecker.loginCheck(context, context.getString(R.string.bundleDetailLoginMessage));
        }
    }
}
