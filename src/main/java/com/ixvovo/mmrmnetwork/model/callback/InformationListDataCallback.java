/*
 * Generic callback that delivers a list of T together with a separate total record count, which is
 * a boxed Integer and so can be null.
 */
package com.ixvovo.mmrmnetwork.model.callback;

import java.util.List;

public interface InformationListDataCallback<T> {
    void onDataLoad(List<T> data, Integer number_of_total_record);
}
