/*
 * Wraps a received push as a DebugNotification, passing title, body, link and image unchanged to
 * the parent constructor.
 */
package pushdebugmodel;

import model.DebugNotification;

/**
 * A received push as the debug notification list keeps it: the link is its content URL and the
 * image its source URL.
 */
public class DebugPushInfo extends DebugNotification {

    public DebugPushInfo(String title, String body, String link, String image) {
        super(title, body, link, image);
    }
}
