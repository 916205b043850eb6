package com.ixvovo.mmrmbase;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import appconfig.AppConfig;
import app.backdrop.DrawableFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.common.Utility;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Simple web view for external content
 */
public class WebActivity extends BaseActivity {

    /**
     * Web view for displaying content
     */
    protected WebView webView;

    /**
     * Toolbar view containing actions
     */
    protected RelativeLayout toolbarLayout;

    /**
     * Back button
     */
    protected ImageView backButton;

    /**
     * Forward button
     */
    protected ImageView forwardButton;

    /**
     * Reload/stop button
     */
    protected ImageView reloadButton;

    /**
     * Progress bar showing loading state
     */
    protected ProgressBar progressBar;

    /**
     * Title of activity
     */
    private String title;

    /**
     * Root URL to load
     */
    private String url;

    /**
     * List of custom headers to add to root URL request
     */

    private Map<String, String> headers = new HashMap<>();

    /**
     * Current state of loading
     */
    private boolean loading;

    /**
     * WebView settings for customization
     */
    private android.webkit.WebSettings webSettings;

    /**
     * True if we want to clear the current web cache when we first open page.
     */
    private boolean clearCacheOnInit;

    /**
     * True if we want to use title from web content instead of a title passed in via an activity argument.
     */
    private boolean titleFromPage;

    /**
     * True if we want to show the toolbar layout, else it is hidden
     */
    private boolean toolbarEnabled;

    /**
     * True if we want to enable the share button on the toolbar
     */
    private boolean exportEnabled;

    /**
     * True if we want to enable Java script
     */
    private boolean jsEnabled;

    /**
     * True if we want to open window automatically
     */
    private boolean jsCanOpenWindows;

    /**
     * True if supports zoom
     */
    private boolean supportZoom;

