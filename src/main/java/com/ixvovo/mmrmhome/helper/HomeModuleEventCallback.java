/*
 * Callbacks for home-screen taps on main buttons, navigation buttons and ads, and for main-button
 * taps in the side menu.
 */
package com.ixvovo.mmrmhome.helper;

import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.local.ButtonBean;

public interface HomeModuleEventCallback
{
    void homeClickMainButton(ButtonBean bean);

    void homeClickNavButton(ButtonBean bean);

    void homeClickHomeAd(CMSSearchListItemBean bean);

    void sideMenuClickMainButton(ButtonBean bean);
}
