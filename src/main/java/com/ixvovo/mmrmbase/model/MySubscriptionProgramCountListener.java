/*
 * Listener for a subscription program count, adding count and failure callbacks to the start and
 * finish load events.
 */
package com.ixvovo.mmrmbase.model;

import app.util.PageLoadListener;

public interface MySubscriptionProgramCountListener extends PageLoadListener {
    void onDataLoad(int count);

    void onFailure(boolean checkNetwork, String resultCode, String resultMessage);

    @Override
    void onFinish();

    @Override
    void onStart();
}
