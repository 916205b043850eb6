/*
 * Sends the my-point entry through the login check, with the my-point router path as the page to
 * open, instead of opening that page directly.
 */
package com.ixvovo.beyondplaza.reflect;

import android.content.Context;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.BasePointReflectHelper;

import tw.com.beyondplaza.vip.R;

public class CustomPointReflectHandler extends BasePointReflectHelper {

    @Override
    public void openMyPointPage(Context context, OnOpenMyPointPageListener onOpenMyPointPageListener) {
        LoginChecker.loginCheck(context, context.getString(R.string.router_point_mypoint));
    }

}
