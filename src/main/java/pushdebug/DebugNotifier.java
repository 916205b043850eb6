/*
 * Hands a received debug push to DebugNotificationStorage, which stores it with the given context;
 * show does nothing else.
 */
package pushdebug;

import android.content.Context;

import pushdebugmodel.DebugPushInfo;
import storage.DebugNotificationStorage;

/**
 * Puts a received push into the debug notification list (WMADebugNotificationListActivity).
 */
public class DebugNotifier {

    public static void show(Context context, DebugPushInfo info) {
        DebugNotificationStorage.addNotification(context, info);
    }
}
