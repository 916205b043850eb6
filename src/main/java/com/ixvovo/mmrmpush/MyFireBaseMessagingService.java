/*
 * Receives Firebase Cloud Messaging callbacks for new tokens and incoming messages. Each incoming
 * message is first offered to the handlers returned by PushModuleReflectHelper, and a system
 * notification is built from the data payload only when none of them claims it. A new token is
 * compared with the one cached by PushTokenHelper, uploaded as a "register" request only when it
 * differs, and then cached. The notification path picks a channel from channel_id, records some
 * channels through NotificationHelper, fills a custom RemoteViews layout and posts the result
 * under a random id. When an image URL is present, Glide loads it into a NotificationImageTarget
 * that is given those same views, the notification and the id.
 */
package com.ixvovo.mmrmpush;

import tw.com.beyondplaza.vip.R;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmbase.model.BasePushMessageHandler;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmpush.helper.PushTokenHelper;
import com.ixvovo.mmrmpush.model.backend.UpdatePushToken;
import com.ixvovo.mmrmpush.network.PushAPI;
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.util.Map;

import notificationhelper.NotificationHelper;

import pushdebug.DebugNotifier;

import pushdebugmodel.DebugPushInfo;

import timber.log.Timber;

import notificationtarget.NotificationImageTarget;


