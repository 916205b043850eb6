/*
 * Implements the base mission handler. It opens mission screens through the router and runs task
 * queries and third-party completion calls against MissionAPI. The public search and completion
 * methods only build the request body, and the two perform methods then send it. The outcome goes
 * to the caller's listener: onStart before sending, onSuccess or onFailure with the result, and
 * onRequestDone when the observer reports the request done. Every listener call is skipped when
 * the listener is null, so callers may pass none.
 */
package com.ixvovo.mmrmmission.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.os.Bundle;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.BaseMissionHandler;
import com.ixvovo.mmrmbase.model.backend.mission.MissionTransactionInformationBean;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmmission.model.backend.AppCompleteBody;
import com.ixvovo.mmrmmission.model.backend.AppCompleteResponse;
import com.ixvovo.mmrmmission.model.backend.TaskInformationBody;
import com.ixvovo.mmrmmission.model.backend.TaskInformationResponse;
import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.List;

import router.RouterBuilder;


public class MissionHandler extends BaseMissionHandler {

    @Override
    public void openMissionList(Context context) {
        // The mission list opens straight through the router with the list tab preselected, and no
        // login check is made.
        RouterBuilder.getInstance().build(context.getString(R.string.o)).withInt(MissionBundleKey.MISSION_TAB_PRESELECT, MissionBundleKey.CATEGORY_MISSION_LIST).navigation(context);
    }

    @Override
    public void openMyMission(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt(MissionBundleKey.MISSION_TAB_PRESELECT, MissionBundleKey.CATEGORY_MY_MISSION);
        // My missions goes through LoginChecker.loginCheck with the same route and a tab bundle,
        // unlike openMissionList, which navigates directly.
        LoginChecker.loginCheck(context, context.getString(R.string.o), bundle);
    }

    @Override
    public void openMyAchievement(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt(MissionBundleKey.MISSION_TAB_PRESELECT, MissionBundleKey.CATEGORY_ACHIEVEMENT);
        // This follows the same path as openMyMission but preselects the achievement tab.
        LoginChecker.loginCheck(context, context.getString(R.string.o), bundle);
    }

    @Override
    public void openMissionDetail(Context context, int missionId) {
        // Only the mission id is passed, so the detail screen gets no mission data from this call.
        RouterBuilder.getInstance().build(context.getString(R.string.c)).withInt(MissionBundleKey.MISSION_DETAIL_MISSION_ID, missionId).navigation(context);
    }

    @Override
    public void searchTask(Context context, String taskType, boolean fullInfo, com.ixvovo.mmrmbase.RequestCallback<List<TaskInformationBean>> listener) {
        TaskInformationBody.Params params = new TaskInformationBody.Params();
        // Setting the query selects search by task type, while the other two search overloads
        // build their Params through constructors instead.
        params.setQuery("task_type");
        params.setTask_type(taskType);
        params.setFull_info(fullInfo);
        performTaskInformationRequest(context, new TaskInformationBody(params), listener);
    }

    @Override
    public void searchTask(Context context, List<Integer> taskIds, boolean fullInfo, com.ixvovo.mmrmbase.RequestCallback<List<TaskInformationBean>> listener) {
        // Queries tasks by an explicit list of task ids.
        TaskInformationBody.Params params = new TaskInformationBody.Params(taskIds, fullInfo);
        performTaskInformationRequest(context, new TaskInformationBody(params), listener);
    }

    @Override
    public void searchThirdPartyTask(Context context, String appId, boolean fullInfo, com.ixvovo.mmrmbase.RequestCallback<List<TaskInformationBean>> listener) {
        // Queries the tasks tied to the given third-party app id.
        TaskInformationBody.Params params = new TaskInformationBody.Params(appId, fullInfo);
        performTaskInformationRequest(context, new TaskInformationBody(params), listener);
    }

    @Override
    public void thirdPartyMissionComplete(Context context, String appId, String appSecret, int userId, int taskId,
                                          com.ixvovo.mmrmbase.RequestCallback<MissionTransactionInformationBean> listener) {
        // The app secret is sent in the request body together with the user id and the task id.
        AppCompleteBody.Params params = new AppCompleteBody.Params(appId, appSecret, userId, taskId);
        performAppCompleteRequest(context, new AppCompleteBody(params), listener);
    }

    private void performTaskInformationRequest(Context context, TaskInformationBody body,
                                               com.ixvovo.mmrmbase.RequestCallback<List<TaskInformationBean>> listener) {
        if (listener != null) {
            // onStart is reported before the request is sent, so it comes ahead of any result
            // callback.
            listener.onStart();
        }
        MissionAPI.getInstance().taskInformation(body, new ApiObserver<>(context, new RequestCallback<TaskInformationResponse>() {
            @Override
            public void onRequestSuccess(TaskInformationResponse data) {
                if (listener != null) {
                    // The response's data is passed straight to the listener as the task list,
                    // with no caching.
                    listener.onSuccess(data.getData());
                }
            }

            @Override
            public void onRequestFailure(boolean isApiFailure, String code, String msg) {
                if (listener != null) {
                    listener.onFailure(isApiFailure, code, msg);
                }
            }

            @Override
            public void onRequestDone(String body) {
                if (listener != null) {
                    listener.onRequestDone();
                }
            }
        }));
    }

    private void performAppCompleteRequest(Context context, AppCompleteBody body,
                                            com.ixvovo.mmrmbase.RequestCallback<MissionTransactionInformationBean> listener) {
        if (listener != null) {
            listener.onStart();
        }
        MissionAPI.getInstance().appComplete(body, new ApiObserver<>(context, new RequestCallback<AppCompleteResponse>() {
            @Override
            public void onRequestSuccess(AppCompleteResponse data) {
                if (listener != null) {
                    // The response's data is handed to the listener as the transaction
                    // information.
                    listener.onSuccess(data.getData());
                }
            }

            @Override
            public void onRequestFailure(boolean isApiFailure, String code, String msg) {
                if (listener != null) {
                    listener.onFailure(isApiFailure, code, msg);
                }
            }

            @Override
            public void onRequestDone(String body) {
                if (listener != null) {
                    listener.onRequestDone();
                }
            }
        }));
    }
}
