/*
 * Singleton that forwards push setup and message handling to a handler class loaded by reflection,
 * with its name taken from a string resource. The handler is created once. If loading fails it
 * stays null: the register and deregister calls then do nothing, and both getters return null.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.model.BasePushMessageHandler;

import java.util.Collections;
import java.util.List;

public class PushModuleReflectHelper {

    private static volatile PushModuleReflectHelper sInstance;

    private BasePushModuleReflectHandler mBaseReflectHandler;

    private PushModuleReflectHelper() {
        try {
            mBaseReflectHandler = (BasePushModuleReflectHandler) Class.forName(BaseMyApplication.getContext().getString(R.string.push_module_reflect_handler_class))
                    .newInstance();
        } catch (Exception e) {

        }

    }

    public static PushModuleReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (PushModuleReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new PushModuleReflectHelper();
                }
            }
        }
        return sInstance;
    }

    public void deregisterPushToken(Context context){
        if(mBaseReflectHandler != null){
            mBaseReflectHandler.deregisterPushToken(context);
        }
    }

    /**
     * Returns null when no handler is loaded, so callers must check before using the intent.
     */
    public Intent getMMRMNotificationIntent(Context context, RemoteMessage remoteMessage){
        if(mBaseReflectHandler != null){
            return mBaseReflectHandler.getMMRMNotificationIntent(context, remoteMessage);
        }

        return null;

    }

    /**
     * The two empty cases differ: with no handler the result is null, while a handler that returns
     * null gives an empty list. The handler's getter is called twice when its first result is
     * non-null.
     */
    public List<BasePushMessageHandler> getPushMessageHandler(){
        if(mBaseReflectHandler != null){
            return mBaseReflectHandler.getPushMessageHandler() != null ? mBaseReflectHandler.getPushMessageHandler() : Collections.emptyList();
        }

        return null;
    }

    public void registerChannel(Context context){
        if(mBaseReflectHandler != null){
            mBaseReflectHandler.registerChannel(context);
        }
    }

    public void registerPushToken(Context context){
        if(mBaseReflectHandler != null){
            mBaseReflectHandler.registerPushToken(context);
        }
    }
}
