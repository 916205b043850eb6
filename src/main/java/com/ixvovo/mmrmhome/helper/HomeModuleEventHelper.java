/*
 * Process-wide singleton that passes home-module click events to one HomeModuleEventCallback
 * registered by the host. Each public method forwards its bean to the matching callback method.
 * While no callback is set, events are dropped without error.
 */
package com.ixvovo.mmrmhome.helper;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.local.ButtonBean;

public class HomeModuleEventHelper
{
    /**
     * volatile lets the double-checked lock in getInstance() hand other threads a fully built
     * instance.
     */
    private static volatile HomeModuleEventHelper sInstance;

    private HomeModuleEventCallback mHomeModuleEventCallback;

    public static HomeModuleEventHelper getInstance()
    {
        if (sInstance == null)
        {
            synchronized (HomeModuleEventHelper.class)
            {
                if (sInstance == null) sInstance = new HomeModuleEventHelper();
            }
        }
        return sInstance;
    }

    /**
     * Replaces any earlier callback; passing null turns forwarding off.
     */
    public void setHomeModuleEventCallback(HomeModuleEventCallback callback)
    {
        mHomeModuleEventCallback = callback;
    }

    public void homeClickMainButton(ButtonBean bean)
    {
        if (mHomeModuleEventCallback != null)
        {
            mHomeModuleEventCallback.homeClickMainButton(bean);
        }
    }

    public void homeClickNavButton(ButtonBean bean)
    {
        if (mHomeModuleEventCallback != null)
        {
            mHomeModuleEventCallback.homeClickNavButton(bean);
        }
    }

    public void homeClickHomeAd(CMSSearchListItemBean bean)
    {
        if (mHomeModuleEventCallback != null)
        {
            mHomeModuleEventCallback.homeClickHomeAd(bean);
        }
    }

    public void sideMenuClickMainButton(ButtonBean bean)
    {
        if (mHomeModuleEventCallback != null)
        {
            mHomeModuleEventCallback.sideMenuClickMainButton(bean);
        }
    }
}
