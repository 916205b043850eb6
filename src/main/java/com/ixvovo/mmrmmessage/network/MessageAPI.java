/*
 * Lazily creates one shared Retrofit client for the message endpoints and exposes one method per
 * endpoint. Each method passes its request body through the inherited encrypt step, calls the
 * matching MessageQuery method, and hands the resulting observable and the caller's observer to
 * toSubscribe.
 */
package com.ixvovo.mmrmmessage.network;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmmessage.model.local.backend.GetMessageUnreadCountBody;
import com.ixvovo.mmrmmessage.model.local.backend.NotificationMessageInboxBody;
import com.ixvovo.mmrmmessage.model.local.backend.ReadMessageBody;
import com.ixvovo.mmrmmessage.model.local.backend.SendNotificationBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

import retrofit2.Retrofit;

public class MessageAPI extends MMRMBase_API {

    
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static MessageAPI instance;

    
    private MessageQuery mMessageQuery;

    private MessageAPI() {
        // The query proxy is built only when the inherited server URL is non-empty; otherwise
        // mMessageQuery stays null.
        if (!TextUtils.isEmpty(getServerUrl())) {
            Retrofit.Builder builder = retrofitBuilder();
            mMessageQuery = builder.build().create(MessageQuery.class);
        }    }
    
    public static MessageAPI getInstance() {
        // Checked once without the lock and again inside it, so two threads that both pass the
        // first check still create only one instance.
        if (instance == null) {
            synchronized (MessageAPI.class) {
                if (instance == null) {
                    instance = new MessageAPI();
                }
            }
        }
        return instance;
    }

    @Override
    public void resetInstance(){
        instance = null;
    }

    public void sendNotification(SendNotificationBody body, ApiObserver observable){
        toSubscribe(mMessageQuery.sendNotification(encrypt(body)), observable);
    }
    public void notificationMessageInbox(NotificationMessageInboxBody body, ApiObserver observable){
        toSubscribe(mMessageQuery.notificationMessageInbox(encrypt(body)), observable);
    }
    public void getMessageUnreadCount(GetMessageUnreadCountBody body, ApiObserver observable){
        toSubscribe(mMessageQuery.getMessageUnreadCount(encrypt(body)), observable);
    }
    public void readMessage(ReadMessageBody body, ApiObserver observable){
        toSubscribe(mMessageQuery.readMessage(encrypt(body)), observable);
    }

}
