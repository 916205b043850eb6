/*
 * Fetches task details into the BaseInformationCacheHelper cache, through a lazily created
 * singleton. requestAPI sends every requested id in one taskInformation call together with the
 * fullInfo flag. On success, each returned task is cached under its own task id and the base
 * class's success handler runs once; on failure, its failure handler gets the server's details.
 * searchIdListAPI does nothing, so this helper offers no id-list search.
 */
package com.ixvovo.mmrmmission.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmmission.model.backend.TaskInformationBody;
import com.ixvovo.mmrmmission.model.backend.TaskInformationResponse;
import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.mmrmnetwork.helper.BaseInformationCacheHelper;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.Set;

import com.annimon.stream.Stream;

public class TaskInformationHelper extends BaseInformationCacheHelper<TaskInformationBean> {
    /**
     * The field is volatile so that the double-checked locking in getInstance gives every thread a
     * fully built helper.
     */
    private static volatile TaskInformationHelper instance;

    public static TaskInformationHelper getInstance() {
        if (instance == null) {
            synchronized (TaskInformationHelper.class) {
                if (instance == null) {
                    instance = new TaskInformationHelper();
                }
            }
        }
        return instance;
    }

    private TaskInformationHelper() {}

    private void performTaskInformationRequest(Context context, Set<Integer> set, boolean fullInfo, BaseInformationCallbackData callbackData) {
        // The id set is copied into a list for the request body.
        TaskInformationBody.Params params = new TaskInformationBody.Params(new ArrayList<>(set), fullInfo);
        MissionAPI.getInstance().taskInformation(new TaskInformationBody(params), new ApiObserver<>(context, new RequestCallback<TaskInformationResponse>() {
            @Override
            public void onRequestSuccess(TaskInformationResponse data) {
                // Each bean is keyed by the task id inside the response, not by the requested ids,
                // and is stored with this call's fullInfo flag before success is reported.
                Stream.of(data.getData()).forEach(taskInformationBean -> putCacheInformation(taskInformationBean.getTask_id(), taskInformationBean, fullInfo));
                handleRequestSuccessCallback(callbackData);
            }

            @Override
            public void onRequestFailure(boolean isApiFailure, String code, String msg) {
                handleRequestFailureCallback(isApiFailure, code, msg, callbackData);
            }

            @Override
            public void onRequestDone(String body) {

            }
        }));
    }

    @Override
    protected TaskInformationBean handleReturnNullData() {
        // Each call creates a new, empty bean.
        return new TaskInformationBean();
    }

    @Override
    protected void requestAPI(Context context, Set<Integer> set, boolean fullInfo, BaseInformationCallbackData callbackData) {
        performTaskInformationRequest(context, set, fullInfo, callbackData);
    }

    @Override
    protected void searchIdListAPI(Context context, SearchIdWithInformationData searchIdWithInformationData) {

    }
}