    @Override
    protected int getContentView() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readIntentExtras();
        setupToolbar();
        configureWebView();
        loadPage();
    }

    private void onShareClicked(View v) {
        shareUrl();
    }

    private void onCloseClicked(View v) {
        finish();
    }

    private void onBackClicked(View v) {
        goBack();
    }

    private void onForwardClicked(View v) {
        goForward();
    }

    private void startDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open this download link.
        }
    }

    private void onReloadClicked(View v) {
        reloadOrStop();
    }

    //BackPressed: web page go back first and go back Activity second
    @Override
    public void onBackPressed() {
        // Back first steps back through the web history and closes the activity only when no
        // history remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    protected void bindViews() {
        webView = findViewById(R.id.web_view);
        backButton = findViewById(R.id.web_back_button);
        forwardButton = findViewById(R.id.web_forward_button);
        reloadButton = findViewById(R.id.web_reload_button);
        progressBar = findViewById(R.id.web_progress_bar);
        toolbarLayout = findViewById(R.id.web_toolbar);
    }

    protected void setupToolbar() {
        // Toolbar
        setNavTitleText(getTitleText());
        if (isExportEnabled()) {
            addNavRightButton(AppConfig.getInstance().getDrawableRes("btn_browser_ctrl_export_n"), this::onShareClicked);
        }
        addNavLeftButtonImage(AppConfig.getInstance().getDrawableRes("btn_nav_back_std_n"), this::onCloseClicked);

        // Controls
        toolbarLayout.setVisibility(isToolbarEnabled() ? View.VISIBLE : View.GONE);
        toolbarLayout.setBackgroundColor(AppConfig.getInstance().getColor("bar_background"));
        backButton.setImageDrawable(DrawableFactory.getInstance().browserPrevButton());
        forwardButton.setImageDrawable(DrawableFactory.getInstance().browserNextButton());
        // This looks up the same view ID as reloadButton, so the reload icon set here is later
        // swapped by setLoadingState.
        ImageView exportButton = findViewById(R.id.web_reload_button);
        exportButton.setImageResource(AppConfig.getInstance().getDrawableRes("btn_browser_ctrl_reload_n"));

        // Actions
        backButton.setOnClickListener(this::onBackClicked);
        forwardButton.setOnClickListener(this::onForwardClicked);
        reloadButton.setOnClickListener(this::onReloadClicked);
    }

    /**
     * Read in custom arguments passed in when an instance is created.
     */
    protected void readIntentExtras() {
        // The settings are read here because configureWebView uses this field, so readIntentExtras
        // must run first.
        webSettings = webView.getSettings();
        // The last URL saved with saveUrl becomes the initial URL; if none was saved, it is an
        // empty string and loadPage loads nothing.
        setUrl(loadSavedUrl(mContext));
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();

            title = extras.getString("web_activity_title");
            clearCacheOnInit = extras.getBoolean("web_activity_clear_cache_when_initial");
            titleFromPage = extras.getBoolean("web_activity_title_form_web_page");
            toolbarEnabled = extras.getBoolean("web_activity_toolbar_enable");
            exportEnabled = extras.getBoolean("web_activity_export_enable");
            jsEnabled = extras.getBoolean("web_activity_enable_js");
            jsCanOpenWindows = extras.getBoolean("web_activity_js_can_open_widows_automatically");
            supportZoom = extras.getBoolean("web_activity_support_zoom");

            // Headers are parsed only when the extra is non-empty; otherwise the field keeps its
            // empty map and the page loads without extra headers.
            if (!TextUtils.isEmpty(extras.getString("web_activity_header"))) {
                Type headersType = new TypeToken<Map<String, String>>() {
                }.getType();
                headers = new Gson().fromJson(extras.getString("web_activity_header"), headersType);
            }
        }
    }

    /**
     * Gets the title text to display when the screen is first created.
     *
     * @return initial title text value
     */
    protected String getTitleText() {
        return title;
    }

    /**
     * A static helper, so callers set the URL in preferences before launching this activity.
     * apply() writes asynchronously.
     */
    public static void saveUrl(final Context context, final String url) {
        final SharedPreferences preferences = context.getSharedPreferences("web_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("url", url);
        editor.apply();
    }

    public static String loadSavedUrl(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("web_pref", MODE_PRIVATE);
        return preferences.getString("url", "");
    }

    /**
     * Configures web view settings, clients and navigation button states
     */
    protected void configureWebView() {
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(isJsEnabled());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(isJsCanOpenWindows());
        // Zoom support is always on. The extra only decides whether the built-in pinch controls
        // are enabled, with the on-screen buttons hidden.
        webSettings.setSupportZoom(true);
        if (isSupportZoom()) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
        }

        webView.setWebViewClient(createWebViewClient());
        webView.setDownloadListener(createDownloadListener());
        webView.setWebChromeClient(createChromeClient());
        // clearCache(false) still clears the memory cache; true also removes disk files.
        webView.clearCache(shouldClearCache());

        // Both buttons start disabled and are refreshed from the history after each page finishes.
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);
    }

    protected DownloadListener createDownloadListener() {
        return (url, userAgent, contentDisposition, mimetype, contentLength) -> startDownload(url, userAgent, contentDisposition, mimetype, contentLength);
    }

    protected WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            private static void onAlertOk(final JsResult result, View v) {
                result.confirm();
            }

            private static void onConfirmOk(final JsResult result, View v) {
                result.confirm();
            }

            private static void onConfirmCancel(final JsResult result, View v) {
                result.cancel();
            }

            @Override
            public boolean onJsAlert(WebView view, final String url, final String message, final JsResult result) {
                // Returning true means the page waits until the dialog calls confirm on the
                // JsResult. Each result must be confirmed or cancelled exactly once, or the page
                // stays blocked.
                Utility.showCommonDialog(mContext, message, v -> onAlertOk(result, v));

                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                Utility.showTwoButtonCommonDialog(mContext,
                        getString(AppConfig.getInstance().getStringRes("g_hint")),
                        message, false, getString(AppConfig.getInstance().getStringRes("g_ok")), v -> onConfirmOk(result, v),
                        getString(AppConfig.getInstance().getStringRes("g_cancel")), v -> onConfirmCancel(result, v));
                // returning true marks the dialog as handled here
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                // A -1 argument is passed through as given.
                Utility.showEditTextCommonDialog(mContext, getString(AppConfig.getInstance().getStringRes("g_hint")),
                        message, "", defaultValue, -1,
                        getString(AppConfig.getInstance().getStringRes("g_ok")),
                        getString(AppConfig.getInstance().getStringRes("g_cancel")),
                        new Utility.EditTextCommonDialogClickListener() {
                            @Override
                            public void onPositiveClick(String message) {
                                // The confirmed text becomes the value returned to the page's
                                // prompt() call.
                                result.confirm(message);
                            }

                            @Override
                            public void onNegativeCLick() {
                                result.cancel();
                            }
                        });
                // returning true marks the dialog as handled here
                return true;
            }
        };
    }

    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                setUrl(pageUrl);
                // A page title replaces the nav title only when titleFromPage is set and the title
                // is non-empty, so a blank title keeps the earlier one.
                String webTitle = view.getTitle();
                if (isTitleFromPage() && !TextUtils.isEmpty(webTitle)) {
                    setNavTitleText(webTitle);
                }
                setLoadingState(false);

                if (webView.canGoBack()) {
                    backButton.setEnabled(true);
                } else {
                    backButton.setEnabled(false);
                }

                if (webView.canGoForward()) {
                    forwardButton.setEnabled(true);
                } else {
                    forwardButton.setEnabled(false);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setLoadingState(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
                // Every navigation is tracked so that the share action sends the current page URL.
                // Loading in this view and returning true keeps links inside the app, but custom
                // headers are sent only with the first load.
                setUrl(pageUrl);
                view.loadUrl(pageUrl);
                return true;
            }
        };
    }

    /**
     * Get root URL to load
     *
     * @return root url to display at screen creation
     */
    protected String getUrl() {
        return url;
    }

    protected void setUrl(String url) {
        this.url = url;
    }

    protected boolean shouldClearCache() {
        return clearCacheOnInit;
    }

    protected boolean isTitleFromPage() {
        return titleFromPage;
    }

    protected boolean isExportEnabled() {
        return exportEnabled;
    }

    protected boolean isJsEnabled() {
        return jsEnabled;
    }

    public boolean isJsCanOpenWindows() {
        return jsCanOpenWindows;
    }

    public boolean isSupportZoom() {
        return supportZoom;
    }

    protected boolean isToolbarEnabled() {
        return toolbarEnabled;
    }

    /**
     * Start sharing the current URL on this page.
     */
    protected void shareUrl() {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // FLAG_ACTIVITY_NEW_DOCUMENT opens the share target as its own task in recents.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getUrl());
        startActivity(Intent.createChooser(shareIntent, getString(AppConfig.getInstance().getStringRes("g_sharetitle"))));
    }

    /**
     * Load initial page and custom headers for page.
     */
    protected void loadPage() {
        // An empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            if (headers.isEmpty()) {
                webView.loadUrl(getUrl());
            } else {
                // Headers go only with this first request, not with later navigations or reloads.
                webView.loadUrl(getUrl(), getHeaders());
            }
        }
    }

    /**
     * Use to perform go back action on web view.
     */
    protected void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * Use to perform go forward action on web view.
     */
    protected void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * Use to perform reload/stop action on web view.
     */
    protected void reloadOrStop() {
        // The same button stops loading while a page is in progress and reloads once it has
        // finished; its icon is switched in setLoadingState.
        if (loading) {
            webView.stopLoading();
        } else {
            webView.reload();
        }
    }

    /**
     * Sets the current loading state for the displayed web page
     *
     * @param value state to show in web view
     */
    protected void setLoadingState(boolean value) {
        loading = value;
        if (loading) {
            reloadButton.setImageResource(AppConfig.getInstance().getDrawableRes("btn_browser_ctrl_cancel_n"));
            progressBar.setVisibility(View.VISIBLE);
        } else {
            reloadButton.setImageResource(AppConfig.getInstance().getDrawableRes("btn_browser_ctrl_reload_n"));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Header to add to root url
     *
     * @return addition headers when requesting root url
     */
    protected Map<String, String> getHeaders() {
        return headers;
    }
}
