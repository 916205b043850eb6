/*
 * Generic callback that delivers loaded items of type T in a map keyed by Integer.
 */
package com.ixvovo.mmrmnetwork.model.callback;

import java.util.Map;

public interface InformationDataCallback<T> {
    void onDataLoad(Map<Integer, T> data);
}
