/*
 * Reports one of three outcomes for a key/value list load: the list, a cancel, or a failure with a
 * retry flag, code and message.
 */
package com.ixvovo.mmrmbase;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.List;

/**
 * key, value 清單的 callback
 */
public interface KeyValueCallback {
    void onSuccess(List<KeyValueBean> list);

    void onCancel();

    void onFailure(boolean isRetry, String errorCode, String errorMessage);
}
