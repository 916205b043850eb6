package com.ixvovo.mmrmmessage.model.local;

/**
 * One row of the message inbox list.
 */
public class MessageListData {
    private String messageTitle;
    private String messageSubtitle;
    private String messageSummary;
    private boolean indicatorVisible;
    private boolean read;

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageSubtitle() {
        return messageSubtitle;
    }

    public String getMessageSummary() {
        return messageSummary;
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    public boolean isRead() {
        return read;
    }
}
