/*
 * Implements the base module's push hooks: registering and deregistering the token, creating
 * notification channels, and building the Intent opened when a notification is tapped.
 * Registration first makes sure a token is cached, fetching one from FirebaseInstanceId when none
 * is stored and a FirebaseApp exists. It then runs a login check so that a logged-in member's
 * access token is attached before the update request is sent. Deregistration reuses the same path
 * with the type "deregister". A tap returns the user to the class of the last recorded activity,
 * or to SplashActivity, carrying link, provider and env from the payload.
 */
package com.ixvovo.mmrmpush.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.SplashActivity;
import com.ixvovo.mmrmbase.helper.BasePushModuleReflectHandler;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.BasePushMessageHandler;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmpush.model.backend.UpdatePushToken;
import com.ixvovo.mmrmpush.network.PushAPI;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.util.List;

import timber.log.Timber;

public class PushModuleReflectHandler extends BasePushModuleReflectHandler {
    /**
     * Sends the update and discards the result. Only failures are logged, as code#message.
     */
    private void performRegisterPushTokenRequest(Context context, UpdatePushToken.Params params) {
        PushAPI.getInstance().updatePushToken(new UpdatePushToken(params), new ApiObserver<EmptyResultResponse>(context, new RequestCallback<EmptyResultResponse>() {
            @Override
            public void onRequestDone(String message) {
            }

            @Override
            public void onRequestSuccess(EmptyResultResponse emptyResultResponse) {
            }

            @Override
            public void onRequestFailure(boolean flag, String code, String message) {
                Timber.d("%s#%s", code, message);
            }
        }));
    }

    /**
     * Does nothing when no token is cached, so neither a register nor a deregister request is sent
     * before a token exists.
     */
    private void registerPushToken(final Context context, String type) {
        String pushToken = PushTokenHelper.getPushToken(context);
        if (!TextUtils.isEmpty(pushToken)) {
            final UpdatePushToken.Params params = new UpdatePushToken.Params();
            params.setType(type);
            params.setPush_token(pushToken);
            // Both login outcomes send the request. Only the logged-in outcome adds the member
            // access token first, and the params object is final so the callbacks can fill it in
            // later.
            LoginChecker.loginCheckWithThirdPartyCheck(context, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStateLogin() {
                    params.setMember_access_token(MemberHelper.getMemberAccessToken(context));
                    PushModuleReflectHandler.this.performRegisterPushTokenRequest(context, params);
                }

                @Override
                public void onStateNonLogin() {
                    PushModuleReflectHandler.this.performRegisterPushTokenRequest(context, params);
                }
            }, false);
        }
    }

    @Override
    public void deregisterPushToken(Context context) {
        registerPushToken(context, "deregister");
    }

    @Override
    public Intent getMMRMNotificationIntent(Context context, RemoteMessage remoteMessage) {
        Intent intent;
        // Reuses the last activity's class with CLEAR_TOP|SINGLE_TOP, so an existing instance in
        // the task is brought to the front with these extras instead of being stacked again.
        if (BaseMyApplication.getLastActivity() != null) {
            Intent lastActivityIntent = new Intent(context, BaseMyApplication.getLastActivity().getClass());
            lastActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent = lastActivityIntent;
        } else {
            intent = new Intent(context, SplashActivity.class);
        }
        // Keys missing from the payload are stored as null extras.
        Bundle bundle = new Bundle();
        bundle.putString("link", remoteMessage.getData().get("link"));
        bundle.putString("mmrm_provider", remoteMessage.getData().get("mmrm_provider"));
        bundle.putString("env", remoteMessage.getData().get("env"));
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public List<BasePushMessageHandler> getPushMessageHandler() {
        return null;
    }

    @Override
    public void registerChannel(Context context) {
        PushTokenHelper.setNotificationChannelForAndroid8(context);
    }

    @Override
    public void registerPushToken(final Context context) {
        // Registers straight away when a token is already cached, or when no FirebaseApp is
        // initialised; in the second case an empty cache means nothing is sent. Otherwise the
        // token is fetched asynchronously, cached, and then registered. Only a successful fetch
        // leads to registration.
        if (!TextUtils.isEmpty(PushTokenHelper.getPushToken(context)) || FirebaseApp.getApps(context).isEmpty()) {
            registerPushToken(context, "register");
        } else {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
                PushTokenHelper.setPushToken(context, instanceIdResult.getToken());
                registerPushToken(context, "register");
            });
        }
    }
}
