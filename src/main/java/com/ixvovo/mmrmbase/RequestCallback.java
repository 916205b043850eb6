/*
 * Generic over the response type T: success receives a T, and failure receives a retry flag, a
 * code and a message.
 */
package com.ixvovo.mmrmbase;

/**
 * 網路請求的生命週期回呼
 */
public interface RequestCallback<T> {
    void onStart();

    void onSuccess(T response);

    void onFailure(boolean isRetry, String errorCode, String errorMessage);

    void onRequestDone();
}
