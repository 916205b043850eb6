/*
 * Generic callback that delivers a single loaded value of type T.
 */
package com.ixvovo.mmrmnetwork.model.callback;

public interface SingleInformationDataCallback<T> {
    void onDataLoad(T data);
}
