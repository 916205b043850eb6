// Stands in for: the Facebook app / web sign-in screen that the Facebook SDK (com.facebook.android:
// facebook-login) opens for LoginManager's request. Tests answer the request with an access token or
// a cancel, as the user would there; the SDK itself is the real one.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

import java.util.Date;

/**
 * Stand-in for Facebook's sign-in screen, driven by the tester: it answers the sign-in request the
 * app started (through the real SDK's LoginManager) with an access token, or with a cancel.
 * It lives in the SDK's package to build the SDK's own result parcel.
 */
public final class FacebookSignInStandIn {

    /**
     * Only static helpers are offered, so the class is never instantiated.
     */
    private FacebookSignInStandIn() {
    }

    /**
     * Starts the SDK the way the device does at app start: through the FacebookInitProvider the
     * manifest declares (Robolectric creates declared providers only on request).
     */
    public static void startSdk() {
        // Robolectric creates the provider and runs its onCreate under the given authority, so the
        // SDK is ready before any screen calls LoginManager.
        org.robolectric.Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class,
                "tw.com.beyondplaza.vip.FacebookInitProvider");
    }

    private static LoginClient.Request request(Intent started) {
        // LoginFragment packs the request as a bundle under REQUEST_KEY holding the parcel under
        // EXTRA_REQUEST; both results below are built against this same request.
        return started.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
    }

    /** The result the sign-in screen returns when the user signs in; the token string is the one given. */
    public static Intent signedIn(Intent started, String token, String userId) {
        LoginClient.Request request = request(started);
        // The token carries the request's application id and permissions, no declined or expired
        // permissions, expires 3600_000 ms (one hour) from now and counts as refreshed now.
        AccessToken accessToken = new AccessToken(token, request.getApplicationId(), userId,
                request.getPermissions(), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600_000L), new Date(), null);
        // LoginFragment reads the outcome from RESULT_KEY when the result comes back.
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
    }

    public static int resultOk() {
        return Activity.RESULT_OK;
    }

    public static Intent cancelled(Intent started) {
        // A cancel tied to the started request, with the message "cancelled".
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createCancelResult(request(started), "cancelled"));
    }
}
