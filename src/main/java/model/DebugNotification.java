/*
 * Holds one received push message for the debug notification list. The four values are fixed at
 * construction and are only read back afterwards.
 */
package model;

import android.text.TextUtils;

/**
 * A push message kept for the debug notification list: its title and body, the link it opens
 * (content URL) and its image (source URL).
 */
public class DebugNotification {

    private String title;
    private String body;
    private String contentUrl;
    private String sourceUrl;

    public DebugNotification(String title, String body, String contentUrl, String sourceUrl) {
        this.title = title;
        this.body = body;
        this.contentUrl = contentUrl;
        this.sourceUrl = sourceUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * Both checks treat null and the empty string alike, so a message without a link or an image
     * reports false.
     */
    public boolean hasContentUrl() {
        return !TextUtils.isEmpty(contentUrl);
    }

    public boolean hasSourceUrl() {
        return !TextUtils.isEmpty(sourceUrl);
    }
}
