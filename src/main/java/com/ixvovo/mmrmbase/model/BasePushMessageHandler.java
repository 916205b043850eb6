package com.ixvovo.mmrmbase.model;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Implemented per module to handle incoming push messages.
 */
public interface BasePushMessageHandler {
    /**
     * handle push message by remote message data
     */
    boolean handlePushMessage(RemoteMessage remoteMessage);
}
