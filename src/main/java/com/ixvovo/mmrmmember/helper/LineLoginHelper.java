/*
 * Starts a LINE login for an activity with the profile scope and a channel id. onActivityResult,
 * which the host activity must forward, turns the returned intent into a success, cancel or
 * failure call on the listener.
 */
package com.ixvovo.mmrmmember.helper;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.linesdk.auth.LineAuthenticationParams;

import lineapi.LineLoginResultData;
import lineapi.LineScope;

import linelogin.LineLoginApi;
import linelogin.LineLoginResult;

import java.util.Collections;
import java.util.List;

public class LineLoginHelper {
    /**
     * The host activity's other requests must use different codes, because onActivityResult
     * recognises this login only by the code.
     */
    public static final int REQUEST_CODE = 100;
    private Activity mActivity;
    private String mChannelId;
    private List<LineScope> mScopeList;
    private LineLoginListener mLineLoginListener;

    public LineLoginHelper (Activity activity, String channelId, LineLoginListener listener) {
        // The scope is fixed to the profile scope.
        mScopeList = Collections.singletonList(LineScope.PROFILE);
        mActivity = activity;
        mLineLoginListener = listener;
        mChannelId = channelId;
    }

    public LineLoginHelper login() {
        Intent loginIntent = LineLoginApi.getLoginIntent(
                mActivity,
                mChannelId,
                new LineAuthenticationParams.Builder().scopes(mScopeList).build()
        );
        mActivity.startActivityForResult(loginIntent, REQUEST_CODE);
        return this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, so the host can forward all results here.
        if (requestCode == REQUEST_CODE) {
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            switch (result.getResponseCode()) {
                case SUCCESS:
                    LineLoginResultData loginData = result.getSuccessData();
                    // A success response without data notifies the listener of nothing.
                    if (loginData != null) {
                        mLineLoginListener.onLoginSuccess(loginData.getAccessToken().getTokenString());
                    }
                    break;
                case CANCEL:
                    mLineLoginListener.onLoginCancel();
                    break;
                // Every response code other than success and cancel is treated as a failure and
                // reported with the error data's text.
                default:
                    String errorMessage = result.getErrorData().toString();
                    mLineLoginListener.onLoginFailed(errorMessage);
                    break;
            }
        }
    }
}