public class MyFireBaseMessagingService extends FirebaseMessagingService {
    /**
     * Builds a "register" update without a member access token and sends it. The response is
     * ignored except that a failure is logged as code#message.
     */
    private void uploadPushToken(String token) {
        UpdatePushToken.Params params = new UpdatePushToken.Params();
        params.setType("register");
        params.setPush_token(token);
        UpdatePushToken updatePushToken = new UpdatePushToken(params);
        PushAPI.getInstance().updatePushToken(updatePushToken, new ApiObserver<EmptyResultResponse>(getApplicationContext(), new RequestCallback<EmptyResultResponse>() {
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

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (BuildConfigManager.isDebug()) {
            Timber.d("RemoteMessage.getData() ：%s", new Gson().toJson(remoteMessage.getData()));
            Timber.d("RemoteMessage.getNotification() ：%s", new Gson().toJson(remoteMessage.getNotification()));
        }
        // Handlers are tried in order, and the first one that returns true consumes the message,
        // so no notification is shown for it.
        for (BasePushMessageHandler handler : PushModuleReflectHelper.getInstance().getPushMessageHandler()) {
            if (handler.handlePushMessage(remoteMessage)) {
                return;
            }
        }
        showNotification(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        if (BuildConfigManager.isDebug()) {
            Timber.d("FCM Token: %s", token);
        }
        // A token equal to the cached one skips the network call, so repeated callbacks with an
        // unchanged token send nothing.
        if (!TextUtils.equals(PushTokenHelper.getPushToken(getApplicationContext()), token)) {
            uploadPushToken(token);
        }
        // The cache is written only after the comparison so that the comparison sees the previous
        // value. It is written even if the upload later fails.
        PushTokenHelper.setPushToken(getApplicationContext(), token);
    }

    protected void showNotification(RemoteMessage remoteMessage) {
        String channel;
        NotificationCompat.Builder builder;
        Map<String, String> data = remoteMessage.getData();
        String provider = data.get("mmrm_provider");
        // A message with an empty data map, such as a notification-only payload, produces nothing
        // here.
        if (data.size() > 0) {
            // A non-empty provider other than "mmrm" belongs to another sender and is dropped,
            // while a missing provider is treated as this module's.
            if (!TextUtils.isEmpty(provider) && !TextUtils.equals(provider, "mmrm")) {
                return;
            }
            String channelId = data.get("channel_id");
            String title = data.get("title");
            String body = data.get("body");
            String image = data.get("image");
            String link = data.get("link");
            // The id is a random value in [0, Integer.MAX_VALUE); for example, Math.random() of
            // 0.5 gives 1073741823. It is also used as the PendingIntent request code, so separate
            // pushes neither replace each other's notification nor share an intent.
            int notificationId = (int) (Math.random() * 2.147483647E9d);
            // channel_id must exactly equal one of the three configured channel strings to be
            // recorded. An unknown or missing id posts to the default channel and is not recorded.
            if (!TextUtils.isEmpty(channelId)) {
                if (TextUtils.equals(channelId, getString(R.string.CHANNEL_PUBLIC))) {
                    channel = getString(R.string.CHANNEL_PUBLIC);
                    NotificationHelper.recordMessage(getApplicationContext(), "public_message", notificationId, "");
                } else if (TextUtils.equals(channelId, getString(R.string.CHANNEL_MEMBER))) {
                    channel = getString(R.string.CHANNEL_MEMBER);
                    NotificationHelper.recordMessage(getApplicationContext(), "member_message", notificationId, "");
                } else if (TextUtils.equals(channelId, getString(R.string.CHANNEL_NOTIFICATION))) {
                    channel = getString(R.string.CHANNEL_NOTIFICATION);
                    NotificationHelper.recordMessage(getApplicationContext(), "member_notification", notificationId, "");
                } else {
                    channel = getString(R.string.CHANNEL_DEFAULT);
                }
            } else {
                channel = getString(R.string.CHANNEL_DEFAULT);
            }
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(body);
            // On Android 8 and later the channel goes into the constructor. Older versions use the
            // no-channel constructor and then setChannelId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new NotificationCompat.Builder(this, channel);
            } else {
                builder = new NotificationCompat.Builder(this).setChannelId(channel);
            }
            // Icon names come from string resources and are resolved to mipmap ids at runtime.
            // getIdentifier returns 0 when no such resource exists.
            int largeIconId = getResources().getIdentifier(getString(R.string.LARGE_ICON), "mipmap", getPackageName());
            int smallIconId = getResources().getIdentifier(getString(R.string.SMALL_ICON), "mipmap", getPackageName());
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), largeIconId)).setSmallIcon(smallIconId).setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS).setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_PROMO).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setContentTitle(title).setContentText(body).setStyle(bigTextStyle).setAutoCancel(true);
            int fallbackImageId = getResources().getIdentifier(getString(R.string.IMAGE_FALLBACK), "mipmap", getPackageName());
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
            // On Android 12 and later the extra view is hidden and the title and body margins are
            // reset. Older versions instead show the fallback bitmap in the image view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                remoteViews.setViewVisibility(R.id.EXTRA_VIEW, View.GONE);
                remoteViews.setViewLayoutMargin(R.id.TITLE_VIEW, 0, 0.0f, 0);
                remoteViews.setViewLayoutMargin(R.id.BODY_VIEW, 0, 0.0f, 0);
            } else {
                remoteViews.setImageViewBitmap(R.id.IMAGE_VIEW, BitmapFactory.decodeResource(getResources(), fallbackImageId));
            }
            remoteViews.setTextViewText(R.id.TITLE_VIEW, title);
            remoteViews.setTextViewText(R.id.BODY_VIEW, body);
            builder.setCustomContentView(remoteViews);
            // The tap target and its extras come from the reflect helper, which receives the whole
            // message so it can read the payload.
            Intent notificationIntent = PushModuleReflectHelper.getInstance().getMMRMNotificationIntent(this, remoteMessage);
            // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
            // added there. FLAG_UPDATE_CURRENT replaces the extras of any intent with the same
            // request code.
            builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), notificationId, notificationIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            // The notification is built before the image request so that this exact object, the
            // views and the id can be handed to NotificationImageTarget.
            Notification notification = builder.build();
            if (!TextUtils.isEmpty(image)) {
                Glide.with(getApplicationContext()).asBitmap().load(Uri.parse(image)).into(new NotificationImageTarget(getApplicationContext(), R.id.LARGE_IMAGE_VIEW, remoteViews, notification, notificationId));
            }
            if (BuildConfigManager.isDebug()) {
                DebugNotifier.show(this, new DebugPushInfo(title, body, link, image));
            }
            // The notification is posted at once, without waiting for the image load started above
            // to finish.
            notificationManager.notify(notificationId, notification);
        }
    }
}
