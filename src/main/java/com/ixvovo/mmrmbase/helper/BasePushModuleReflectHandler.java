/*
 * Push contract for registering and deregistering the push token and registering a notification
 * channel. It also builds the Intent for a received Firebase RemoteMessage and returns the list of
 * message handlers.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixvovo.mmrmbase.model.BasePushMessageHandler;

import java.util.List;

public abstract class BasePushModuleReflectHandler {
    public abstract void registerPushToken(Context context);

    public abstract void deregisterPushToken(Context context);

    public abstract void registerChannel(Context context);

    public abstract Intent getMMRMNotificationIntent(Context context, RemoteMessage remoteMessage);

    public abstract List<BasePushMessageHandler> getPushMessageHandler();
}
