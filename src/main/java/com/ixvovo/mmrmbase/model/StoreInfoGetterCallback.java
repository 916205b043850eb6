/*
 * Callback for a store information request: start and finish bracket the request, with a list on
 * success or a network flag and message on failure.
 */
package com.ixvovo.mmrmbase.model;

import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

import java.util.List;

public interface StoreInfoGetterCallback {
    void onStartLoad();

    void onFinishLoad();

    void onRequestSuccess(List<StoreInformationBean> data);

    void onRequestFailure(boolean isNetworkError, String resultMessage);
}
