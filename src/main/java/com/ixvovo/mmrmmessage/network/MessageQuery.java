/*
 * Declares the Retrofit service for the message endpoints. Each method POSTs a signed body to a
 * path relative to the client's base URL and returns an RxJava Observable of that endpoint's
 * response type.
 */
package com.ixvovo.mmrmmessage.network;

import com.ixvovo.mmrmmessage.model.local.backend.GetMessageUnreadCountResponse;
import com.ixvovo.mmrmmessage.model.local.backend.NotificationMessageInboxResponse;
import com.ixvovo.mmrmmessage.model.local.backend.ReadMessageResponse;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MessageQuery {

    /**
     * Sending a notification returns no payload, so the call is typed with the shared empty-result
     * response.
     */
    @POST("notification/send")
    Observable<EmptyResultResponse> sendNotification(@Body GeneralSignBody body);

    @POST("notification/member_notification_inbox")
    Observable<NotificationMessageInboxResponse> notificationMessageInbox(@Body GeneralSignBody body);

    @POST("inbox/message_unread_count")
    Observable<GetMessageUnreadCountResponse> getMessageUnreadCount(@Body GeneralSignBody body);

    @POST("inbox/read_message")
    Observable<ReadMessageResponse> readMessage(@Body GeneralSignBody body);

}
