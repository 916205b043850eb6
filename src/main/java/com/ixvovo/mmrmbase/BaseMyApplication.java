/*
 * Application base that, once AppConfig reports it is ready, registers activity lifecycle
 * tracking, a shake listener, API setup and the subclass's button and form item IDs. The lifecycle
 * callbacks record the top resumed activity in static fields and start or stop the shake sensor on
 * resume and pause. They also trigger a config fetch on the first resume after the app comes back
 * from having no started activities. The config result feeds the update dialog. When the version
 * check finds neither a newer nor a required version, the terms check runs: it either loads the
 * member's read terms and re-enters itself, or fetches current terms and routes to the terms
 * update screen when any need reading.
 */
package com.ixvovo.mmrmbase;

import appconfig.AppConfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.AppCreateObserveManager;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.SensorManagerHelper;
import com.ixvovo.mmrmconfigapi.helper.ConfigValues;
import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigBody;
import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigResponse;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.MyReadTermBody;
import com.ixvovo.mmrmtermapi.model.MyReadTermResponse;
import com.ixvovo.mmrmtermapi.model.TermBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import config.api.ConfigRepository;
import router.RouterBuilder;
import stream.ListStream;
import term.api.TermApi;
import utils.VersionUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public abstract class BaseMyApplication extends Application {

	/**
	 * Created by initSensor inside the ready callback; the resume and pause callbacks dereference
	 * it, and they are registered in that same block just before initSensor runs.
	 */
	private SensorManagerHelper sensorHelper;

	protected abstract void registerCustomButtonId();
	protected abstract void registerCustomFormItemId();

	private static String mStackTopActivityName;
	private static Context mContext;
	private static Activity lastActivity;
	/**
	 * Simple class names of activities where a shake must not open the member card; the shake
	 * listener compares them with getSimpleName, so entries must be simple names, not fully
	 * qualified ones.
	 */
	private static Set<String> mMemberCardBlockList = new HashSet<>();
	protected Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		// True at startup and reset whenever startedCount falls to zero, so config is fetched once
		// per foreground session.
		private boolean shouldCheckConfig = true;
		// Number of activities started but not yet stopped.
		private int startedCount = 0;

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

		}

		@Override
		public void onActivityStarted(Activity activity) {
			startedCount++;
		}

		@Override
		public void onActivityResumed(Activity activity) {
			lastActivity = activity;
			mStackTopActivityName = activity.getClass().getSimpleName();
			sensorHelper.start();
			if (shouldCheckConfig) {
				// Returning here leaves shouldCheckConfig true, so the fetch moves to the next
				// activity that resumes instead of being lost.
				if (TextUtils.equals(getString(R.string.skip_config_check_activity), mStackTopActivityName)) {
					return;
				}
				// Cleared before the request so further resumes in the same session do not fetch
				// again.
				shouldCheckConfig = false;
				performGetConfigListRequest();
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
			sensorHelper.stop();
		}

		@Override
		public void onActivityStopped(Activity activity) {
			startedCount--;
			// Example: A starts (1), B starts (2), A stops (1), B stops (0); only then is the flag
			// reset and the next resume fetches config.
			if (startedCount == 0) {
				shouldCheckConfig = true;
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		// Everything waits for AppConfig; activities resumed before it is ready are not tracked
		// and do not start the sensor.
		AppConfig.getInstance().runWhenReady(() -> {
			registerActivityLifecycleCallbacks(mLifecycleCallbacks);
			initSensor();
			registerAPISetting();
			registerCustomButtonId();
			registerCustomFormItemId();
        });
	}

	public static Activity getLastActivity() {
		return lastActivity;
	}

	public static String getStackTopActivityName() {
		return mStackTopActivityName;
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * Asks for the latest app version and download URL keys; the answer goes to
	 * mBriefConfigRequestListener.
	 */
	public void performGetConfigListRequest(){
		List<String> keyList = new ArrayList<>();
		keyList.add("android_app_latest_version");
		keyList.add("android_app_url");
		BriefConfigBody.Params params = new BriefConfigBody.Params();
		params.setKeys(keyList);
		BriefConfigBody body = new BriefConfigBody(params);
		ConfigRepository.getInstance().fetchBriefConfig(body, new ApiObserver<>(mContext, mBriefConfigRequestListener));
	}

	private RequestCallback<BriefConfigResponse> mBriefConfigRequestListener = new RequestCallback<BriefConfigResponse>() {
		// Read in onRequestDone, so it is kept on the shared listener instance; it stays null if
		// no success has arrived yet and keeps an earlier session's value otherwise.
		String latestVersion;
		@Override
		public void onRequestSuccess(BriefConfigResponse response) {
			ConfigValues configValues = new ConfigValues(response.getData());
			latestVersion = configValues.getAndroidAppLatestVersion();
			checkVersion(configValues.getAndroidAppLatestVersion(), configValues.getAndroidAppUrl());
		}

		@Override
		public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {

		}

		@Override
		public void onRequestDone(String apiName) {
			// The terms check runs only when the server version is neither newer than nor a
			// required update over the stripped build version name.
			String currentVersion = AppUtils.stripVersionSuffix(BuildConfigManager.getVersionName());
			Timber.d("currentVersion %s",currentVersion);
			Timber.d("latestVersion %s",latestVersion);
			if(!VersionUtils.isNewerVersion(latestVersion,currentVersion)
					&& !VersionUtils.isUpdateRequired(latestVersion,currentVersion) ){
				checkTermCheckDate();
			}
		}

	};

	/**
	 * Returns early when the last activity is finished; otherwise builds the dialog strings from
	 * AppConfig string IDs, formatting both messages with the app name and latest version, and
	 * leaves the compare-and-show decision to VersionUtils.showUpdateDialog.
	 */
	public void checkVersion(String latestVer, String updateUrl) {
		Activity activity = getLastActivity();
		if (AppUtils.isActivityFinished(activity)) {
			return;
		}
		String appName = getString(R.string.app_name);
		String updateTitle = getString(AppConfig.getInstance().getStringId("g_update_title"));
		String updateBtnLabelText = getString(AppConfig.getInstance().getStringId("g_update"));
		String cancelBtnTitle = getString(AppConfig.getInstance().getStringId("g_cancel"));
		VersionUtils.showUpdateDialog(
				activity,
				latestVer,
				AppUtils.stripVersionSuffix(BuildConfigManager.getVersionName()),
				updateUrl,
				updateTitle,
				getString(AppConfig.getInstance().getStringId("g_update_msg_f"), appName,latestVer),
				getString(AppConfig.getInstance().getStringId("g_update_msg_h"), appName,latestVer),
				updateBtnLabelText,
				cancelBtnTitle
		);
	}

	public void checkTermCheckDate() {
		List<String> checkTermsTypes = AppConfig.getInstance().getSettings().getCheckReadTermsTypes();
		// With no configured term types there is nothing to check.
		if(checkTermsTypes.isEmpty()){
			return;
		}
		// Skips when not logged in, or when the terms update screen is already on top, so it is
		// not opened twice.
		if(!LoginChecker.isLogin(mContext) || getLastActivity() instanceof TermsUpdateActivity ){
			return;
		}
		Calendar now = Calendar.getInstance();
		Calendar memberTermCheckDate = MemberHelper.getMemberTermCheckDateCalendar(mContext);
		// After a successful read-terms fetch, CMS terms are compared at most once per calendar
		// day; a missing check date counts as never checked.
		if (MemberHelper.isMemberAlreadyReadTermGetSuccess(mContext)) {
			if (memberTermCheckDate == null || !Utility.isSameDay(now, memberTermCheckDate)) {
				performBriefTermRequest(checkTermsTypes);
			}
		} else {
			performMyReadTermRequest(checkTermsTypes);
		}
	}

	/**
	 * Only onStateLogin acts and false is passed for checkIfExpired. On success the member's read
	 * terms are filtered, stored and checkTermCheckDate is re-entered to decide again with the
	 * stored list.
	 */
	public void performMyReadTermRequest(final List<String> checkTermsTypes) {
		LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onStateNonLogin() {

			}

			@Override
			public void onStateLogin() {
				MyReadTermBody.Params params = new MyReadTermBody.Params(checkTermsTypes);
				String accessToken = MemberHelper.getMemberAccessToken(mContext);
				MyReadTermBody body = new MyReadTermBody(params, accessToken);
				TermApi.getInstance().requestMyReadTerm(body, new ApiObserver<>(mContext, new RequestCallback<MyReadTermResponse>() {
					@Override
					public void onRequestSuccess(MyReadTermResponse response) {
						// The response groups terms by type; groups of configured types are kept
						// and their terms flattened into one list.
						List<TermBean> checkAbleTermList = ListStream.of(response.getData())
								.filter(term -> checkTermsTypes.contains(term.getType()))
								.flatMap(term -> ListStream.of(term.getTerms()))
								.toList();
						MemberHelper.setMemberAlreadyReadTerm(mContext, checkAbleTermList);
						checkTermCheckDate();
					}

					@Override
					public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {

					}

					@Override
					public void onRequestDone(String apiName) {

					}
				}));
			}

			@Override
			public void onFinish() {

			}
		},false);
	}

	/**
	 * Sends no access token. Failure leaves the check date untouched, so the next check tries
	 * again.
	 */
	public void performBriefTermRequest(final List<String> checkTermsTypes){
		BriefTermBody.Params params = new BriefTermBody.Params();
		params.setType(checkTermsTypes);
		BriefTermBody briefTermBody = new BriefTermBody(params);
		TermApi.getInstance().requestBriefTerm(briefTermBody, new ApiObserver<>(mContext, new RequestCallback<BriefTermResponse>() {
			@Override
			public void onRequestSuccess(BriefTermResponse response) {
				List<TermBean> checkAbleTermList = ListStream.of(response.getData())
						.filter(term -> checkTermsTypes.contains(term.getType()))
						.flatMap(term -> ListStream.of(term.getTerms()))
						.toList();
				if(!checkAbleTermList.isEmpty()) {
					checkTermLastVersion(checkAbleTermList);
				}else{
					// No matching terms still counts as a completed check for today.
					MemberHelper.updateMemberTermCheck(mContext);
				}
			}

			@Override
			public void onRequestFailure(boolean isApiError, String errorCode, String errorMessage) {

			}

			@Override
			public void onRequestDone(String apiName) {

			}
		}));
	}


	/**
	 * Read terms are keyed by the String form of the term ID. A CMS term needs reading when its
	 * key is absent, for example ID 7 with no "7" entry, or when isNewerVersion reports its
	 * version newer than the read one.
	 */
	public void checkTermLastVersion(List<TermBean> cmsTermList) {
		Map<String, TermBean> memberAlreadyReadTerm = MemberHelper.getMemberAlreadyReadTerm(mContext);
		List<TermBean> needUpdateList = ListStream.of(cmsTermList)
				.filter(term -> {
					TermBean alreadyReadTerm = memberAlreadyReadTerm.get(String.valueOf(term.getId()));
					if (alreadyReadTerm == null) {
						return true;
					} else {
						return VersionUtils.isNewerVersion(term.getVersion(), alreadyReadTerm.getVersion());
					}
				})
				.toList();
		// The check date is updated only when nothing needs reading; on navigation the list is
		// sent as JSON.
		if (!needUpdateList.isEmpty()) {
			//進入更新條款Activity
			RouterBuilder.getInstance()
					.build(getString(R.string.terms_update_route))
					.withString("terms_update_term_list", new Gson().toJson(needUpdateList))
					.navigate(getLastActivity());
		} else {
			MemberHelper.updateMemberTermCheck(mContext);
		}
	}

	public static void addMemberCardBlockList(String activityClassName) {
		mMemberCardBlockList.add(activityClassName);
	}

	public static void addMemberCardBlockList(List<String> activityClassNames) {
		mMemberCardBlockList.addAll(activityClassNames);
	}

	/**
	 * A shake is ignored when disabled in settings, when the last activity is finished, when the
	 * user is not logged in, or when that activity's simple name is in the block list.
	 */
	private void initSensor() {
		sensorHelper = new SensorManagerHelper(this);
		sensorHelper.setOnShakeListener(() -> {
			if (AppConfig.getInstance().getSettings().isMemberCardShakeMotionDisabled()) {
				return;
			}
			if (AppUtils.isActivityFinished(lastActivity)) {
				return;
			}
			if (LoginChecker.isLogin(lastActivity)) {
				if (mMemberCardBlockList.contains(lastActivity.getClass().getSimpleName())) {
					return;
				}
				MemberReflectHelper.getInstance().showMemberCard(lastActivity);
			}
		});
	}

	private void registerAPISetting(){
		// Passes the static application context saved in onCreate.
		AppCreateObserveManager.appCreate(getContext());

	}

}
