/*
 * Supplies the WebViewClient for the web screen. Each page start turns the loading state on. Each
 * page finish records the URL, may take the page title, turns loading off and syncs the back and
 * forward buttons with the WebView's history.
 */
package com.ixvovo.beyondplaza.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvovo.mmrmbase.WebActivity;

public class CustomWebActivity extends WebActivity {

  @Override
  protected WebViewClient createWebViewClient() {
    return new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        setUrl(url);
        String title = view.getTitle();
        // The page title replaces the navigation title only when isTitleFromPage is true and the
        // title is not empty.
        if (isTitleFromPage() && !TextUtils.isEmpty(title)) {
          setNavTitleText(title);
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
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 攔截器攔截url
        // 若為合法url，則透過此WebView繼續跳轉到其他網頁
        // 否則不載入
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
          setUrl(url);
          view.loadUrl(url);
        }

        // Returning true in every case means the WebView never navigates on its own; only http and
        // https URLs reach the explicit loadUrl above, and every other scheme is dropped.
        return true;
      }
    };
  }
}
