/*
 * Adapter row built from one MessageInboxBean. It copies the title and summary, picks a subtitle
 * and decides whether the link arrow shows. It also keeps the bean for click handling, plus a read
 * flag that the inbox updates.
 */
package com.ixvovo.mmrmmessage.model.local;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.model.backend.cms.MessageInboxBean;

/**
 * One row of the message inbox list.
 */
public class MessageListData {
    private String messageTitle;
    private String messageSubtitle;
    private String messageSummary;
    private boolean indicatorVisible;
    /**
     * The only field that changes after construction; the inbox sets it to true after a successful
     * read request.
     */
    private boolean read;
    private MessageInboxBean message;

    /** A row for one inbox message; the arrow shows when the message links somewhere. */
    public MessageListData(MessageInboxBean message, boolean read) {
        this.message = message;
        this.messageTitle = message.getTitle();
        // Falls back to the message datetime when sub_title is null or empty. Example: sub_title
        // "" makes the datetime the subtitle.
        this.messageSubtitle = TextUtils.isEmpty(message.getSub_title()) ? message.getDatetime() : message.getSub_title();
        this.messageSummary = message.getSummary();
        // Expects getLinks to be non-null whenever a link block is present.
        this.indicatorVisible = message.getLink_block() != null && !message.getLink_block().getLinks().isEmpty();
        this.read = read;
    }

    public MessageInboxBean getMessage() {
        return message;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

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
