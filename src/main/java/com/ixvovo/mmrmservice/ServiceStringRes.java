/*
 * String resource ids for the service screens; the private constructor blocks instances. Two ids
 * come from the app's generated R class, the rest are numeric constants.
 */
package com.ixvovo.mmrmservice;

import androidx.annotation.StringRes;

import tw.com.beyondplaza.vip.R;

public final class ServiceStringRes {
    private ServiceStringRes(){
    }
    @StringRes
    public static final int firstString = 2131822015;

    @StringRes
    public static final int secondString = 2131822016;

    @StringRes
    public static final int interceptRoute = R.string.interceptRoute;

    @StringRes
    public static final int directRoute = R.string.service_direct_route;

    /**
     * Router path that ServiceTermListActivity opens for the detail of one term.
     */
    @StringRes
    public static final int termDetailPath = 2131822031;

    /**
     * Screen name that ServiceHomeActivity sets on each resume.
     */
    @StringRes
    public static final int serviceHomeScreenName = 2131822068;
}
