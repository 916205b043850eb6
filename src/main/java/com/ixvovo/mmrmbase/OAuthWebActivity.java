/*
 * WebActivity variant that adds auth headers (app ID, device UUID, AES-encrypted member token) to
 * the first page load and to in-page navigations whose host matches the first page's host; other
 * hosts load without them.
 */
package com.ixvovo.mmrmbase;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;

import java.util.HashMap;
import java.util.Map;

public class OAuthWebActivity extends WebActivity {

	/**
	 * 由MMRM設定
	 */
	private Map<String, String> authHeaders = new HashMap<>();

	/**
	 * 首頁的host，認證headers只送往此host
	 */
	private String authHost;

	private boolean isAuthHost(String url) {
		// False until authHost has been captured, and for URLs with no host; the comparison
		// ignores case.
		if (authHost == null || url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(authHost);
	}

	/***
	 * 取得認證用的headers
	 */
	protected Map<String, String> getAuthHeaders() {
		// Built once on first use; while the map is not empty, later token changes are not
		// reflected.
		if (authHeaders.isEmpty()) {
			authHeaders.put("app-id", getString(R.string.app_id));
			authHeaders.put("device-uuid", Utility.getUUID(mContext));
			authHeaders.put("X-MMRM-TOKEN", EncryptHelper.encryptParamsAES(mContext, MemberHelper.getMemberAccessToken(mContext)));
		}
		return authHeaders;
	}

	@Override
	protected void loadPage() {
		// Added before super.loadPage so the first request carries them; authHost is not yet known
		// then, so no host check applies to it.
		getHeaders().putAll(getAuthHeaders());
		super.loadPage();
	}

	@Override
	protected WebViewClient createWebViewClient() {
		return new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				setUrl(url);
				// Loading the URL here and returning true keeps WebView from loading it again,
				// which lets each navigation choose whether headers go with it.
				if (isAuthHost(url)) {
					view.loadUrl(url, getAuthHeaders());
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The first page start fixes authHost; later redirects to other hosts do not
				// change it.
				if (authHost == null && url != null) {
					authHost = Uri.parse(url).getHost();
				}
				setLoadingState(true);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				setUrl(url);

				final String title = view.getTitle();
				if (isTitleFromPage() && !TextUtils.isEmpty(title)) {
					setNavTitleText(title);
				}

				setLoadingState(false);
				backButton.setEnabled(webView.canGoBack());
				forwardButton.setEnabled(webView.canGoForward());
			}
		};
	}
}
