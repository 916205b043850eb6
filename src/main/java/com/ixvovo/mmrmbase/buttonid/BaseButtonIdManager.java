/*
 * Opens a button's target in one of two ways. openBrowser loads a config value by key through
 * ConfigCacheHelper and starts an ACTION_VIEW intent on it. openWebView copies the button's
 * web-view settings into a WebActivitySettingHelper and builds it. openBrowser reports to the
 * optional PageLoadListener itself, while openWebView hands the listener to the helper.
 */
package com.ixvovo.mmrmbase.buttonid;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.WebActivitySettingHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheHelper;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;

import app.util.PageLoadListener;

public class BaseButtonIdManager {
    /**
     * These sit above InformationButtonIdManager's 1–6 codes, so that class's switch sends them to
     * its default branch.
     */
    protected static final int BUTTON_ID_WEB_VIEW = 97;
    protected static final int BUTTON_ID_BROWSER = 98;
    protected static final int BUTTON_ID_SUB_LIST = 99;

    /**
     * buttonBean and its getUrl() must be non-null. A non-null listener gets onStart first, then
     * onFinish once on either result.
     */
    public static void openBrowser(Context context,
                                   ButtonBean buttonBean,
                                   PageLoadListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        ConfigCacheHelper.getInstance().loadConfig(context,
                buttonBean.getUrl().getConfig_key(),
                new ConfigSingleValueCallback() {
                    @Override
                    public void onDataLoad(String data) {
                        if (listener != null) {
                            listener.onFinish();
                        }
                        Uri uri = Uri.parse(data);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onLoadFail(boolean isRetry, String errorCode, String errorMessage) {
                        if (listener != null) {
                            listener.onFinish();
                        }
                        // errorCode is dropped here; only isRetry and the message reach the
                        // dialog.
                        Utility.showRequestFailureDialog(context, isRetry, errorMessage);
                    }
                });
    }

    public static void openWebView(Context context,
                                   ButtonBean buttonBean,
                                   PageLoadListener listener) {
        WebActivitySettingHelper settingHelper = new WebActivitySettingHelper(context, "");
        settingHelper.setToolbarEnable(buttonBean.getWeb_view().isToolbar_enabled());
        settingHelper.setExportEnable(buttonBean.getWeb_view().isExport_enabled());
        // isEmpty also covers null; in either case the page's own title is used.
        if (TextUtils.isEmpty(buttonBean.getWeb_view().getTitle(context))) {
            settingHelper.setTitleFromWebPage(true);
        } else {
            settingHelper.setTitleFromWebPage(false).setTitle(buttonBean.getWeb_view().getTitle(context));
        }
        // config_type 1 loads the value as a URL; any other value, 0 included, loads it as an HTML
        // string.
        if (buttonBean.getWeb_view().getConfig_type() == 1) {
            settingHelper.setUrlByConfigKey(buttonBean.getWeb_view().getConfig_key(), listener);
        } else {
            settingHelper.setHtmlStringByConfigKey(buttonBean.getWeb_view().getConfig_key(), listener);
        }
        settingHelper.build();
    }
}
