/*
 * Fetches one CMS page by the id given in the intent and shows its title in the nav bar and its
 * HTML content in a WebView. onCreate reads the id, binds the views and then requests the page;
 * the progress dialog shown before the request is closed in onRequestDone after either success or
 * failure.
 */
package com.ixvovo.mmrmcms;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageBody;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageResponse;
import com.ixvovo.mmrmcms.network.CMSAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import app.util.AppUtils;

import app.cms.detail.R;

import app.drawable.ThemeDrawableFactory;

public class SimpleStyleCMSPageActivity extends BaseActivity {

    private FrameLayout container;
    private WebView webView;

    private int pageId;

    @Override
    protected int getContentView() {
        return R.layout.a_simple_style_cms_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must be read before loadPage; with no extras the request is sent for page id 0.
        readIntentExtras();
        bindViews();
        // Runs after bindViews because the callback writes into webView.
        loadPage();
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            pageId = bundle.getInt("simple_style_cms_page_page_id");
        }
    }

    private void bindViews() {
        container = findViewById(R.id.container);
        webView = findViewById(R.id.webView);
        // The themed background stays visible when the page has no content.
        webView.setBackground(ThemeDrawableFactory.getInstance().createDrawable());
    }

    private void loadPage() {
        CMSBookPageBody.Params params = new CMSBookPageBody.Params();
        params.setPage_id(pageId);
        CMSBookPageBody body = new CMSBookPageBody(params);
        showProgressDialog();
        CMSAPI.getInstance().cmsBookPage(body, new ApiObserver<>(mContext, contentCallback));
    }

    private RequestCallback<CMSBookPageResponse> contentCallback = new RequestCallback<CMSBookPageResponse>() {
        @Override
        public void onRequestSuccess(CMSBookPageResponse response) {
            setNavTitleText(response.getData().getTitle());
            String content = response.getData().getContent();
            // Empty or null content leaves the WebView unloaded, while the title is still set from
            // the reply.
            if (!TextUtils.isEmpty(content)) {
                AppUtils.loadHtml(mContext, webView, content);
            }
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean shouldRetry, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, shouldRetry, errorMessage);
            // A failure shows the request-failure dialog and then the error view.
            setErrorStatus(true);
        }
    };

}
