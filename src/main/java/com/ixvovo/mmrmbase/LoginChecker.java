/*
 * Static login gate. Each loginCheck overload wraps its arguments in LoginCheckData; if
 * MemberHelper reports a login, the data performs its navigation and true is returned, otherwise
 * the reflection helper's third-party check decides the result. isLogin and
 * loginCheckWithThirdPartyCheck follow the same local-first then helper order, and logout clears
 * both sides.
 */
package com.ixvovo.mmrmbase;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.SchemeHelper;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;
import com.ixvovo.mmrmnetwork.model.LinkBean;

public class LoginChecker {

	public static boolean loginCheck(Context context, LoginCheckData data) {
		if (MemberHelper.isLogin(context)) {
			// Only the local-login branch navigates here; with no local login, the helper decides
			// what happens with the data.
			data.navigationLogin(context);
			return true;
		}
		return LoginCheckerReflectHelper.getInstance().thirdPartyLoginCheck(context, data);
	}

	public static boolean loginCheck(Context context, Uri uri, SchemeHelper.SchemeLoadListener listener) {
		return loginCheck(context, new LoginCheckData(uri, listener));
	}

	public static boolean loginCheck(Context context, String url, Bundle bundle, int requestCode) {
		return loginCheck(context, new LoginCheckData(url, bundle, requestCode));
	}

	public static boolean loginCheck(Context context, String url, Bundle bundle) {
		// Same as the four-argument form with a null request code.
		return loginCheck(context, new LoginCheckData(url, bundle, null));
	}

	public static boolean loginCheck(Context context, LinkBean link) {
		return loginCheck(context, new LoginCheckData(link));
	}

	public static boolean loginCheck(Context context, String url) {
		return loginCheck(context, new LoginCheckData(url, null, null));
	}

	public static boolean isLogin(Context context) {
		if (MemberHelper.isLogin(context)) {
			return true;
		} else {
			// Falls back to the helper only when MemberHelper reports no login.
			return LoginCheckerReflectHelper.getInstance().loginCheck(context);
		}
	}

	public static void logout(Context context) {
		MemberHelper.logout(context);
		// Clears the local member state first, then the helper's state.
		MemberReflectHelper.getInstance().logout(context);
	}

	public static void loginCheckWithThirdPartyCheck(Context context, final LoginCheckerReflectHelper.MMRMLoginRetryListener listener) {
		// Defaults checkIfExpired to true.
		loginCheckWithThirdPartyCheck(context, listener, true);
	}

	/**
	 * @param context 一個Context
	 * @param listener 當結果確認完成後要幹嘛
	 */
	public static void loginCheckWithThirdPartyCheck(Context context, final LoginCheckerReflectHelper.MMRMLoginRetryListener listener, boolean checkIfExpired) {
		if (MemberHelper.isLogin(context)) {
			// With a local login only onStateLogin is called, not onStart or onFinish, and a null
			// listener is allowed.
			if (listener != null) {
				listener.onStateLogin();
			}
		} else {
			LoginCheckerReflectHelper.getInstance().loginCheckWithThirdPartyCheck(context, listener, checkIfExpired);
		}
	}

}
