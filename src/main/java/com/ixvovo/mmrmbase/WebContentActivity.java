package com.ixvovo.mmrmbase;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import appconfig.AppConfig;
import app.backdrop.DrawableFactory;
import app.util.AppUtils;

/**
 * Shows an HTML string passed in the intent inside a WebView, using the same title extra key as
 * WebActivity.
 */
public class WebContentActivity extends BaseActivity {

    /**
     * Webview for displaying web content
     */
    protected WebView webView;

    /**
     * Title text
     */
    private String contentTitle;

    /**
     * Content html
     */
    private String contentBody;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readIntentExtras();
        setupViews();
        // The content is shown only after the extras are read; a missing content extra passes null
        // to the loader.
        showContent();
    }

    /**
     * Binds view elements to variables
     */
    private void bindViews() {
        webView = (WebView) findViewById(R.id.web_view);
    }

    /**
     * Reads in args to be displayed into variables
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();

            contentTitle = extras.getString("web_activity_title");
            contentBody = extras.getString("web_activity_content");
        }
    }

    /**
     * Applies settings/customizations to views
     */
    private void setupViews() {
        // Navigation
        setNavTitleText(contentTitle);
        addNavLeftButtonImage(AppConfig.getInstance().getDrawableRes("btn_nav_close_std_n"), this::onCloseClicked);

        // Content frame
        FrameLayout webFrame = (FrameLayout) findViewById(R.id.web_content_frame);
        webFrame.setBackground(DrawableFactory.getInstance().filledRoundedBox());
    }

    /**
     * Event handler for user close button
     *
     * @param v view source
     */
    private void onCloseClicked(View v) {
        finish();
    }

    /**
     * Gets content string and displays it for user
     */
    private void showContent() {
        // The HTML goes to a shared loader rather than a URL load, so no network navigation starts
        // here.
        AppUtils.loadHtml(this, webView, contentBody);
    }
}
