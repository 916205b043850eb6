/*
 * Collects options for opening an in-app web page through chained setters, each storing one value
 * and returning the same instance, and acts on them when build() runs. build() either opens at
 * once or, when neither a URL nor HTML is set but a config key is, first fetches the value from
 * ConfigCacheHelper and opens from its callback. A set URL takes precedence over HTML. The URL
 * path passes every display flag and any headers in a Bundle, while the HTML path passes only the
 * title and content.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.WebActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheHelper;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;

import app.util.PageLoadListener;

import java.util.HashMap;
import java.util.Map;

import router.RouterBuilder;

public class WebActivitySettingHelper {
    private Context mContext;
    private String mUrl;
    private String mTitle;
    private String mHtmlString;
    private boolean mIsEnableJS, mIsTitleFromWebPage, mIsJSCanOpenWindowsAutomatically, mIsSupportZoom;
    private boolean mIsClearCacheWhenInitial;
    private Map<String, String> mHeaderMap;
    private boolean mOAuth;
    private String mConfigKey;
    /**
     * Gets onStart before the config fetch and onFinish after it, whether the fetch succeeds or
     * fails; it is set only by the two ByConfigKey setters.
     */
    private PageLoadListener mSimpleLoadListener;
    /**
     * 1 means the config value is stored as the URL; any other value, including the 0 set by
     * setHtmlStringByConfigKey and the default, means it is stored as HTML.
     */
    private int mConfigType;
    private boolean mIsToolbarEnable, mIsExportEnable;

    /**
     * Defaults: JavaScript, title from page, zoom, clearing the cache, toolbar and export are on;
     * JavaScript opening windows is off; mOAuth is false and mConfigType is 0.
     */
    public WebActivitySettingHelper(Context context, String url) {
        mContext = context;
        mUrl = url;
        mIsEnableJS = true;
        mIsTitleFromWebPage = true;
        mIsJSCanOpenWindowsAutomatically = false;
        mIsSupportZoom = true;
        mIsClearCacheWhenInitial = true;
        mIsToolbarEnable = true;
        mIsExportEnable = true;
    }

    /**
     * Runs only from build() and completes asynchronously, so build() returns before the page
     * opens.
     */
    private void loadConfig() {
        if (mSimpleLoadListener != null) {
            mSimpleLoadListener.onStart();
        }
        ConfigCacheHelper.getInstance().loadConfig(mContext, mConfigKey, new ConfigSingleValueCallback() {
            @Override
            public void onDataLoad(String data) {
                if (mConfigType == 1) {
                    mUrl = data;
                } else {
                    mHtmlString = data;
                }
                // An empty fetched value opens nothing, because openWebViewWithSetting finds no
                // URL and, unless HTML was also set, no content.
                openWebViewWithSetting();

                if (mSimpleLoadListener != null) {
                    mSimpleLoadListener.onFinish();
                    // Cleared after notifying so the listener receives only one onFinish.
                    mSimpleLoadListener = null;
                }
            }

            @Override
            public void onLoadFail(boolean checkNetwork, String resultCode, String resultMessage) {
                // On failure nothing is opened; the user sees the failure dialog instead.
                Utility.showRequestFailureDialog(mContext, checkNetwork, resultMessage);
                if (mSimpleLoadListener != null) {
                    mSimpleLoadListener.onFinish();
                    mSimpleLoadListener = null;
                }
            }
        });
    }

    public WebActivitySettingHelper setUrl(String url) {
        mUrl = url;
        return this;
    }

    public WebActivitySettingHelper setHtmlString(String htmlString) {
        mHtmlString = htmlString;
        return this;
    }

    /**
     * A null or empty title forces the page title on. A non-empty title leaves the flag as it was,
     * so setTitleFromWebPage(false) is still needed to show only this title. Order matters:
     * setTitleFromWebPage(false) followed by setTitle("") ends with the flag true.
     */
    public WebActivitySettingHelper setTitle(String title) {
        mTitle = title;

        if (TextUtils.isEmpty(title)) {
            mIsTitleFromWebPage = true;
        }
        return this;
    }

    public WebActivitySettingHelper setTitleFromWebPage(boolean isTitleFromWebPage) {
        mIsTitleFromWebPage = isTitleFromWebPage;
        return this;
    }

    public WebActivitySettingHelper setEnableJS(boolean isEnableJS) {
        mIsEnableJS = isEnableJS;
        return this;
    }

    public WebActivitySettingHelper setJSCanOpenWindowsAutomatically(boolean isJSCanOpenWindowsAutomatically) {
        mIsJSCanOpenWindowsAutomatically = isJSCanOpenWindowsAutomatically;
        return this;
    }

    public WebActivitySettingHelper setSupportZoom(boolean isSupportZoom) {
        mIsSupportZoom = isSupportZoom;
        return this;
    }

    public WebActivitySettingHelper setClearCacheWhenInitial(boolean clearCacheWhenInitial) {
        mIsClearCacheWhenInitial = clearCacheWhenInitial;
        return this;
    }

    public WebActivitySettingHelper setToolbarEnable(boolean toolbarEnable) {
        mIsToolbarEnable = toolbarEnable;
        return this;
    }

    public WebActivitySettingHelper setExportEnable(boolean exportEnable) {
        mIsExportEnable = exportEnable;
        return this;
    }

    /**
     * The key is used only if no URL and no HTML are set when build() runs; otherwise it is
     * ignored.
     */
    public WebActivitySettingHelper setHtmlStringByConfigKey(String configKey, PageLoadListener buttonOpenParams) {
        mConfigType = 0;
        mConfigKey = configKey;
        mSimpleLoadListener = buttonOpenParams;
        return this;
    }

    public WebActivitySettingHelper setUrlByConfigKey(String configKey, PageLoadListener buttonOpenParams) {
        mConfigType = 1;
        mConfigKey = configKey;
        mSimpleLoadListener = buttonOpenParams;
        return this;
    }

    /**
     * The map is created on first use, and a repeated header name overwrites the earlier value.
     * Headers reach the screen only on the URL path.
     */
    public WebActivitySettingHelper putHeader(String headerName, String headerValue) {
        if (mHeaderMap == null) {
            mHeaderMap = new HashMap<>();
        }
        mHeaderMap.put(headerName, headerValue);
        return this;
    }

    /**
     * headers must not be null, since HashMap.putAll throws NullPointerException on null.
     */
    public WebActivitySettingHelper putAllHeader(Map<String, String> headers) {
        if (mHeaderMap == null) {
            mHeaderMap = new HashMap<>();
        }
        mHeaderMap.putAll(headers);
        return this;
    }

    /**
     * When true, URL pages open through the OAuth route instead of the normal web route; it has no
     * effect on HTML content.
     */
    public WebActivitySettingHelper setOAuth(boolean OAuth) {
        mOAuth = OAuth;
        return this;
    }

    /**
     * For example, with no URL, no HTML and config key "k" it fetches first; with URL "x" and key
     * "k" it opens "x" at once and ignores the key.
     */
    public WebActivitySettingHelper build() {
        if (TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(mHtmlString) && !TextUtils.isEmpty(mConfigKey)) {
            loadConfig();
        } else {
            openWebViewWithSetting();
        }
        return this;
    }

    protected void openWebViewWithSetting() {
        if (!TextUtils.isEmpty(mUrl)) {

            Bundle bundle = new Bundle();
            bundle.putString("web_activity_title", mTitle);
            bundle.putBoolean("web_activity_title_form_web_page", mIsTitleFromWebPage);
            bundle.putBoolean("web_activity_support_zoom", mIsSupportZoom);
            bundle.putBoolean("web_activity_enable_js", mIsEnableJS);
            bundle.putBoolean("web_activity_js_can_open_widows_automatically",
                    mIsJSCanOpenWindowsAutomatically);
            bundle.putBoolean("web_activity_clear_cache_when_initial", mIsClearCacheWhenInitial);
            bundle.putBoolean("web_activity_toolbar_enable", mIsToolbarEnable);
            bundle.putBoolean("web_activity_export_enable", mIsExportEnable);

            // Added only after putHeader or putAllHeader has run; the map travels as a JSON object
            // of header names to values.
            if (mHeaderMap != null) {
                Gson gson = new Gson();
                bundle.putString("web_activity_header", gson.toJson(mHeaderMap));
            }

            WebActivity.saveUrl(mContext, mUrl);
            if (mOAuth) {
                RouterBuilder.getInstance().build(mContext.getString(R.string.oauth_web_activity_route)).with(bundle).navigation(mContext);
            } else {
                RouterBuilder.getInstance().build(mContext.getString(R.string.web_activity_route)).with(bundle).navigation(mContext);
            }
        } else {
            // With neither a URL nor HTML, nothing happens and no error is reported.
            if (TextUtils.isEmpty(mHtmlString)) {
                return;
            }

            // Display flags, headers and the OAuth choice are not passed for HTML content.
            Bundle bundle = new Bundle();
            bundle.putString("web_activity_title", mTitle);
            bundle.putString("web_activity_content", mHtmlString);
            RouterBuilder.getInstance().build(mContext.getString(R.string.html_web_activity_route)).with(bundle).navigation(mContext);
        }
    }
}
