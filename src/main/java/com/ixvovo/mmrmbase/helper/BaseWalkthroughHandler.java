/*
 * Base for walkthrough screens. A subclass supplies the PagerAdapter, and the shared methods close
 * the walkthrough and build full-screen image pages for it.
 */
package com.ixvovo.mmrmbase.helper;

import appconfig.AppConfig;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.prefs.WalkthroughPrefs;

public abstract class BaseWalkthroughHandler {
    public abstract PagerAdapter getPagerAdapter(Context context);

    public void closeWalkthroughPage(Context context){
        // Stores the walkthrough version from the current AppConfig settings before anything else,
        // so this happens even when the context is not an Activity.
        WalkthroughPrefs.setVersion(context, AppConfig.getInstance().getSettings().getWalkthroughVersion());

        // Only an Activity context is finished, returning RESULT_OK to whoever started it. Any
        // other context only gets the version stored.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    public View createFullImageView(Context context, int drawable, ImageView.ScaleType scaleTye) {
        // MATCH_PARENT in both dimensions makes the image fill its container, and scaleTye then
        // decides how the drawable fits inside it.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(scaleTye);
        imageView.setImageResource(drawable);
        return imageView;
    }
}
