/*
 * Stores a shown notification's id for its type by handing type, id and preFix unchanged to
 * NotificationIdStore.addId. It keeps no state of its own.
 */
package notificationhelper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.NotificationTypeEnum;

import app.prefs.NotificationIdStore;

/**
 * Records the id of a shown notification under its type (kept by app.prefs.NotificationIdStore).
 */
public class NotificationHelper {

    public static void recordMessage(Context context, @NotificationTypeEnum.NotificationTypeDef String type,
                                     int notificationId, String preFix) {
        NotificationIdStore.addId(context, type, notificationId, preFix);
    }
}
