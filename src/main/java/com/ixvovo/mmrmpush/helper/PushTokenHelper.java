/*
 * Keeps the push token in a private SharedPreferences file and creates the app's four notification
 * channels on Android 8 and later. A read returns an empty string when no token is stored. A write
 * is committed with apply(). Channel ids come from the same string resources the messaging service
 * compares channel_id against, so a pushed channel_id only reaches a specific channel if it
 * matches one of those resources.
 */
package com.ixvovo.mmrmpush.helper;

import tw.com.beyondplaza.vip.R;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;


public class PushTokenHelper {
    private static final String PUSH_TOKEN = "push_token";
    private static final String PUSH_TOKEN_PREF = "push_token_pref";

    /**
     * Returns "" instead of null when nothing is stored, which is why callers check the result
     * with TextUtils.isEmpty.
     */
    public static String getPushToken(Context context) {
        return context.getSharedPreferences(PUSH_TOKEN_PREF, Context.MODE_PRIVATE).getString(PUSH_TOKEN, "");
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void setNotificationChannelForAndroid8(Context context) {
        // The runtime check is what keeps older versions out, because the annotation alone does
        // not stop the call; below Android 8 the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                int defaultChannelRes = R.string.CHANNEL_DEFAULT;
                // The default channel uses its id string as its visible name, while the other
                // three have separate name resources. All four use IMPORTANCE_HIGH with lights and
                // vibration enabled.
                NotificationChannel notificationChannel = new NotificationChannel(context.getString(defaultChannelRes), context.getString(defaultChannelRes), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                int publicChannelRes = R.string.CHANNEL_PUBLIC;
                NotificationChannel notificationChannel2 = new NotificationChannel(context.getString(publicChannelRes), context.getString(R.string.CHANNEL_PUBLIC_NAME), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel2.enableLights(true);
                notificationChannel2.enableVibration(true);
                int memberChannelRes = R.string.CHANNEL_MEMBER;
                NotificationChannel notificationChannel3 = new NotificationChannel(context.getString(memberChannelRes), context.getString(R.string.CHANNEL_MEMBER_NAME), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel3.enableLights(true);
                notificationChannel3.enableVibration(true);
                int notificationChannelRes = R.string.CHANNEL_NOTIFICATION;
                NotificationChannel notificationChannel4 = new NotificationChannel(context.getString(notificationChannelRes), context.getString(R.string.CHANNEL_NOTIFICATION_NAME), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel4.enableLights(true);
                notificationChannel4.enableVibration(true);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Creating a channel whose id already exists does not reset settings the user has
                // changed, so calling this method on every registration keeps user choices.
                notificationManager.createNotificationChannel(notificationChannel);
                notificationManager.createNotificationChannel(notificationChannel2);
                notificationManager.createNotificationChannel(notificationChannel3);
                notificationManager.createNotificationChannel(notificationChannel4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setPushToken(Context context, String token) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PUSH_TOKEN_PREF, Context.MODE_PRIVATE).edit();
        edit.putString(PUSH_TOKEN, token);
        // apply() writes to disk asynchronously, but the in-memory preferences are updated at
        // once, so an immediate getPushToken already sees the new token.
        edit.apply();
    }
}
