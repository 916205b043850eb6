/*
 * Turns the shared web activity into a screen that always shows its toolbar, takes its title from
 * the loaded page, runs JavaScript that may open windows, and places a close image on the left.
 */
package com.ixvovo.mmrmcms;

import appconfig.AppConfig;

import android.view.View;

import com.ixvovo.mmrmbase.WebActivity;

public class CMSDefaultYoutubeWebActivity extends WebActivity {
    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The left button's handler only goes back, which closes this screen.
        addNavLeftButtonImage(AppConfig.getInstance().getDrawableId("btn_nav_close_std_n"), this::onShareClicked);
    }

    @Override
    protected boolean isTitleFromPage() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isJsEnabled() {
        return true;
    }

    @Override
    public boolean isJsCanOpenWindows() {
        return true;
    }

    private void onShareClicked(View view) {
        onBackPressed();
    }
}
