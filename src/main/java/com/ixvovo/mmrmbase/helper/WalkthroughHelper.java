/*
 * Supplies walkthrough pages. The pager adapter comes from a handler class named in a string
 * resource and created by reflection, while opening the walkthrough screen goes through the router
 * and needs no handler.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.app.Activity;
import android.content.Context;

import androidx.viewpager.widget.PagerAdapter;

import com.ixvovo.mmrmbase.BaseMyApplication;

import router.RouterBuilder;

public class WalkthroughHelper {

    private static volatile WalkthroughHelper sInstance;
    private BaseWalkthroughHandler walkthroughHandler;

    private WalkthroughHelper() {
        try {
            walkthroughHandler = (BaseWalkthroughHandler) Class
                    .forName(BaseMyApplication.getContext().getString(R.string.class_walkthrough_handler))
                    .newInstance();
        } catch (Exception exception) {
            // Without a handler getPagerAdapter returns null
        }
    }

    /**
     * Double-checked locking. The handler lookup in the constructor therefore runs at most once
     * per process.
     */
    public static WalkthroughHelper getInstance() {
        if (sInstance == null) {
            synchronized (WalkthroughHelper.class) {
                if (sInstance == null) {
                    sInstance = new WalkthroughHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Callers must handle a null adapter, which is returned whenever the handler could not be
     * loaded.
     */
    public PagerAdapter getPagerAdapter(Context context) {
        if (walkthroughHandler != null) {
            return walkthroughHandler.getPagerAdapter(context);
        }
        return null;
    }

    public void openWalkthroughPage(Activity activity) {
        // Builds the route from the route_app_walkthrough resource and navigates from the given
        // activity. This works even when the handler failed to load.
        RouterBuilder.getInstance().build(activity.getString(R.string.route_app_walkthrough)).navigate(activity, 15);
    }
}
