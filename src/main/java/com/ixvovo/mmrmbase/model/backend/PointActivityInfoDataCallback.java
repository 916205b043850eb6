/*
 * Listener for loading point activity information: start and finish hooks, then either the loaded
 * list on success or a failure with an empty-data flag and a message.
 */
package com.ixvovo.mmrmbase.model.backend;

import com.ixvovo.mmrmbase.model.backend.pointactivity.PointActivityInformationBean;

import java.util.List;

public interface PointActivityInfoDataCallback {
    void onStartLoad();

    void onFinishLoad();

    void onRequestSuccess(List<PointActivityInformationBean> bean);

    void onRequestFailure(boolean isEmptyData, String msg);
}
