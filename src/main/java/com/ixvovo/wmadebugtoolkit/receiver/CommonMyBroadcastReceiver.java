/*
 * Turns a broadcast into a high-priority, auto-cancelling notification when its ALERT_TYPE extra
 * is "LocalNotification_ALERT". The ALERT_DATA extra serves both as the notification text and as
 * the URI opened when the notification is tapped.
 */
package com.ixvovo.wmadebugtoolkit.receiver;

import tw.com.beyondplaza.vip.R;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;


public class CommonMyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getStringExtra("ALERT_TYPE").equals("LocalNotification_ALERT")) {
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id))
					.setSmallIcon(android.R.mipmap.sym_def_app_icon)
					.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
					.setPriority(NotificationCompat.PRIORITY_HIGH)
					.setCategory(NotificationCompat.CATEGORY_PROMO)
					.setVisibility(Notification.VISIBILITY_PUBLIC)
					.setContentTitle(context.getString(R.string.notification_title))
					.setContentText(intent.getStringExtra("ALERT_DATA"))
					.setAutoCancel(true);

			// Math.random() is below 1, so the id falls in 0 to Integer.MAX_VALUE − 1. The same
			// value is the notification id and the PendingIntent request code, so separate alerts
			// rarely replace each other or overwrite each other's link under FLAG_UPDATE_CURRENT.
			int notifyId = (int) (Math.random() * Integer.MAX_VALUE);

			Intent clickIntent = new Intent(Intent.ACTION_VIEW);
			// The shown text is parsed as the link, so a tap opens whatever ALERT_DATA holds with
			// an ACTION_VIEW handler.
			clickIntent.setData(Uri.parse(intent.getStringExtra("ALERT_DATA")));
			PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			notificationBuilder.setContentIntent(pendingIntent);

			NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
			notificationManager.notify(notifyId, notificationBuilder.build());
		}
	}
}
