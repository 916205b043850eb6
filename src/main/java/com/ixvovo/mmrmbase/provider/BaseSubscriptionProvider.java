/*
 * Contract for a provider that, given a Context, delivers the my-subscription program count to a
 * MySubscriptionProgramCountListener.
 */
package com.ixvovo.mmrmbase.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.model.MySubscriptionProgramCountListener;

import provider.BaseProvider;

public interface BaseSubscriptionProvider extends BaseProvider {

    @Override
    void init(Context context);

    void getMySubscriptionProgramCount(Context context, MySubscriptionProgramCountListener countListener);

}
