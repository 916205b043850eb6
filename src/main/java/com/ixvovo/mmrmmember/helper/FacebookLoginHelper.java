/*
 * Wraps Facebook SDK login. The constructor registers a callback on a new CallbackManager, and
 * login() starts a read-permission login for the stored activity. The hosting activity must
 * forward its onActivityResult here so the manager can deliver the outcome. Success passes the
 * access token string to the listener, an error calls onFailure, and a cancel reports nothing.
 */
package com.ixvovo.mmrmmember.helper;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collection;

public class FacebookLoginHelper {
    private Activity mActivity;
    private Collection<String> mPermissions;
    private CallbackManager mCallbackManager;

    public FacebookLoginHelper(Activity activity, final FacebookLoginHelperListener callback) {
        // By default only the public profile permission is requested.
        mPermissions = Arrays.asList("public_profile");
        mActivity = activity;
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(
                mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        if (callback != null) {
                            callback.onSuccess(loginResult.getAccessToken().getToken());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }
        );
    }

    /**
     * Takes effect only for login calls made after it. Returns this so it can be chained before
     * login().
     */
    public FacebookLoginHelper setPermissions(Collection<String> permissions) {
        mPermissions = permissions;
        return this;
    }

    public FacebookLoginHelper login() {
        LoginManager.getInstance().logInWithReadPermissions(
                mActivity,
                mPermissions
        );
        return this;
    }

    /**
     * Must be called from the hosting activity's onActivityResult; otherwise the registered
     * callback never fires.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing without a current token. Otherwise it sends an asynchronous DELETE to the
     * user's permissions edge and ignores the response.
     */
    public void revokePermissions() {
        if (AccessToken.getCurrentAccessToken() != null) {
            new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    String.format("/%s/permissions", AccessToken.getCurrentAccessToken().getUserId()),
                    null,
                    HttpMethod.DELETE,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse graphResponse) {

                        }
                    }
            ).executeAsync();
        }
    }

    /**
     * Expects a current access token to be present, so it should be called only after a successful
     * login.
     */
    public static String getCurrentToken() {
        return AccessToken.getCurrentAccessToken().getToken();
    }

    /**
     * Receives the token string on success. On error it gets no details.
     */
    public interface FacebookLoginHelperListener {
        void onSuccess(String token);
        void onFailure();
    }
}
