/*
 * A lazily created singleton that encrypts an UpdatePushToken, posts it through the Retrofit
 * PushQuery service and subscribes the caller's observer to the result.
 */
package com.ixvovo.mmrmpush.network;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmpush.model.backend.UpdatePushToken;
import com.ixvovo.wmaapikit.network.ApiObserver;

public class PushAPI extends MMRMBase_API
{
    private PushQuery mPushQuery;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PushAPI instance;

    private PushAPI()
    {
        // The Retrofit service is built only when a server URL is configured; otherwise mPushQuery
        // stays null.
        if (!TextUtils.isEmpty(getServerUrl()))
        {
            mPushQuery = retrofitBuilder().build().create(PushQuery.class);
        }
    }

    public static PushAPI getInstance()
    {
        if (null == instance)
        {
            synchronized (PushAPI.class)
            {
                if (null == instance)
                    instance = new PushAPI();
            }
        }
        return instance;
    }

    /**
     * Clearing the instance makes the next getInstance call build a new client against the current
     * server URL.
     */
    @Override
    public void resetInstance()
    {
        instance = null;
    }

    public void updatePushToken(UpdatePushToken requestBody, ApiObserver apiObserver)
    {
        toSubscribe(mPushQuery.updatePushToken(encrypt(requestBody)), apiObserver, false);
    }
}
