package com.ixvovo.mmrmmessage.network;

import com.ixvovo.mmrmmessage.model.local.backend.GetMessageUnreadCountResponse;
import com.ixvovo.mmrmmessage.model.local.backend.NotificationMessageInboxResponse;
import com.ixvovo.mmrmmessage.model.local.backend.ReadMessageResponse;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.l_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for messages; each takes a GeneralSignBody, which is what encrypt produces
 * from the typed request bodies.
 */
public interface MessageQuery {

    @POST("notification/send")
    l_2<EmptyResultResponse> sendNotification(@Body GeneralSignBody body);

    @POST("notification/member_notification_inbox")
    l_2<NotificationMessageInboxResponse> notificationMessageInbox(@Body GeneralSignBody body);

    /**
     * Unread count and read marking are under the inbox path, while send and list are under
     * notification.
     */
    @POST("inbox/message_unread_count")
    l_2<GetMessageUnreadCountResponse> getMessageUnreadCount(@Body GeneralSignBody body);

    @POST("inbox/read_message")
    l_2<ReadMessageResponse> readMessage(@Body GeneralSignBody body);

}
