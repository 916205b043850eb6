/*
 * Launch screen. After the notification permission check it clears the API cache, requests modal
 * ads at most once a day and requests home ads, tracking each request type in pendingRequestTypes.
 * As each request finishes, its type is removed, and once none are pending and there is no error,
 * the walkthrough opens if the configured version is above the stored one, otherwise home is
 * opened with the ad lists and scheme URL as extras. A failure shows the retry text, and tapping
 * the image asks for the home ads again.
 */
package com.ixvovo.mmrmbase;

import appconfig.AppConfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.CMSModalAdHelper;
import com.ixvovo.mmrmbase.helper.PermissionHelper;
import com.ixvovo.mmrmbase.helper.WalkthroughHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmnetwork.network.cache.APICacheMap;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import callback.NavigationCallback;
import route.RouteRequest;
import router.RouterBuilder;
import timber.log.Timber;
import app.prefs.WalkthroughPrefs;

public class SplashActivity extends BaseActivity {

	protected ImageView splashImage;
	protected TextView statusText;
	/**
	 * Types are added in requestCmsList and removed in onRequestDone; navigation waits until the
	 * list is empty.
	 */
	protected List<String> pendingRequestTypes = new ArrayList<>();

	/**
	 * Taken from the "link" extra, else from the intent data URI; it may stay null and is then
	 * passed home as null.
	 */
	private String schemeUrl;
	/**
	 * Set when reading the intent throws; onPermissionsChecked then ends the process.
	 */
	private boolean initFailed;
	private List<CMSSearchListItemBean> homeAdList = new ArrayList<>();
	private List<CMSSearchListItemBean> modalAdList = new ArrayList<>();

	@Override
	protected int getContentView() {
		return R.layout.activity_splash;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindViews();
		readSchemeFromIntent();
		setupSplashImage();
		PermissionHelper.getInstance().checkNotification(this, this::onPermissionsChecked);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// Request code 15: RESULT_OK goes home, RESULT_CANCELED closes the splash; other
			// result codes do nothing.
			case 15:
				switch (resultCode) {
					case Activity.RESULT_OK:
						navigateHome();
						break;
					case Activity.RESULT_CANCELED:
						finish();
						break;
				}
				break;
		}
	}

	protected void bindViews() {
		splashImage = (ImageView) findViewById(R.id.splash_image);
		statusText = (TextView) findViewById(R.id.status_text);
	}

	protected void readSchemeFromIntent() {
		try {
			Intent intent = getIntent();
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null && bundle.containsKey("link")) {
					schemeUrl = intent.getExtras().getString("link");
				} else if (intent.getData() != null) {
					schemeUrl = intent.getData().toString();
				}
			}
		} catch (Exception e) {
			Timber.d(e);
			initFailed = true;
		}
	}

	@Override
	public void setErrorStatus(boolean isError) {
		super.setErrorStatus(isError);
		if (isError) {
			statusText.setText(AppConfig.getInstance().getStringId("init_retry"));
		} else {
			statusText.setText(AppConfig.getInstance().getStringId("init_loading"));
		}
	}

	protected void setupSplashImage() {
		splashImage.setImageResource(AppConfig.getInstance().getDrawableId("bg_splash_bg_n_n"));
		statusText.setText(AppConfig.getInstance().getStringId("init_loading"));
		statusText.setTextColor(AppConfig.getInstance().getColor("splash_text"));
		splashImage.setOnClickListener(this::onRetryClick);
	}

	protected void loadModalAd() {
		Calendar now = Calendar.getInstance();
		Calendar calendar = CMSModalAdHelper.getModalAdCheckDateCalendar(mContext);
		// Requested when no check date is stored or the stored one is not today; the date is
		// written only on a successful response.
		if (calendar == null || !Utility.isSameDay(now, calendar)) {
			requestCmsList("modal_ad");
		}
	}

	protected void requestCmsList(String type) {

		// Without a provider no request is made and nothing is added to pendingRequestTypes.
		if (getCMSSearchProvider() != null) {
			CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();
			params.setType(type);
			// Added before the call, so a completion that arrives immediately still finds the type
			// to remove.
			pendingRequestTypes.add(type);
			getCMSSearchProvider().getCMSSearchListItemInformation(params, createCmsListCallback(type));
		}
	}

	protected void retryInit() {
		// Works only in error state; it clears the error and requests home ads again, but not
		// modal ads.
		if (isErrorStatus()) {
			setErrorStatus(false);

			requestCmsList("home_ad");
		}
	}

	private void showWalkthroughOrContinue() {
		// Waits until every outstanding request has finished.
		if (!pendingRequestTypes.isEmpty()) {
			return;
		}

		// In error state it stops here, and the user must tap to retry.
		if (isErrorStatus()) {
			return;
		}

		Integer newerVersion = AppConfig.getInstance().getSettings().getWalkthroughVersion();

		// Example: configured version 3 and stored 2 opens the walkthrough; a null configured
		// version always goes home.
		if (newerVersion != null && newerVersion > WalkthroughPrefs.getVersion(mContext)) {
			WalkthroughHelper.getInstance().openWalkthroughPage(this);
		} else {
			navigateHome();
		}
	}

	private void onRetryClick(View view) {
		retryInit();
	}

	private void onPermissionsChecked() {
		if (initFailed) {
			// Reading the intent failed earlier, so the process ends instead of continuing.
			System.exit(0);
			return;
		}

		if (!AppConfig.getInstance().shouldExit()) {
			APICacheMap.clearAllCache();
			loadModalAd();
			requestCmsList("home_ad");
		} else {
			System.exit(0);
		}
	}

	private RequestCallback createCmsListCallback(String type) {
		return new RequestCallback<CMSSearchListItemResponse>() {
			@Override
			public void onRequestSuccess(CMSSearchListItemResponse response) {
				// Home ads are replaced on each success, so a retry does not duplicate them.
				if (TextUtils.equals(type, "home_ad")) {
					homeAdList.clear();
					homeAdList.addAll(response.getData());
				}

				if (TextUtils.equals(type, "modal_ad")) {
					// Recording the date stops a second modal-ad request on the same day; its
					// results are appended.
					CMSModalAdHelper.setModalAdCheckDate(mContext);
					modalAdList.addAll(response.getData());
				}
			}

			@Override
			public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {
				// Sets the error state; once the request is done, showWalkthroughOrContinue stops
				// on that state.
				setErrorStatus(true);
				Timber.d(errorMessage);
			}

			@Override
			public void onRequestDone(String apiName) {
				pendingRequestTypes.remove(type);
				showWalkthroughOrContinue();
			}
		};
	}

	private void navigateHome() {
		RouterBuilder.getInstance()
				.build(getString(R.string.home_route))
				.withString("home_cms_list", new Gson().toJson(homeAdList))
				.withString("home_modal_ad", new Gson().toJson(modalAdList))
				.withString("home_scheme_url", schemeUrl)
				.navigateWithCallback(mContext, new NavigationCallback() {
					@Override
					public void onNavigated(RouteRequest request) {
						// The splash finishes only after the router reports navigation.
						finish();
					}
				});
	}

}
