/*
 * Adds no behavior of its own. The constructor passes context, target view id, RemoteViews,
 * notification and notification id straight to Glide's NotificationTarget, which updates that view
 * and re-posts the notification under that id.
 */
package notificationtarget;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.NotificationTarget;

/**
 * Glide's NotificationTarget under the name the push service uses: loads the bitmap into one view
 * of the notification's RemoteViews and re-posts the notification.
 */
public class NotificationImageTarget extends NotificationTarget {

    public NotificationImageTarget(Context context, int viewId, RemoteViews remoteViews,
                                   Notification notification, int notificationId) {
        super(context, viewId, remoteViews, notification, notificationId);
    }
}
